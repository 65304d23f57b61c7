/*
 * Fetches the signed-in user's orders from the server and lists them one card per row. onCreate
 * first reads the user id and role from the "Regiter_id" preferences, then queues a Volley POST
 * whose parameters read those fields. The response body goes to Json_Parser, which appends rows to
 * the activity's model list and attaches the inner adapter over that same list. A response with
 * "error" true shows the "no" view instead. A tap on a card writes the row's order and retailer
 * ids to the "Logistics_id" preferences before the next screen starts.
 */
package in.telvanix.telvanix_freeversion;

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

import in.telvanix.telvanix_freeversion.Logistics.ConfirmInvoiceList;
import in.telvanix.telvanix_freeversion.Logistics.Logistics_varification_listing_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the orders returned by ret_paidCustomerOrderList.php for the stored user and role. Tapping
 * a row opens ConfirmInvoiceList.
 */
public class RetailerPaid extends AppCompatActivity {
    /**
     * Set in onCreate before the request is queued, since getParams reads them when Volley builds
     * the POST body. If nothing was stored, they hold "N/A" and that text is sent as is.
     */
    String uid,role;
    /**
     * Rows parsed from the response. The adapter is handed this same list object, so its item
     * count is this list's size.
     */
    ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model = new ArrayList<>();
    RecyclerView logistic_varification_listng_recycler;
    /**
     * Stays as the layout defines it unless the server answers with "error" true, which makes it
     * visible.
     */
    TextView no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_paid);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Pops this screen, then replaces the default exit animation with slide_in and side_out.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        no = findViewById(R.id.no);
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id",MODE_PRIVATE);
        // Both values default to "N/A" when the key is absent, so neither field is ever null.
        uid = sharedPreferences.getString("user_id","N/A");
        role = sharedPreferences.getString("user_role","N/A");


        logistic_varification_listng_recycler = findViewById(R.id.logistic_paid_listng_recycler);


        // Called last so that the views and ids above are ready before either Volley callback
        // runs.
        logistics_varification_listing_request();

    }
    /**
     * Posts uid, role and pstatus as form parameters. On success the body is logged and parsed; on
     * failure a toast picks its text from the Volley error type. The values travel in the request
     * body through getParams, not in the URL query.
     */
    private void logistics_varification_listing_request() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "ret_paidCustomerOrderList.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("check_response",response);
                Json_Parser(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the first matching branch runs. A plain VolleyError that matches none of
                // these types shows no message. AuthFailureError gets the same connection text as
                // NetworkError.
                if (error instanceof NetworkError) {
                    Toast.makeText(RetailerPaid.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(RetailerPaid.this.getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {

                    Toast.makeText(RetailerPaid.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(RetailerPaid.this.getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {

                    Toast.makeText(RetailerPaid.this.getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(RetailerPaid.this.getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("role",role);
                // A fixed status filter sent with every request; the server decides what it
                // selects.
                params.put("pstatus","1");

                return params;
            }
        };
        // Queued through the AppController singleton. The callbacks run later, once a response or
        // an error arrives.
        AppController.getInstance(RetailerPaid.this).addToReqQueue(stringRequest);

    }

    /**
     * Expects an object with a boolean "error" and a "pickups" array. optBoolean yields false when
     * "error" is missing or not a boolean, so such a response counts as success. It must then
     * carry "pickups", or the outer catch shows a parsing toast.
     */
    private void Json_Parser(String response) {

        try {
            JSONObject json = new JSONObject(response);
            Boolean error = json.optBoolean("error");
            if (!error)
            {
                JSONArray jsonArray = json.getJSONArray("pickups");
                // Every row field except verify_status uses optString, so missing keys become "".
                // verify_status uses getString, so a row lacking it throws. The rows added before
                // that row stay in the list, and no adapter is set.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    String order_id = jsonObject1.optString("id");
                    String p_digi_con_id = jsonObject1.optString("product_con_id");
                    String retailer_id = jsonObject1.optString("retailer_id");
                    String product_name = jsonObject1.optString("name");
                    String username = jsonObject1.optString("retname");
                    String logo =jsonObject1.optString("retimage");
                    String billing_address = jsonObject1.optString("b_address");
                    String deducted_selling_price = jsonObject1.optString("deducted_selling_price");
                    String customer_paid_status = jsonObject1.optString("customer_paid_status");
                    String ccpd = jsonObject1.optString("verified_date");
                    String verify_status = jsonObject1.getString("verify_status");
                    String vstatus = jsonObject1.optString("vstatus");
                    String digi_txn_no = jsonObject1.optString("digi_txn_no");


                    // The thirteen values are passed by position, so their order must match the
                    // model constructor's parameter order.
                    logistic_varificatio_listing_model.add(new Logistics_varification_listing_model(order_id,p_digi_con_id,retailer_id,product_name,username,logo,billing_address,deducted_selling_price,customer_paid_status,ccpd,verify_status,vstatus,digi_txn_no));

                }


                // Any exception while attaching the adapter is swallowed here, which leaves the
                // list blank with no message.
                try {

                    Logistics_Varification_listing_Adapter logistics_listing_adapter = new Logistics_Varification_listing_Adapter(getApplicationContext(), R.layout.logistics_verification_listing_item, logistic_varificatio_listing_model);
                    // A span count of 1 gives one card per row, the same as a vertical list.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                    logistic_varification_listng_recycler.setLayoutManager(gridLayoutManager);
                    logistic_varification_listng_recycler.setAdapter(logistics_listing_adapter);

                } catch (Exception e) {

                }
            }
            else if (error){
                // Only the "no" view changes here; the recycler keeps whatever adapter it had, if
                // any.
                no.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            Toast.makeText(RetailerPaid.this.getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Binds each model row to a card showing a logo, an order label, a name, an address and an
     * amount, and gives the card a tap handler that hands the row's ids on.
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

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false so that RecyclerView can add and recycle the row view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.paid_list_retailer, viewGroup, false);
            return new ViewHolder(itemView);


        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            // Images are loaded from the admin "img/" folder, not from "digi_products/" as in
            // RetailerTelvanixInvoice.
            Picasso.with(RetailerPaid.this.getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "img/" + logistic_varificatio_listing_model.get(position).getLogo()).into(holder.logistic_image);
            // The label is "Order No " followed by whatever getImage() returns for this row.
            holder.logistics_varified_retailer_name1.setText("Order No "+logistic_varificatio_listing_model.get(position).getImage());
            holder.logistics_retailer_name_tv.setText(logistic_varificatio_listing_model.get(position).getBrand());
            holder.logistics_retailer_address.setText(logistic_varificatio_listing_model.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_varificatio_listing_model.get(position).getAmount());
            // Copied to a final local so the anonymous listener can capture it. It keeps the
            // position from bind time.
            final int finalPosition = position;
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the same "Logistics_id" keys as RetailerTelvanixInvoice, so the latest
                    // tap on either screen overwrites the stored ids.
                    SharedPreferences.Editor editor = RetailerPaid.this.getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE).edit();
                    // Each put is committed at once, so the first commit writes logic_id alone and
                    // the second writes both keys. commit writes synchronously on the calling
                    // thread.
                    editor.putString("logic_id", logistic_varificatio_listing_model.get(finalPosition).getId()).commit();
                    editor.putString("logic_retailer_id", logistic_varificatio_listing_model.get(finalPosition).getRet_id()).commit();

                    // Started only after both ids are committed, so the new screen can read them
                    // from the "Logistics_id" preferences.
                    RetailerPaid.this.startActivity(new Intent(RetailerPaid.this.getApplicationContext(), ConfirmInvoiceList.class));
                }
            });
        }



        @Override
        public int getItemCount() {
            // Returns zero for an empty "pickups" array, and the list then shows no rows without
            // revealing the "no" view.
            return logistic_varificatio_listing_model.size();
        }

        /**
         * Holds one card's views, looked up once when the holder is created so that each bind only
         * sets their values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView logistic_image;
            TextView logistics_retailer_name_tv, logistics_retailer_address, logistics_retailer_varified_pickup_status,logistics_retailer_amount_tv,logistics_varified_retailer_name1;
            CardView logistic_main_card;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                logistics_retailer_varified_pickup_status = itemView.findViewById(R.id.logistics_retailer_varified_pickup_status);

                logistic_image = itemView.findViewById(R.id.logistics_varified_listing_image);
                logistic_main_card = itemView.findViewById(R.id.logistic_varified_main_card);
                logistics_retailer_name_tv = itemView.findViewById(R.id.logistics_varified_retailer_name);
                logistics_retailer_address = itemView.findViewById(R.id.logistics_varified_retailer_address);
                logistics_retailer_amount_tv = itemView.findViewById(R.id.logistics_varified_retailer_amount);
                logistics_varified_retailer_name1 = itemView.findViewById(R.id.logistics_varified_retailer_name1);
            }

        }

    }
 }
