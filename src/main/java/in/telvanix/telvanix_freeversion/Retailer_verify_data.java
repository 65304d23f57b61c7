/*
 * Fetches the stored user's verified orders with a single POST and shows them as a one-column list
 * whose rows open ConfirmInvoiceList. onCreate reads uid and role from the "Regiter_id"
 * preferences and starts the request. The response listener hands the body to Json_Parser, which
 * fills the list field and attaches an adapter that shares that list. A reply of "error": true
 * shows the product_color1 view instead of rows. Malformed JSON or a failed request shows a toast,
 * and no progress dialog is used, so neither listener has one to close.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import in.telvanix.telvanix_freeversion.Logistics.ConfirmInvoiceList;
import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;
import in.telvanix.telvanix_freeversion.Logistics.Logistics_varification_listing_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists orders from Const.digi_verifiedOrderList for the stored user and role. Tapping a row saves
 * its id, order number, amount and retailer id, then opens ConfirmInvoiceList.
 */
public class Retailer_verify_data extends AppCompatActivity {
    /**
     * Gets its adapter only in Json_Parser after a successful reply, and shows no rows until then.
     */
    RecyclerView logistic_varification_listng_recycler;
    /**
     * Row data appended by Json_Parser and passed by reference to the adapter. onCreate sends one
     * request per instance, so it is filled once.
     */
    ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model = new ArrayList<>();
    /**
     * Both are read in onCreate before the request is built. Volley reads them again when it asks
     * for the POST parameters.
     */
    String uid, role;
    /**
     * Made visible only when the server answers with "error": true.
     */
    TextView product_color1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_verify_data);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id", "N/A");
        // A missing id or role is posted as "N/A" and the request still goes out.
        role = sharedPreferences.getString("user_role", "N/A");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts TelvanixMainActivity rather than finishing this screen as a normal back
                // press would.
                startActivity(new Intent(getApplicationContext(), TelvanixMainActivity.class));
                // The slide animation applies to the switch to TelvanixMainActivity. This activity
                // is not finished here.
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        logistic_varification_listng_recycler = (RecyclerView) findViewById(R.id.logistic_varification_listng_recycler);
        // Must be found before the request is sent, since Json_Parser can make it visible.
        product_color1 = (TextView) findViewById(R.id.product_color1);
        // Sent once per activity creation.
        logistics_varification_listing_request();
    }

    private void logistics_varification_listing_request() {
        StringRequest requestQueue = new StringRequest(Request.Method.POST,
                Const.digi_verifiedOrderList, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The listener only logs the body. Json_Parser holds all reply handling.
                Log.d("check_response", response);
                Json_Parser(response);

            }
        }, new Response.ErrorListener()

        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A VolleyError of none of these types shows no message.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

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
        })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the POST body. vstatus is fixed to "1", while
                // uid and role come from the fields.
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("role", role);
                params.put("vstatus", "1");


                return params;
            }

        };
        // Added to the queue held by AppController. The listeners run later, after onCreate has
        // returned.
        AppController.getInstance(Retailer_verify_data.this).addToReqQueue(requestQueue);


    }

    /**
     * Turns the reply into rows, into the empty-state message, or into a parsing toast.
     */
    private void Json_Parser(String response) {
        try {
            // Parsing the fetched Json String to JSON Object
            JSONObject jobj = new JSONObject(response);
            // Check for error node in json
            if (!jobj.getBoolean("error")) {
                // An empty "pickups" array still attaches an adapter, with zero rows, and
                // product_color1 stays hidden.
                JSONArray transArrayList = jobj.getJSONArray("pickups");
                // The bound i <= length - 1 visits the same indices as i < length. With 3 entries,
                // i runs 0, 1, 2.
                for (int i = 0; i <= transArrayList.length() - 1; i++) {
                    JSONObject transArray = transArrayList.getJSONObject(i);
                    String id = transArray.optString("id");
                    String product_con_id = transArray.optString("product_con_id");
                    String retailer_id = transArray.optString("retailer_id");
                    String name = transArray.optString("name");
                    String ret_brand_name_c = transArray.optString("retname");
                    String ret_logo_c = transArray.optString("retimage");
                    String b_address = transArray.optString("b_address");
                    String deducted_selling_price = transArray.optString("deducted_selling_price");
                    String customer_paid_status_c = transArray.optString("customer_paid_status");
                    String verified_date = transArray.optString("verified_date");
                    // verify_status is the only field in the row read with getString. A row
                    // without it throws, the parsing toast appears and no adapter is set. Absent
                    // optString fields become empty strings.
                    String verify_status = transArray.getString("verify_status");
                    String c_vstatus = transArray.optString("vstatus");
                    String order_no = transArray.optString("digi_txn_no");
                    // Thirteen values are passed in this order. The model's getters decide which
                    // one each row view shows.
                    logistic_varificatio_listing_model.add(new Logistics_varification_listing_model(id, product_con_id, retailer_id, name, ret_brand_name_c, ret_logo_c, b_address, deducted_selling_price, customer_paid_status_c, verified_date, verify_status, c_vstatus, order_no));
                }
                try {
                    Logistics_Varification_listing_Adapter adapter = new Logistics_Varification_listing_Adapter(getApplicationContext(), R.layout.verified_by_logistics_data, logistic_varificatio_listing_model);
                    // A span count of 1 gives a single column, one order per row.
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                    logistic_varification_listng_recycler.setLayoutManager(layoutManager);
                    logistic_varification_listng_recycler.setAdapter(adapter);
                } catch (Exception e) {
                }
            } else {

                // Inside this branch the flag was just read as true, so this check always passes
                // and the message view is shown.
                if (jobj.getBoolean("error") == true) {
                    product_color1.setVisibility(View.VISIBLE);

                    return;
                }
            }

        } catch (JSONException e) {
            // Also the path for a body that is not JSON.
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner, non-static adapter, so it can call the activity's getApplicationContext and
     * startActivity directly.
     */
    private class Logistics_Varification_listing_Adapter extends RecyclerView.Adapter<Logistics_Varification_listing_Adapter.ViewHolder> {
        Context applicationContext;
        int logistics_varification_listing_item;
        ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model;

        public Logistics_Varification_listing_Adapter(Context applicationContext, int logistics_varification_listing_item, ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model) {
            this.applicationContext = applicationContext;
            this.logistics_varification_listing_item = logistics_varification_listing_item;
            this.logistic_varificatio_listing_model = logistic_varificatio_listing_model;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
            v = vi.inflate(R.layout.verified_by_logistics_data, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The logo URL is Const.BASE_PATH_APP_ADMIN + "img/" + getLogo(). A logo of "b.png"
            // loads BASE_PATH_APP_ADMIN followed by "img/b.png".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "img/" + logistic_varificatio_listing_model.get(position).getLogo()).into(holder.logistic_image);
            // Example: if getImage() returns "TX9", the label reads "Order No TX9".
            holder.logistics_varified_retailer_name1.setText("Order No " + logistic_varificatio_listing_model.get(position).getImage());
            holder.logistics_retailer_name_tv.setText(logistic_varificatio_listing_model.get(position).getBrand());
            holder.logistics_retailer_address.setText(logistic_varificatio_listing_model.get(position).getName());
            holder.logistics_retailer_amount_tv.setText(logistic_varificatio_listing_model.get(position).getAmount());
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each key is written to "Logistics_id" with its own synchronous commit, so
                    // all four are saved before ConfirmInvoiceList starts.
                    SharedPreferences.Editor logistics_id = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit();
                    logistics_id.putString("logic_id", logistic_varificatio_listing_model.get(position).getId()).commit();
                    // The same getImage() value that the row shows as its order label is saved
                    // under "order_no".
                    logistics_id.putString("order_no",logistic_varificatio_listing_model.get(position).getImage()).commit();
                    logistics_id.putString("logic_id_amount",logistic_varificatio_listing_model.get(position).getAmount()).commit();
                    logistics_id.putString("logic_retailer_id", logistic_varificatio_listing_model.get(position).getRet_id()).commit();

                    // Called on the activity itself, so the intent built with the application
                    // context needs no new-task flag.
                    startActivity(new Intent(getApplicationContext(), ConfirmInvoiceList.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Sized from the list shared with the activity.
            return logistic_varificatio_listing_model.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView logistics_varified_retailer_name1, logistics_retailer_name_tv, logistics_retailer_address, logistics_retailer_amount_tv, logistics_retailer_varified_pickup_status;
            ImageView logistic_image;
            CardView logistic_main_card;

            /**
             * Views are looked up once per holder, so binding does not repeat findViewById.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                logistics_retailer_varified_pickup_status = (TextView) itemView.findViewById(R.id.logistics_retailer_varified_pickup_status);
                logistic_image = (ImageView) itemView.findViewById(R.id.logistics_varified_listing_image);
                logistic_main_card = (CardView) itemView.findViewById(R.id.logistic_varified_main_card);
                logistics_varified_retailer_name1 = (TextView) itemView.findViewById(R.id.logistics_varified_retailer_name1);
                logistics_retailer_name_tv = (TextView) itemView.findViewById(R.id.logistics_varified_retailer_name);
                logistics_retailer_address = (TextView) itemView.findViewById(R.id.logistics_varified_retailer_address);
                logistics_retailer_amount_tv = (TextView) itemView.findViewById(R.id.logistics_varified_retailer_amount);
            }
        }
    }
}
