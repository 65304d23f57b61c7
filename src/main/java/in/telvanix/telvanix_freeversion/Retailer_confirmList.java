/*
 * Fetches the stored user's orders with a single POST and shows them as a one-column list whose
 * rows open an invoice screen. onCreate reads the user id from the "Regiter_id" preferences and
 * starts the request. The response listener parses each entry of "pickups" into the list field and
 * attaches an adapter that holds that same list. A progress dialog opened before the request is
 * closed in both the success and the error listener. Tapping a row commits the order's ids to the
 * "Logistics_id" preferences before the invoice activity starts.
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

import in.telvanix.telvanix_freeversion.Logistics.ConfirmModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the current retailer's orders returned by ret_paidCustomerOrderList.php. Tapping a row
 * opens that order's invoice, Retailer_TelvanixInvoice_Detail.
 */
public class Retailer_confirmList extends AppCompatActivity {
    /**
     * User id sent as the uid parameter. It is set in onCreate before the request is built, and
     * read again later when Volley asks for the POST parameters.
     */
    String uid;
    RecyclerView logistics_listng_recycler;
    /**
     * Row data, filled only by the response listener and handed by reference to the adapter. Rows
     * are only appended, and onCreate issues one request per instance.
     */
    ArrayList<ConfirmModel> logistic_listing_model1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_confirm_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        // When no id has been saved, "N/A" is posted as uid and the request still goes out.
        uid = sharedPreferences.getString("user_id", "N/A");
        Log.d("check_uid", uid);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow runs the normal back press and then swaps in the slide animations.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        logistics_listng_recycler = (RecyclerView) findViewById(R.id.logistic_confirm_listng_recycler);
        // Called after the recycler is found, because the response listener sets this recycler's
        // adapter.
        logistics_request();
    }

    /**
     * Posts uid, pstatus=1 and role=retailer, then fills the recycler from the "pickups" array of
     * the reply. The progress dialog shown here is dismissed by both listeners.
     */
    private void logistics_request() {
        // Opened here and closed by Const.dismisProgress at the start of whichever listener Volley
        // calls.
        Const.showProgress(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Const.BASE_PATH + "ret_paidCustomerOrderList.php?", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("category_response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean returns false when "error" is absent or cannot be read as a
                    // boolean, so a reply without the key is parsed as a success.
                    boolean error = jsonObject.optBoolean("error");
                    // check for error flag
                    if (error == false) {
                        // A missing "pickups" array throws JSONException and ends in the parsing
                        // toast. An empty array gives an adapter with zero rows.
                        JSONArray transArrayList = jsonObject.getJSONArray("pickups");
                        for (int i = 0; i < transArrayList.length(); i++) {
                            JSONObject transArray = transArrayList.getJSONObject(i);
                            // retname is read with getString, so a row without it throws and ends
                            // the whole parse in the parsing toast, and no adapter is set. Every
                            // other field falls back to an empty string through optString.
                            String retailer_name_c = transArray.getString("retname");
                            String retailer_image_c = transArray.optString("retimage");
                            String verify_id_c = transArray.optString("id");
                            String verify_addressc = transArray.optString("b_address");
                            String verify_amt_c = transArray.optString("deducted_selling_price");
                            String verify_status_c = transArray.optString("retailer_id");
                            String date_c = transArray.optString("confirm_date");
                            String order_no_c = transArray.optString("digi_txn_no");
                            String compname_c = transArray.optString("customer_name");
                            // Example: a row {"retname":"A","id":"7"} becomes a model holding "A"
                            // and "7", with empty strings for the seven absent keys.
                            logistic_listing_model1.add(new ConfirmModel(retailer_name_c, retailer_image_c, verify_id_c, verify_addressc, verify_amt_c, verify_status_c, date_c, order_no_c,compname_c));
                        }
                        try {
                            // The adapter gets the application context and the same list object
                            // that was just filled.
                            Logistics_Confirm_listing_Adapter adapter = new Logistics_Confirm_listing_Adapter(getApplicationContext(), R.layout.logistics_confirm_listing_item, logistic_listing_model1);
                            // A span count of 1 makes the grid a single column, one order per row.
                            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            logistics_listng_recycler.setLayoutManager(layoutManager);
                            logistics_listng_recycler.setAdapter(adapter);
                        } catch (Exception e) {
                        }
                    } else {
                        // Always true at this point, since the false case was handled above.
                        // error_msg is required here; without it the JSONException catch ends
                        // parsing and shows the parsing error toast instead.
                        if (error == true) {
                            String errorMsg = jsonObject.getString("error_msg");

                            Toast.makeText(getApplicationContext(),
                                    errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch(JSONException e){
                    // Also reached when the body is not JSON at all, for example an HTML error
                    // page.
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                    }
                }
        }, new Response.ErrorListener()

        {
            @Override
            public void onErrorResponse (VolleyError error){
                // Closing the dialog first means it is closed even for error types that get no
                // toast.
                Const.dismisProgress();
                // Each listed error type raises a short toast.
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
                    // A VolleyError of any type not listed falls through every branch and shows
                    // nothing.
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when building the POST body and sends these entries
                // form-encoded. uid is read from the field at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("pstatus", "1");
                params.put("role", "retailer");
                return params;
            }
        };
        // add to reqQueue singleton instance of the application's class
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    /**
     * Inner, non-static adapter, so it can call the activity's getApplicationContext and
     * startActivity directly.
     */
    private class Logistics_Confirm_listing_Adapter extends RecyclerView.Adapter<Logistics_Confirm_listing_Adapter.ViewHolder> {
        Context applicationContext;
        int logistics_confirm_listing_item;
        ArrayList<ConfirmModel> logistic_listing_model1;

        public Logistics_Confirm_listing_Adapter(Context applicationContext, int logistics_confirm_listing_item, ArrayList<ConfirmModel> logistic_listing_model1) {
            this.applicationContext = applicationContext;
            this.logistics_confirm_listing_item = logistics_confirm_listing_item;
            this.logistic_listing_model1 = logistic_listing_model1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = null;
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
            v = vi.inflate(R.layout.retailer_confirm_log, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // The image URL is Const.BASE_PATH_APP_ADMIN + "img/" + the model's logo. A logo of
            // "a.png" loads BASE_PATH_APP_ADMIN followed by "img/a.png".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "img/" + logistic_listing_model1.get(position).getLogo()).into(holder.logistic_image);
            holder.logistics_retailer_name_tv.setText(logistic_listing_model1.get(position).getBrand());
            holder.logistics_retailer_address.setText(logistic_listing_model1.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_listing_model1.get(position).getAmount());
            holder.logistics_retailer_order.setText("Order No.  "+logistic_listing_model1.get(position).getOrder_no());
            holder.logistics_retailer_date.setText(logistic_listing_model1.get(position).getDate());
            // position is captured per bind, so the click acts on the row bound here.
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both keys are committed synchronously, one commit per put, so they are
                    // written before Retailer_TelvanixInvoice_Detail starts.
                    SharedPreferences.Editor logistics_id = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit();
                    logistics_id.putString("logic_id", logistic_listing_model1.get(position).getId()).commit();
                    logistics_id.putString("logic_retailer_id", logistic_listing_model1.get(position).getRet_id()).commit();
                    // startActivity resolves to the activity's own method, so no new-task flag is
                    // needed even though the intent is built with the application context.
                    startActivity(new Intent(getApplicationContext(), Retailer_TelvanixInvoice_Detail.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Sized from the list shared with the activity, so it counts exactly the rows parsed
            // so far.
            return logistic_listing_model1.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView logistics_retailer_name_tv, logistics_retailer_address, logistics_retailer_amount_tv, logistics_retailer_pickup_status,logistics_retailer_order,logistics_retailer_date;
            ImageView logistic_image;
            CardView logistic_main_card;

            /**
             * Each view is looked up once per holder, so binding does not repeat findViewById.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                logistic_image = (ImageView) itemView.findViewById(R.id.logistics_listing_image);
                logistic_main_card = (CardView) itemView.findViewById(R.id.logistic_main_card);
                logistics_retailer_name_tv = (TextView) itemView.findViewById(R.id.logistics_retailer_name);
                logistics_retailer_address = (TextView) itemView.findViewById(R.id.logistics_retailer_address);
                logistics_retailer_amount_tv = (TextView) itemView.findViewById(R.id.logistics_retailer_amount);
                logistics_retailer_pickup_status = (TextView) itemView.findViewById(R.id.logistics_retailer_pickup_status);
                logistics_retailer_order=(TextView)itemView.findViewById(R.id.logistics_retailer_order);
                logistics_retailer_date=(TextView)itemView.findViewById(R.id.logistics_retailer_date);
            }
        }
    }
}
