/*
 * Shows the final invoice for one order. onCreate reads the user id from the "Regiter_id"
 * preferences and the customer id from the "cashify_brandype_id" preferences. final_phone_invoice
 * then POSTs them as rid and cid to Const.ret_orderInvoice. The response goes to Json_Parser,
 * which sets the name, price and image views and builds a one-column checklist through the inner
 * adapter, showing a check or a cross per item. The toolbar arrow, the bottom button and the back
 * key each start TelvanixMainActivity.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.TelvanixModel.Telvanix_invoice_model;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelvanixInvoice extends AppCompatActivity {
    String image;

    TextView casify_invoice_name_tv, casify_invoice_price_tv;
    RecyclerView mobie_telvanix_invoice_recycler;
    String name1;
    String user_id;
    String customer_id;
    String deducted_price;
    String deduct;
    String max_price;
    Button invoice_move_btn;
    ImageView casify_invoice_image_view,final_invoice_images;

    /**
     * Only Json_Parser fills this list, by appending one model per checklist entry. The adapter
     * receives this same object, not a copy, so it shows exactly what the parser added.
     */
    ArrayList<Telvanix_invoice_model> telvanix_invoice_listing_model = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telvanix_invoice);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A missing key gives the default "N/A". That string is logged and later sent to the
        // server unchanged as rid.
        SharedPreferences registerpreference = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        user_id = registerpreference.getString("user_id", "N/A");
        Log.d("check_uidd",user_id);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow starts the brand list screen rather than finishing this one, so this invoice
        // stays below it in the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(),TelvanixMainActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        // This is the same preferences file that the brand grid writes brandype_id and
        // brand_logo_id into. A missing customer_id is sent as "N/A".
        SharedPreferences prefs = getSharedPreferences("cashify_brandype_id", Context.MODE_PRIVATE);
        customer_id = prefs.getString("customer_id", "N/A");

        casify_invoice_image_view=findViewById(R.id.casify_invoice_image);
        casify_invoice_name_tv=findViewById(R.id.casify_invoice_name);
        casify_invoice_price_tv=findViewById(R.id.casify_invoice_price);
        // The request is queued here, before the recycler is looked up below. This is fine because
        // Volley delivers the response on the main thread only after onCreate returns, so
        // mobie_telvanix_invoice_recycler is assigned by the time Json_Parser runs.
        final_phone_invoice();
        mobie_telvanix_invoice_recycler=findViewById(R.id.mobie_telvanix_invoice_recycler);
        invoice_move_btn=(Button)findViewById(R.id.invoice_move);
        invoice_move_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),TelvanixMainActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
    }
    /**
     * Queues the invoice POST after showing the progress indicator. Both the success and the error
     * listener dismiss it first, so it closes on every outcome that reaches a listener.
     */
    private void final_phone_invoice() {

        Const.showProgress(this);
        StringRequest approveRequst = new StringRequest(Request.Method.POST, Const.ret_orderInvoice,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("category", response);
                        Json_Parser(response); }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        // Volley's NoConnectionError is a subclass of NetworkError, so it is
                        // caught by this first branch. A VolleyError matching none of these types
                        // shows no toast.
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("rid", user_id);

                params.put("cid",customer_id);
                Log.d("rid",user_id);
                Log.d("customer_id",customer_id);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(approveRequst);
    }
    /**
     * Parses the invoice object and fills the header views and the checklist. All six top-level
     * keys read with getString must be present, even id_proof, photo and phone_image, which are
     * not used. If any one is missing, a JSONException skips everything after it and a message is
     * shown.
     */
    private void Json_Parser(String server_response) {
        try {
            JSONObject json = new JSONObject(server_response);

            String name = json.getString("name");
            String id_proof = json.getString("id_proof");
            String photo = json.getString("photo");
            String phone_image = json.getString("phone_image");
            String deducted_selling_price = json.getString("deducted_selling_price");
            // This local shadows the image field of the same name. Only the local is used, to
            // build the picture URL below.
            String image = json.getString("image");
            casify_invoice_name_tv.setText(name);
            casify_invoice_price_tv.setText("Price : "+deducted_selling_price);

            // With image "x.png" the URL is BASE_PATH_APP_ADMIN + "digi_products/x.png". An empty
            // image leaves just the folder path.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"digi_products/"+image).into(casify_invoice_image_view);
            // If "checklist" is missing, this throws after the name, price and picture are already
            // set. The header then shows, the list stays empty and the parse toast appears.
            JSONArray checklist = json.getJSONArray("checklist");

            for (int i = 0; i < checklist.length(); i++) {

                JSONObject c = checklist.getJSONObject(i);
                // optString returns "" for an absent key, so every entry still becomes a row. An
                // entry without "ans" is drawn with a cross.
                String optString=c.optString("id");
                String optString1=c.optString("name");
                String optString2=c.optString("ans");
                telvanix_invoice_listing_model.add(new Telvanix_invoice_model(optString,optString1,optString2));
            }
            try {
                Phone_final_invoice_adapter phone_final_invoice_adapter = new Phone_final_invoice_adapter(getApplicationContext(), R.layout.phone_casify_invoice_item, telvanix_invoice_listing_model);
                // A span count of 1 lays the grid out as a single column, one checklist item per
                // row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                mobie_telvanix_invoice_recycler.setLayoutManager(gridLayoutManager);
                mobie_telvanix_invoice_recycler.setAdapter(phone_final_invoice_adapter);
            } catch (Exception e) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * super is not called, so the default back behaviour does not run. The brand list is started
     * on top, and this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),TelvanixMainActivity.class));

    }
    /**
     * Binds each Telvanix_invoice_model to a row holding its name plus a check or a cross. It
     * reads the list passed in at construction on every bind and count.
     */
    private class Phone_final_invoice_adapter extends RecyclerView.Adapter<Phone_final_invoice_adapter.ViewHolder> {

        Context applicationContext;
        int phone_casify_invoice_item;
        ArrayList<Telvanix_invoice_model> telvanix_invoice_listing_model;
        public Phone_final_invoice_adapter(Context applicationContext, int phone_casify_invoice_item, ArrayList<Telvanix_invoice_model> telvanix_invoice_listing_model) {

            this.applicationContext = applicationContext;
            this.phone_casify_invoice_item = phone_casify_invoice_item;
            this.telvanix_invoice_listing_model = telvanix_invoice_listing_model;
        }

        @Override
        public Phone_final_invoice_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false lets the row take the parent's layout params while leaving the
            // attaching to RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.phone_casify_invoice_item, parent, false);

            return new ViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(final Phone_final_invoice_adapter.ViewHolder holder, final int position) {
            holder.casify_invoice_text_list_tv.setText(telvanix_invoice_listing_model.get(position).getName());
            // The comparison ignores case, so "Yes", "YES" and "yes" show the check, while "No" or
            // "" show the cross. Both icons are set in each branch because holders are recycled.
            // Setting only one would leave a previous row's icon visible.
            if (telvanix_invoice_listing_model.get(position).getAns().equalsIgnoreCase("Yes")){
                holder.final_price_cross.setVisibility(View.GONE);
                holder.final_price_check.setVisibility(View.VISIBLE);
            }else {
                holder.final_price_cross.setVisibility(View.VISIBLE);
                holder.final_price_check.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {

            // The count is the list size, so zero parsed entries give an empty list with no rows.
            return telvanix_invoice_listing_model.size();
        }

        /**
         * Looks up the text and the two icons once per inflated row, so binding does no view
         * searches.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView casify_invoice_text_list_tv;
            ImageView final_price_cross,final_price_check;

            public ViewHolder(View itemView) {
                super(itemView);
                casify_invoice_text_list_tv = (TextView) itemView.findViewById(R.id.casify_invoice_text_list);
                final_price_cross = (ImageView) itemView.findViewById(R.id.final_price_invoice_cross);
                final_price_check = (ImageView) itemView.findViewById(R.id.final_price_invoice_check);
            }
        }
    }
}
