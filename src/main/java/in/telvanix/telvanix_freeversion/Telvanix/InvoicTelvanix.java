/*
 * Loads the signed-in user's order list from the server and shows it as a one-column card list,
 * where tapping a card hands that order's ids on to InvoiceDistList. onCreate reads uid and
 * user_role from the "Regiter_id" preferences, then logistics_request posts them with a fixed
 * ostatus of "0". Volley delivers the reply on the main thread to Json_Parser, which turns each
 * "pickups" entry into a Logistic_listing_model and attaches the adapter. The adapter reads the
 * same list the activity fills, and its click handler writes the chosen row's ids to the
 * "Logistics_id" preferences before it starts the next screen. Back and the toolbar arrow both
 * open TelvanixMainActivity rather than closing this one.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import in.telvanix.telvanix_freeversion.Distributor.InvoiceDistList;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Logistic_listing_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoicTelvanix extends AppCompatActivity {
    RecyclerView logistics_listng_recycler;
    /**
     * The adapter is given this same list by reference. Json_Parser only appends to it, so each
     * parse adds rows after any that are already present.
     */
    ArrayList<Logistic_listing_model> logistic_listing_model = new ArrayList<>();
    Logistics_listing_Adapter logistics_listing_adapter;
    /**
     * Both are read once in onCreate. Either may be the literal "N/A" when the preference is
     * absent, and that text is then sent to the server unchanged.
     */
    String uid,user_role;
    /**
     * log_data is the empty-state text, made visible when the server reports an error or when the
     * reply cannot be parsed.
     */
    TextView log_data, logOutlogOut;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoic_telvanix);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        log_data = (TextView)findViewById(R.id.log_data);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new TelvanixMainActivity instead of finishing, so this screen stays
                // underneath on the back stack.
                Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,R.anim.side_out);
            }
        });
        // Both values come from one private preferences file. They are loaded before
        // logistics_request runs, so getParams sends the stored values rather than null.
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id","N/A");
        user_role = sharedPreferences.getString("user_role","N/A");
        Log.d("check_rolee", user_role);
        logistics_listng_recycler = (RecyclerView)findViewById(R.id.logistic_listng_recycler);
       logistics_request();
    }
    /**
     * super is not called, so Back never finishes this activity. It only launches
     * TelvanixMainActivity on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
        startActivity(intent);
    }
    private void logistics_request() {
        // This dialog is closed as the first step of both the success and the error callback, so
        // it goes away however the request ends.
        Const.showProgress(InvoicTelvanix.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH+"digi_placedAndConfirmedOrderList.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("category", response);
                Json_Parser(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Only the listed Volley error types show a toast. Any other failure just closes
                // the dialog and leaves the list empty.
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
                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("uid", uid);
                hashmap.put("ostatus", "0");
                hashmap.put("role",user_role);
                return hashmap;
            }
        };

        // The request goes on the app-wide queue, so this returns at once. The reply arrives later
        // through the listeners above.
        AppController.getInstance(InvoicTelvanix.this).addToReqQueue(stringRequest);
    }
    private void Json_Parser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optBoolean yields false when "error" is missing or not a boolean, so such a body
            // counts as success. If "pickups" is then absent, the JSONException below shows a
            // parsing message and the empty-state text.
            Boolean error = jsonObject.optBoolean("error");
            if (!error) {
                // A missing "pickups" key throws here and ends in the outer catch. An empty array
                // gives no rows and does not show the empty-state text.
                JSONArray product_array = jsonObject.getJSONArray("pickups");
                for (int i = 0; i < product_array.length(); i++) {
                    JSONObject retailer_list_obj = product_array.getJSONObject(i);
                    String retailer_name = retailer_list_obj.optString("retname");
                    String retailer_image = retailer_list_obj.optString("retimage");
                    String order_id = retailer_list_obj.optString("id");
                    String ret_id = retailer_list_obj.optString("retailer_id");
                    // The row's "name" field is stored as the model's amount and later appears in
                    // the amount text view.
                    String amount = retailer_list_obj.optString("name");
                    String logiestics_price = retailer_list_obj.optString("deducted_selling_price");
                    String date = retailer_list_obj.optString("created");
                    String ret_address = retailer_list_obj.optString("b_address");
                    String ret_mobile = retailer_list_obj.optString("retmobile");
                    String customer_name = retailer_list_obj.optString("customer_name");
                    String order_no = retailer_list_obj.optString("digi_txn_no");
                    String role = retailer_list_obj.optString("role");
                    // Arguments are matched by position, so reordering these variables changes
                    // which model field each value lands in.
                    logistic_listing_model.add(new Logistic_listing_model(retailer_name, retailer_image, order_id, amount, logiestics_price, ret_id, date,order_no,ret_address,ret_mobile,customer_name,role));
                }
                try {
                    logistics_listing_adapter = new Logistics_listing_Adapter(getApplicationContext(), R.layout.dist_pickup, logistic_listing_model);
                    // A span count of 1 makes the grid a single column, e.g. three pickups stack
                    // as three full-width cards.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                    logistics_listng_recycler.setLayoutManager(gridLayoutManager);
                    logistics_listng_recycler.setAdapter(logistics_listing_adapter);
                    logistics_listing_adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            } else {
                if (error) {
                    log_data.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            Log.e("category", "Unable to parse order list", e);
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
            log_data.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Binds each Logistic_listing_model to a dist_pickup card. The adapter holds the activity's
     * own list, so its item count follows whatever Json_Parser has appended.
     */
    private class Logistics_listing_Adapter extends RecyclerView.Adapter<Logistics_listing_Adapter.ViewHolder> {
        Context applicationContext;
        int logistics_listing_item;
        ArrayList<Logistic_listing_model> logistic_listing_model;

        public Logistics_listing_Adapter(Context applicationContext, int logistics_listing_item, ArrayList<Logistic_listing_model> logistic_listing_model) {
            this.applicationContext = applicationContext;
            this.logistics_listing_item = logistics_listing_item;
            this.logistic_listing_model = logistic_listing_model;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dist_pickup, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The image URL is BASE_PATH followed by "shop/" and the row's "retimage" value, e.g.
            // "a.jpg" loads BASE_PATH followed by "shop/a.jpg".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH+"shop/"+logistic_listing_model.get(position).getLogo()).into(holder.logistic_image);
            holder.logistics_retailer_name_tv.setText(logistic_listing_model.get(position).getBrand());
            holder.logistics_retailer_address.setText(logistic_listing_model.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_listing_model.get(position).getAmount());
            holder.logistics_retailer_date.setText(logistic_listing_model.get(position).getDate());
            // "#" is put in front of the "digi_txn_no" value, so 1005 shows as #1005.
            holder.logistics_retailer_order_no.setText("#"+logistic_listing_model.get(position).getOrder_no());
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so all three values are stored before
                    // InvoiceDistList starts and reads them. Each edit() opens a separate editor,
                    // which means three separate writes.
                    SharedPreferences editor = getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE);
                    editor.edit().putString("logic_id", logistic_listing_model.get(position).getId()).commit();
                    editor.edit().putString("logic_retailer_id", logistic_listing_model.get(position).getRet_id()).commit();
                    editor.edit().putString("order_no", logistic_listing_model.get(position).getOrder_no()).commit();
                    Intent intent = new Intent(getApplicationContext(), InvoiceDistList.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return logistic_listing_model.size();
        }

        /**
         * Looks up the card's child views once per holder, so rebinding a recycled card reuses
         * them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView logistic_image;
            TextView logistics_retailer_name_tv, logistics_retailer_amount_tv, logistics_retailer_address,  logistics_retailer_date, logistics_retailer_order_no;
            CardView logistic_main_card;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                logistic_image = (ImageView)itemView.findViewById(R.id.logistics_listing_image);
                logistic_main_card = (CardView)itemView.findViewById(R.id.logistic_main_card);
                logistics_retailer_name_tv = (TextView)itemView.findViewById(R.id.logistics_retailer_name);
                logistics_retailer_address = (TextView)itemView.findViewById(R.id.logistics_retailer_address);
                logistics_retailer_amount_tv = (TextView)itemView.findViewById(R.id.logistics_retailer_amount);
                logistics_retailer_order_no = (TextView)itemView.findViewById(R.id.logistics_retailer_order_no);
                logistics_retailer_date = (TextView)itemView.findViewById(R.id.logistics_retailer_date);
            }
        }
    }
}
