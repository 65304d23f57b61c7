/*
 * Shows one confirmed invoice and lets the employee request the retailer's verification code.
 * onCreate reads the employee id from "Regiter_id" and the invoice and retailer ids from
 * "Logistics_id", wires the views and the submit button, then calls startpickup_request. That
 * request posts the two ids and passes the reply to Json_Parser, which fills the text views,
 * product image and checklist list and sets dist_paid_ret_amount. The submit button waits for that
 * amount before calling send_otp_request. When its reply's "error" is "false", the amount is saved
 * under "retailer_paid_amount" and Verification_code opens.
 */
package in.telvanix.telvanix_freeversion.Employee;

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
import in.telvanix.telvanix_freeversion.Logistics.Verification_code;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Logistic_invoice_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached from the confirmed-order list after a card tap has stored the row's ids.
 */
public class EmpInvoiceDetail extends AppCompatActivity {
    TextView logistics_invoice_product_name_tv, casify_invoice_retailer_paidamout_tv,casify_invoice_retailer_custamount_tv,casify_invoice_retailer_address_tv, casify_invoice_retailer_mobile_tv, casify_invoice_retailer_name_tv,casify_invoice_retailer_paidamout1;
    ArrayList<Logistic_invoice_model> logistic_invoice_model = new ArrayList<>();
    ImageView logistic_invoice_image_view;
    RecyclerView mobie_logistics_invoice_recycler;
    Button submit_verification_btn;
    /**
     * logis_id and log_ret_id are set in onCreate and posted by both requests.
     * dist_paid_ret_amount stays null until Json_Parser has read every top-level key before it.
     */
    String logis_id, dist_paid_ret_amount, name1, max_price, deducted_price, image, deduct, user_id, log_ret_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_invoice_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // set the back arrow in the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setting toolbar navigation icon click listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        user_id = prefs.getString("user_id", "N/A");
        Log.d("check_uidd", user_id);

        SharedPreferences prefs3 = getSharedPreferences("Logistics_id", MODE_PRIVATE);
        // Written by the list screen when a card is tapped; opening this screen without that step
        // leaves "N/A" here and in the posted "cid".
        logis_id = prefs3.getString("logic_id", "N/A");
        Log.d("logic_id", logis_id);

