/*
 * Loads the orders stored for this user with pstatus "0" and lists them, one card per order.
 * onCreate reads the user id and role from the "Regiter_id" preferences and sends a single POST.
 * The Volley response goes to Json_Parser, which turns each "pickups" entry into a model, appends
 * it to the activity's list and only then attaches the adapter. Tapping a card or its button
 * writes the chosen order's ids into the "Logistics_id" preferences before starting the next
 * screen. The Intent carries no extras, so those preferences are the only place the ids are passed
 * through.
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
import in.telvanix.telvanix_freeversion.Telvanix.CheckPointSend;
import in.telvanix.telvanix_freeversion.Logistics.Logistics_varification_listing_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists a retailer's orders fetched from ret_paidCustomerOrderList.php. Rows come from the
 * "pickups" array of the response and are shown one per line. A row opens the order's invoice;
 * its button opens CheckPointSend to pay the customer.
 */
public class RetailerUnPaidlist extends AppCompatActivity {

    /**
     * logis_id and log_ret_id come from the same "Logistics_id" file that the row clicks below
     * write to; on this screen they are only logged.
     */
    String uid, logis_id, log_ret_id;
    String role;

    RecyclerView logistic_varification_listng_recycler;

    /**
     * The activity and its adapter share this list: the adapter keeps this same reference, and
     * Json_Parser only appends, so each parse adds rows after any already present.
     */
    ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_un_paidlist);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Called after onBackPressed() so the slide animation applies to the closing
                // transition.
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        // If nothing was stored under these keys, the literal
        // "N/A" is what gets posted as uid and role.
        SharedPreferences n = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = n.getString("user_id", "N/A");
        role = n.getString("user_role", "N/A");

        //logistics

        SharedPreferences lo = getSharedPreferences("Logistics_id", Context.MODE_PRIVATE);
        logis_id = lo.getString("logic_id", "N/A");
        Log.d("logic_id", logis_id);
        log_ret_id = lo.getString("logic_retailer_id", "N/A");
        Log.d("logic_retailer_id", log_ret_id);

        logistic_varification_listng_recycler = findViewById(R.id.logistic_varification_listng_recycler);

        // The list is requested once per onCreate and nothing else on this screen reloads it, so a
        // recreated activity fetches and builds a fresh list.
        logistics_varification_listing_request();


    }

    private void logistics_varification_listing_request() {

        // The trailing "?" stays in the URL; the fields from getParams are sent as the POST form
        // body, not as a query string.
        StringRequest strreq = new StringRequest(Request.Method.POST, Const.BASE_PATH + "ret_paidCustomerOrderList.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Volley delivers this callback on the main thread, so Json_Parser can touch views
                // directly.
                Log.d("check_response", response);

                Json_Parser(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Branch order matters here. Volley's NoConnectionError is a subclass of
                // NetworkError, so a missing connection takes this first branch.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    // AuthFailureError is reported with the same connection message as a network
                    // failure, and an error matching none of these types shows no message at all.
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
                params.put("uid", uid);
                params.put("role", role);
                // pstatus is fixed at "0" for this screen, while uid and role carry whatever
                // onCreate read from preferences, including the "N/A" fallback.
                params.put("pstatus", "0");
                return params;
            }
        };

        // Once queued, the request reports its outcome only through the response and error
        // listeners above.
        AppController.getInstance(RetailerUnPaidlist.this).addToReqQueue(strreq);


    }

    private void Json_Parser(String response) {
        try {
            JSONObject dash = new JSONObject(response);

            // getJSONArray throws if "pickups" is absent or not an array. The outer catch only
            // prints the trace, so the list stays empty and no adapter is set.
            JSONArray profile = dash.getJSONArray("pickups");

            for (int i = 0; i < profile.length(); i++) {

                JSONObject product = profile.getJSONObject(i);


                // optString returns "" for a missing key, so absent fields reach the model as
                // empty strings instead of failing the row.
                String id = product.optString("id");
                String product_con_id = product.optString("product_con_id");
                String retailer_id = product.optString("retailer_id");
                String product_name = product.optString("name");
                String ret_name = product.optString("retname");
                String ret_image = product.optString("retimage");
                String address = product.optString("b_address");
                String logistics_retailer_amount = product.optString("deducted_selling_price");
                String Customer_paid_status = product.optString("customer_paid_status");
                String Verified_date = product.optString("verified_date");
                // Unlike its neighbours, this line uses getString, so an entry without
                // "verify_status" throws. Rows parsed before it stay in the list, but the loop
                // stops and the adapter below is never attached.
                String verified_status = product.getString("verify_status");
                String pickup_status = product.optString("vstatus");
                String digitxn = product.optString("digi_txn_no");


                // Thirteen String arguments are passed by position, so their order must match the
                // model constructor's parameters; a swap would still compile.
                Logistics_varification_listing_model logistics_varificatio = new Logistics_varification_listing_model(id, product_con_id, retailer_id, product_name, ret_name, ret_image, address, logistics_retailer_amount, Customer_paid_status, Verified_date, verified_status, pickup_status, digitxn);
                logistic_varificatio_listing_model.add(logistics_varificatio);


            }

            try {

                // The adapter is built only after the whole loop, so an empty "pickups" array
                // still attaches an adapter, with zero rows.
                Logistics_Varification_listing_Adapter adapter = new Logistics_Varification_listing_Adapter(getApplicationContext(), R.layout.unpaid_retailer_list, logistic_varificatio_listing_model);
                // A grid with one column lays out like a vertical list.
                GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                logistic_varification_listng_recycler.setLayoutManager(manager);
                logistic_varification_listng_recycler.setAdapter(adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads rows by position from the activity's shared list, so that list must not change size
     * without a matching notify call.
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
            // Inflates unpaid_retailer_list; attachToRoot is false because the RecyclerView adds
            // the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unpaid_retailer_list, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The URL is BASE_PATH_APP_ADMIN + "img/" + getLogo(). Picasso loads it asynchronously
            // into the recycled ImageView, replacing any earlier request on that view.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "img/" + logistic_varificatio_listing_model.get(position).getLogo()).into(holder.logistic_image);
            // The order number shown here and the "order_no" saved on the button tap both come
            // from getImage().
            holder.dixin_no.setText("Order No " + logistic_varificatio_listing_model.get(position).getImage());
            holder.logistics_retailer_name_tv.setText(logistic_varificatio_listing_model.get(position).getBrand());
            holder.logistics_retailer_address.setText(logistic_varificatio_listing_model.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_varificatio_listing_model.get(position).getAmount());

            // Captured at bind time. It points at the right row only while the list keeps its
            // order after binding.
            final int finalPosition = position;
            holder.submit_verification_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pays the customer: the order's invoice, from which the code is sent.
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit();
                    // Each commit() writes synchronously and also flushes every earlier put on
                    // this editor, so all three keys are stored before startActivity runs.
                    editor.putString("logic_id", logistic_varificatio_listing_model.get(finalPosition).getId()).commit();
                    editor.putString("logic_retailer_id", logistic_varificatio_listing_model.get(finalPosition).getRet_id()).commit();
                    editor.putString("order_no", logistic_varificatio_listing_model.get(finalPosition).getImage()).commit();
                    startActivity(new Intent(getApplicationContext(), CheckPointSend.class));
                }
            });
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card tap stores only the two ids and leaves in place any "order_no"
                    // saved by an earlier button tap.
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit();
                    editor.putString("logic_id", logistic_varificatio_listing_model.get(finalPosition).getId()).commit();
                    editor.putString("logic_retailer_id", logistic_varificatio_listing_model.get(finalPosition).getRet_id()).commit();
                    startActivity(new Intent(getApplicationContext(), ConfirmInvoiceList.class));
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns the size of the shared list, so rows appended by Json_Parser are counted on
            // the next layout pass.
            return logistic_varificatio_listing_model.size();
        }

        /**
         * Holds the row's views, looked up once per inflated row instead of on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView logistic_main_card;
            TextView submit_verification_btn;
            TextView logistics_retailer_name_tv, logistics_retailer_varified_pickup_status, logistics_retailer_address, logistics_retailer_amount_tv, dixin_no;
            ImageView logistic_image;

            public ViewHolder(View itemView) {
                super(itemView);
                logistics_retailer_varified_pickup_status = itemView.findViewById(R.id.logistics_retailer_varified_pickup_status);
                logistic_image = itemView.findViewById(R.id.logistics_varified_listing_image);
                logistic_main_card = itemView.findViewById(R.id.logistic_varified_main_card);
                logistics_retailer_name_tv = itemView.findViewById(R.id.logistics_varified_retailer_name);
                logistics_retailer_address = itemView.findViewById(R.id.logistics_varified_retailer_address);
                logistics_retailer_amount_tv = itemView.findViewById(R.id.logistics_varified_retailer_amount);
                submit_verification_btn = itemView.findViewById(R.id.submit_verification_btn);
                dixin_no = itemView.findViewById(R.id.dixin_no);

            }
        }
    }
}
