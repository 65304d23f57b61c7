/*
 * Lists the logistics user's verified orders as tappable cards. onCreate reads uid and role from
 * the "Regiter_id" preferences and calls logistics_varification_listing_request, which POSTs uid,
 * role and vstatus to Const.digi_verifiedOrderList. On success, Json_Parser turns the "pickups"
 * array into Logistics_varification_listing_model rows in the activity's list and attaches an
 * adapter that reads that list. Tapping a card stores the row's id and retailer id under
 * "Logistics_id" and opens ConfirmInvoiceLis, and the back arrow returns to Logistic_Dashboard.
 * The request is sent only from onCreate, so each instance fills the list once.
 */
package in.telvanix.telvanix_freeversion.Logistics;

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

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logistic_verified_listdata extends AppCompatActivity {
    RecyclerView logistic_varification_listng_recycler;
    /**
     * Filled by Json_Parser and never cleared. Because the request is sent only from onCreate, it
     * is filled once per activity instance.
     */
    ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model = new ArrayList<>();
    /**
     * role is read from preferences, but getParams sends the literal "logistic" instead.
     */
    String uid, role;
    TextView data_not;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_verified_listdata);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // After onBackPressed, refreshActivity also starts the dashboard and finishes this
                // screen, so the back arrow always ends on Logistic_Dashboard.
                refreshActivity();
            }
        });
        data_not = (TextView) findViewById(R.id.data_not1);

        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs.getString("user_id", "N/A");
        role = prefs.getString("user_role", "N/A");

        logistic_varification_listng_recycler = (RecyclerView) findViewById(R.id.logistic_varification_listng_recycler);
        logistics_varification_listing_request();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing Logistic_Dashboard in the
     * task and brings it forward; if none exists, a new one starts. finish() then closes this
     * screen.
     */
    public void refreshActivity() {
        Intent i = new Intent(Logistic_verified_listdata.this, Logistic_Dashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void logistics_varification_listing_request() {
        // Shows the loading indicator. Both listeners call Const.dismisgif, so it is removed on
        // success and on failure.
        Const.gif(this);
        StringRequest verificationStringRequest = new StringRequest(Request.Method.POST, Const.digi_verifiedOrderList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisgif();
                Log.d("check_res", response);
                // Parsing runs on the main thread inside the Volley response callback.
                Json_Parser(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisgif();
                // Same mapping as the confirmed list: the first matching type picks the toast, and
                // any other error type shows nothing.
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
                // Volley calls this when it builds the body; vstatus is fixed at "1" and role at
                // "logistic".
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("role", "logistic");
                params.put("vstatus", "1");
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(verificationStringRequest);
    }

    /**
     * Parses the server reply into rows and attaches the adapter. A JSONException stops parsing
     * and shows the rows parsed so far, or the no-data message if there are none.
     */
    private void Json_Parser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without "error" counts as false here, so parsing goes on to read "pickups".
            boolean error = jsonObject.optBoolean("error");
            String error_msg = jsonObject.optString("error_msg");
            if (!error) {
                // If "pickups" is missing, this throws a JSONException. With no rows yet, the
                // catch below shows the no-data text.
                JSONArray jsonArray = jsonObject.getJSONArray("pickups");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String id = object.optString("id");
                    String product_con_id = object.optString("product_con_id");
                    String retailer_id = object.optString("retailer_id");
                    String name = object.optString("name");
                    String retname = object.optString("retname");
                    String retimage = object.optString("retimage");
                    String digi_txn_no = object.optString("digi_txn_no");
                    String deducted_selling_price = object.optString("deducted_selling_price");
                    String customer_paid_status = object.optString("customer_paid_status");
                    String verified_date = object.optString("verified_date");
                    // verify_status is required. An entry without it throws, and only the rows
                    // added before it are shown.
                    String verify_status = object.getString("verify_status");
                    // This value is shown as the card's status text in onBindViewHolder.
                    String vstatus = object.optString("vstatus");
                    String image = object.optString("image");
                    logistic_varificatio_listing_model.add(new Logistics_varification_listing_model(id, product_con_id, retailer_id, name, retname, retimage, digi_txn_no, deducted_selling_price, customer_paid_status, verified_date, verify_status, vstatus, image));
                }
                // Any non-JSON exception while attaching the adapter is discarded, which leaves
                // the list without an adapter.
                try {
                    Logistics_Varification_listing_Adapter adapter = new Logistics_Varification_listing_Adapter(getApplicationContext(), R.layout.log_verified_list_data, logistic_varificatio_listing_model);
                    GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                    logistic_varification_listng_recycler.setLayoutManager(manager);
                    logistic_varification_listng_recycler.setAdapter(adapter);
                } catch (Exception e) {
                }
            } else {
                if (error) {
                    // Shown only when the server sets "error" to true.
                    data_not.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            Log.e("check_res", "parse failed", e);
            // A reply that is not valid JSON also lands here before any row is added, so the
            // no-data text appears.
            if (logistic_varificatio_listing_model.isEmpty()) {
                data_not.setVisibility(View.VISIBLE);
            } else {
                logistic_varification_listng_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                logistic_varification_listng_recycler.setAdapter(new Logistics_Varification_listing_Adapter(getApplicationContext(), R.layout.log_verified_list_data, logistic_varificatio_listing_model));
            }
        }
    }

    /**
     * Binds each verified row to a card whose tap opens ConfirmInvoiceLis. Each click listener
     * captures the final position it was bound with.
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
        public Logistics_Varification_listing_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Always inflates log_verified_list_data, whatever layout id the constructor stored.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_verified_list_data, parent, false);
            return new Logistics_Varification_listing_Adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The image base here is BASE_PATH_APP_ADMIN plus "img/", unlike the "shop/" path used
            // by the confirmed list.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "img/" + logistic_varificatio_listing_model.get(position).getLogo()).into(holder.logistic_image);
            holder.logistics_retailer_name_tv.setText(logistic_varificatio_listing_model.get(position).getBrand());
            // Prefixes "Order No  " with two spaces, so a value of 1024 reads "Order No  1024".
            holder.logistics_retailer_address.setText("Order No  " + logistic_varificatio_listing_model.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_varificatio_listing_model.get(position).getAmount());
            holder.logistics_retailer_varified_pickup_status.setText(logistic_varificatio_listing_model.get(position).getVstatus());
            // The view named for a price shows the row's verified date.
            holder.logistics_varified_price_retailer_amount.setText(logistic_varificatio_listing_model.get(position).getVerified_date());
            holder.logistics_varified_retailer_name_amount.setText(logistic_varificatio_listing_model.get(position).getName());
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the confirmed list, no connectivity check happens before the ids are
                    // saved and ConfirmInvoiceLis starts.
                    SharedPreferences.Editor preferences = getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE).edit();
                    // Each commit writes synchronously and the second also saves the first key, so
                    // both ids are on disk before the next screen starts.
                    preferences.putString("logic_id", logistic_varificatio_listing_model.get(position).getId()).commit();
                    preferences.putString("logic_retailer_id", logistic_varificatio_listing_model.get(position).getRet_id()).commit();
                    startActivity(new Intent(getApplicationContext(), ConfirmInvoiceLis.class));

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the activity's list, which the adapter shares rather than copies.
            return logistic_varificatio_listing_model.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView logistic_image;
            TextView logistics_retailer_name_tv, logistics_varified_price_retailer_amount, logistics_retailer_address, logistics_retailer_amount_tv, logistics_retailer_varified_pickup_status, logistics_varified_retailer_name_amount;
            CardView logistic_main_card;

            public ViewHolder(View itemView) {
                super(itemView);
                logistics_retailer_varified_pickup_status = (TextView) itemView.findViewById(R.id.logistics_retailer_varified_pickup_status);
                logistic_image = (ImageView) itemView.findViewById(R.id.logistics_varified_listing_image);
                logistic_main_card = (CardView) itemView.findViewById(R.id.logistic_varified_main_card);
                logistics_varified_price_retailer_amount = (TextView) itemView.findViewById(R.id.logistics_varified_price_retailer_amount);
                logistics_retailer_name_tv = (TextView) itemView.findViewById(R.id.logistics_varified_retailer_name);
                logistics_varified_retailer_name_amount = (TextView) itemView.findViewById(R.id.logistics_varified_retailer_name_amount);
                logistics_retailer_address = (TextView) itemView.findViewById(R.id.logistics_varified_retailer_address);
                logistics_retailer_amount_tv = (TextView) itemView.findViewById(R.id.logistics_varified_retailer_amount);
            }
        }
    }
}