        // Posted as "rid" by both requests; "N/A" when the list screen never stored it.
        log_ret_id = prefs3.getString("logic_retailer_id", "N/A");
        Log.d("logic_retailer_id", log_ret_id);
        logistics_invoice_product_name_tv = (TextView) findViewById(R.id.casify_invoice_product_name);
        casify_invoice_retailer_paidamout_tv = (TextView) findViewById(R.id.casify_invoice_retailer_paidamout);
        casify_invoice_retailer_custamount_tv = (TextView) findViewById(R.id.casify_invoice_retailer_custamount);
        casify_invoice_retailer_address_tv = (TextView) findViewById(R.id.casify_invoice_retailer_address);
        casify_invoice_retailer_mobile_tv = (TextView) findViewById(R.id.casify_invoice_retailer_mobile);
        casify_invoice_retailer_name_tv = (TextView) findViewById(R.id.casify_invoice_retailer_name);
        casify_invoice_retailer_paidamout1 = (TextView) findViewById(R.id.casify_invoice_retailer_paidamout1);
        logistic_invoice_image_view = (ImageView) findViewById(R.id.logistic_invoice_image);
        mobie_logistics_invoice_recycler = (RecyclerView) findViewById(R.id.mobie_telvanix_invoice_recycler);
        submit_verification_btn = (Button) findViewById(R.id.submit_verification_btn);
        submit_verification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the code request until the invoice reply has been parsed far enough to
                // set dist_paid_ret_amount, since the success path stores that amount.
                if (dist_paid_ret_amount == null) {
                    Toast.makeText(getApplicationContext(), "Order details are not loaded yet. Please try again after some time!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                send_otp_request();
            }
        });
        // Runs after every view is looked up, because Json_Parser writes into those fields when
        // the reply arrives.
        startpickup_request();
    }

    /**
     * Fetches the invoice details and leaves all parsing to Json_Parser. The progress dialog is
     * dismissed on both success and error; error types not listed below show no toast.
     */
    private void startpickup_request() {
        Const.showProgress(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                (Const.ret_orderInvoice),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("category", response);
                        // Runs on the main thread because Volley delivers responses there, so
                        // Json_Parser can set views directly.
                        Json_Parser(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // "rid" carries the retailer id and "cid" the invoice id read from "Logistics_id".
                params.put("rid", log_ret_id);  //Passing Id
                params.put("cid", logis_id);  //Passing Id
                Log.d("rid", logis_id);
                Log.d("customer_id", log_ret_id);
                return params;
            }
        };
        AppController.getInstance(EmpInvoiceDetail.this).addToReqQueue(stringRequest);
    }

    /**
     * Fills the screen from the invoice reply. All top-level keys are read with getString before
     * any view is touched, so one missing key leaves every text view unset and shows the parsing
     * toast.
     */
    private void Json_Parser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String product_name = jsonObject.getString("name");
            // These values are read and dropped, yet each key is still required: a reply without
            // it throws and aborts the whole parse.
            jsonObject.getString("id_proof");
            jsonObject.getString("photo");
            jsonObject.getString("phone_image");
            jsonObject.getString("deducted_selling_price");
            String image1 = jsonObject.getString("image");
            String ret_name = jsonObject.getString("retname");
            jsonObject.getString("retimage");
            String mobile = jsonObject.getString("retmobile");
            jsonObject.getString("b_shop_name");
            String b_address = jsonObject.getString("b_address");
            String b_city = jsonObject.getString("b_city");
            String state = jsonObject.getString("b_state");
            String b_pincode = jsonObject.getString("b_pincode");
            jsonObject.getString("email");
            String ret_paid_cust_amount = jsonObject.getString("ret_paid_cust_amount");
            // Set last among the required reads, so once it is non-null every earlier key was
            // present and the submit button is unlocked.
            dist_paid_ret_amount = jsonObject.getString("dist_paid_ret_amount");

            logistics_invoice_product_name_tv.setText(product_name);
            casify_invoice_retailer_paidamout_tv.setText("Retailer Price :" + dist_paid_ret_amount);
            casify_invoice_retailer_paidamout1.setText(dist_paid_ret_amount);
            casify_invoice_retailer_custamount_tv.setText("Customer Price :" + ret_paid_cust_amount);
            // State and pincode are joined with no separator: "12 Main St", "Pune", "MH", "411001"
            // shows as "12 Main St,Pune,MH411001".
            casify_invoice_retailer_address_tv.setText(b_address + "," + b_city + "," + state + b_pincode);
            casify_invoice_retailer_mobile_tv.setText(mobile);

            casify_invoice_retailer_name_tv.setText(ret_name);


            // The product image URL is BASE_PATH_APP_ADMIN + "digi_products/" + the "image" value,
            // loaded asynchronously by Picasso.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image1).into(logistic_invoice_image_view);

            // Read after the text views are set, so a reply missing "checklist" still shows the
            // details and unlocks the button, but the list stays empty and the parsing toast
            // appears.
            JSONArray jsonArray = jsonObject.getJSONArray("checklist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // optString gives "" for a missing key, so a checklist entry with no "ans" is
                // shown with the cross.
                String id = jsonObject1.optString("check_point_id");
                String name = jsonObject1.optString("name");
                String ans = jsonObject1.optString("ans");
                String product_con_id = jsonObject1.optString("product_con_id");
                String step = jsonObject1.optString("step");
                logistic_invoice_model.add(new Logistic_invoice_model(id, name, ans, product_con_id, step));
            }
            try {
                Logistics_invoice_adapter categorynameadapter = new Logistics_invoice_adapter(getApplicationContext(), R.layout.logistics_invoice_item, logistic_invoice_model);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                mobie_logistics_invoice_recycler.setLayoutManager(gridLayoutManager);
                mobie_logistics_invoice_recycler.setAdapter(categorynameadapter);
            } catch (Exception e) {
            }

        } catch (JSONException e) {
            // Whatever was set before the failing read stays on screen; nothing is cleared.
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to send the verification code for this invoice, posting the same "rid" and
     * "cid" as the detail request, and moves on only when the reply reports no error.
     */
    private void send_otp_request() {
        Const.showProgress(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                (Const.log_sendCodeToRetailer),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("category", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Android's org.json turns any value into text in getString, so a
                            // boolean false and the string "false" both pass the check below.
                            String err_status = jsonObject.getString("error");
                            // A reply without "msg" throws here, so there is no navigation, even
                            // on success.
                            String msg = jsonObject.getString("msg");
                            // The server message is shown whether the reply reports an error or
                            // not.
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                            if (err_status.equalsIgnoreCase("false")) {
                                SharedPreferences.Editor vc1_editor = getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE).edit();
                                // Committed synchronously, so "retailer_paid_amount" is stored in
                                // "Logistics_id" before Verification_code starts.
                                vc1_editor.putString("retailer_paid_amount", dist_paid_ret_amount).commit();
                                startActivity(new Intent(getApplicationContext(), Verification_code.class));
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("rid", log_ret_id);  //Passing Id
                params.put("cid", logis_id);  //Passing Id
                Log.d("rid", logis_id);
                Log.d("customer_id", log_ret_id);
                return params;
            }
        };
        AppController.getInstance(EmpInvoiceDetail.this).addToReqQueue(stringRequest);
    }

    /**
     * Binds each checklist entry to a row showing its name with either a check or a cross icon. It
     * reads the list Json_Parser filled.
     */
    private class Logistics_invoice_adapter extends RecyclerView.Adapter<Logistics_invoice_adapter.ViewHolder> {
        Context applicationContext;
        ArrayList<Logistic_invoice_model> logistic_invoice_model;
        int logistics_invoice_item;

        public Logistics_invoice_adapter(Context applicationContext, int logistics_invoice_item, ArrayList<Logistic_invoice_model> logistic_invoice_model) {
            this.applicationContext = applicationContext;
            this.logistics_invoice_item = logistics_invoice_item;
            this.logistic_invoice_model = logistic_invoice_model;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.logistics_invoice_item, parent, false);
            return new EmpInvoiceDetail.Logistics_invoice_adapter.ViewHolder(v);
            }

        @Override
        public void onBindViewHolder(EmpInvoiceDetail.Logistics_invoice_adapter.ViewHolder holder, int position) {

            holder.casify_invoice_text_list_tv.setText(logistic_invoice_model.get(position).getName());
            // Compares ignoring case, so "Yes", "YES" and "yes" show the check; any other value,
            // including "", shows the cross.
            if (logistic_invoice_model.get(position).getAns().equalsIgnoreCase("Yes")) {
                // Both icons are set on every bind so a recycled row never keeps the icon of the
                // entry it showed before.
                holder.final_price_cross.setVisibility(View.GONE);
                holder.final_price_check.setVisibility(View.VISIBLE);
            } else {
                holder.final_price_cross.setVisibility(View.VISIBLE);
                holder.final_price_check.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list Json_Parser filled; zero until the checklist has been parsed.
            return logistic_invoice_model.size();
        }

        /**
         * Caches the row's label and its two icons, found once when the row is inflated.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView final_price_cross, final_price_check;
            TextView casify_invoice_text_list_tv;

            public ViewHolder(View itemView) {
                super(itemView);

                casify_invoice_text_list_tv = (TextView) itemView.findViewById(R.id.logistics_text_list);
                final_price_cross = (ImageView) itemView.findViewById(R.id.logistics_invoice_cross);
                final_price_check = (ImageView) itemView.findViewById(R.id.logistics_invoice_check);
            }

        }
    }
}
