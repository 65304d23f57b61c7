/*
 * Shows the invoice for one confirmed order. onCreate reads a retailer id and a logistics id from
 * SharedPreferences, binds the views, and calls startpickup_request, which POSTs those ids with
 * Volley behind a progress indicator. On success the JSON body goes to Json_Parser, which fills
 * the header text views and product image and turns the "checklist" array into
 * Logistic_invoice_model rows kept in this activity's list. That list is handed to the inner
 * adapter, which shows each checklist item with a check or a cross icon. The request must start
 * only after the views are bound, because the response callback writes into them.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.content.Context;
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
import in.telvanix.telvanix_freeversion.model.Logistic_invoice_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmInvoiceList extends AppCompatActivity {
    /**
     * Header views that Json_Parser fills; casify_invoice_retailer_paidamout1 shows
     * dist_paid_ret_amount on its own, while casify_invoice_retailer_paidamout_tv shows it after a
     * "Retailer Price :" label.
     */
    TextView logistics_invoice_product_name_tv, casify_invoice_retailer_paidamout_tv, casify_invoice_retailer_custamount_tv,
            casify_invoice_retailer_address_tv, casify_invoice_retailer_mobile_tv, casify_invoice_retailer_name_tv,
            casify_invoice_retailer_paidamout1;
    ImageView logistic_invoice_image_view;
    RecyclerView mobie_logistics_invoice_recycler;
    /**
     * Checklist rows parsed from the response. Json_Parser appends to this list, and the adapter
     * keeps the same list object and reads it each time it binds.
     */
    ArrayList<Logistic_invoice_model> logistic_invoice_model = new ArrayList<>();
    /**
     * logis_id and log_ret_id are read from preferences and become the request parameters;
     * dist_paid_ret_amount is set as a field while the response is parsed.
     */
    String logis_id, log_ret_id, dist_paid_ret_amount, user_id, image,max_price,deducted_price,deduct,name1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm_invoice_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SharedPreferences user_pref = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        // If a key was never saved, the literal "N/A" is used instead; user_id is only logged here
        // and is not sent.
        user_id = user_pref.getString("user_id", "N/A");
        Log.d("check_uidd", user_id);
        SharedPreferences logistics_id = getSharedPreferences("Logistics_id", MODE_PRIVATE);
        // logis_id is posted as "cid" and log_ret_id as "rid"; if either key is absent, the string
        // "N/A" is posted in its place.
        logis_id = logistics_id.getString("logic_id", "N/A");
        Log.d("logic_id", logis_id);
        log_ret_id = logistics_id.getString("logic_retailer_id", "N/A");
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
        // Called last, so every view field is already bound before the response callback writes to
        // it.
        startpickup_request();

    }

    private void startpickup_request() {
        // Both the success listener and the error listener dismiss this indicator, so it ends once
        // the request finishes either way.
        Const.showProgress(this);
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Const.BASE_PATH + "emp_digiOrderInvoiceList.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Const.dismisProgress();
                        Log.i("category", response);
                        // Volley delivers responses on the main thread, so Json_Parser can update
                        // views directly.
                        Json_Parser(response);


                    }
                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        // Volley's NoConnectionError extends NetworkError, so a missing connection
                        // is handled by this first branch. An error type not listed here only
                        // dismisses the progress indicator and shows no message.
                        if (error instanceof NetworkError) {

                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof ServerError) {

                            Toast.makeText(getApplicationContext(),
                                    "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof AuthFailureError) {

                            // An authentication failure is reported with the same connection
                            // message as a network error.
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();


                        } else if (error instanceof ParseError) {

                            Toast.makeText(getApplicationContext(),
                                    "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof NoConnectionError) {

                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof TimeoutError) {

                            Toast.makeText(getApplicationContext(),
                                    "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();

                        }

                    }
                }) {
            // Volley calls this when it builds the POST body, so the ids are read as they are at
            // send time and sent form-encoded as rid and cid.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String username = log_ret_id;
                String customer_id = logis_id;
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("rid", username);
                hashMap.put("cid", customer_id);
                Log.d("rid", customer_id);
                Log.d("customer_id", username);
                return hashMap;
            }

        };

        // Adds the request to the app-wide queue. The listeners run when it completes, after
        // onCreate has already returned.
        AppController.getInstance(OrderConfirmInvoiceList.this).addToReqQueue(myReq);
    }

    private void Json_Parser(String response) {
        try {
            // getString throws JSONException when a key is missing. If any one of these header
            // keys is absent, control jumps to the catch before any view is updated, and the
            // parsing toast is shown.
            JSONObject jsonObject = new JSONObject(response);

            String name = jsonObject.getString("name");
            String id_proof = jsonObject.getString("id_proof");
            String product_img = jsonObject.getString("photo");
            String imei_img = jsonObject.getString("phone_image");
            String deducted_selling_price = jsonObject.getString("deducted_selling_price");
            String product_image = jsonObject.getString("image");
            String ret_name = jsonObject.getString("retname");
            String ret_img = jsonObject.getString("retimage");
            String ret_mob = jsonObject.getString("retmobile");
            String b_shop_name = jsonObject.getString("b_shop_name");
            String b_address = jsonObject.getString("b_address");
            String b_city = jsonObject.getString("b_city");
            String b_state = jsonObject.getString("b_state");
            String b_pincode = jsonObject.getString("b_pincode");
            String email = jsonObject.getString("email");
            String ret_paid_cust_amount = jsonObject.getString("ret_paid_cust_amount");
            dist_paid_ret_amount = jsonObject.getString("dist_paid_ret_amount");



            logistics_invoice_product_name_tv.setText(name);
            casify_invoice_retailer_paidamout_tv.setText("Retailer Price :" + dist_paid_ret_amount);
            casify_invoice_retailer_paidamout1.setText(dist_paid_ret_amount);
            casify_invoice_retailer_custamount_tv.setText("Customer Price :" + ret_paid_cust_amount);
            // Joins address, city and state with commas and appends the pincode directly; for
            // example "12 Lane", "Town", "ST" and "100001" become "12 Lane,Town,ST100001".
            casify_invoice_retailer_address_tv.setText(b_address+","+b_city+","+b_state+b_pincode);
            casify_invoice_retailer_mobile_tv.setText(ret_mob);
            casify_invoice_retailer_name_tv.setText(ret_name);

            // Picasso loads the image asynchronously from the admin base path plus
            // "digi_products/" and the file name, and sets it into the view when it arrives.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"digi_products/"+product_image)
                    .into(logistic_invoice_image_view);

            // getJSONArray throws if "checklist" is absent, and that lands in the same catch after
            // the header views are already filled. Inside each item, optString returns "" for a
            // missing key, so a row is still added.
            JSONArray jsonArray = jsonObject.getJSONArray("checklist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String check_point_id = jsonObject1.optString("check_point_id");
                String checklist_name = jsonObject1.optString("name");
                String ans = jsonObject1.optString("ans");
                String product_con_id = jsonObject1.optString("product_con_id");
                String step = jsonObject1.optString("step");
                // Rows are appended to the field list and do not replace earlier entries.
                logistic_invoice_model.add(new Logistic_invoice_model(check_point_id, checklist_name, ans, product_con_id, step));
            }
            try{
                // The layout id passed here is stored, but onCreateViewHolder inflates
                // R.layout.logistics_invoice_item directly.
                Logistics_invoice_adapter adapter1 = new Logistics_invoice_adapter(getApplicationContext(),R.layout.logistics_invoice_item,
                        logistic_invoice_model);

                // A span count of 1 lays the rows out as a single vertical column.
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),1);
                mobie_logistics_invoice_recycler.setLayoutManager(layoutManager);
                mobie_logistics_invoice_recycler.setAdapter(adapter1);
            }
            catch (Exception e){}


        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(),
                    "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Binds each Logistic_invoice_model to a row that shows its checklist name and either a check
     * icon or a cross icon.
     */
    private class Logistics_invoice_adapter extends RecyclerView.Adapter<Logistics_invoice_adapter.ViewHolder> {
        Context applicationContext;
        int logistics_invoice_item;
        ArrayList<Logistic_invoice_model> logistic_invoice_model;

        public Logistics_invoice_adapter(Context applicationContext, int logistics_invoice_item, ArrayList<Logistic_invoice_model> logistic_invoice_model) {
            this.applicationContext = applicationContext;
            this.logistics_invoice_item = logistics_invoice_item;
            this.logistic_invoice_model = logistic_invoice_model;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot set to false gives the row the parent's
            // layout params, while the RecyclerView attaches the row itself.
            View logpickuplist = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_invoice_item, parent, false);
            ViewHolder vh = new ViewHolder(logpickuplist);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.casify_invoice_text_list_tv.setText(logistic_invoice_model.get(position).getName());

            // The check icon shows only when the answer equals "Yes", ignoring case. Any other
            // value, including "" from a missing ans key, shows the cross. Both icons are set on
            // every bind because a recycled holder keeps the visibility from its previous row.
            if(logistic_invoice_model.get(position).getAns().equalsIgnoreCase("Yes")){
                holder.final_price_cross.setVisibility(View.GONE);
                holder.final_price_check.setVisibility(View.VISIBLE);
            }
            else {
                holder.final_price_cross.setVisibility(View.VISIBLE);
                holder.final_price_check.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            // The count is read from the shared list at call time, so it matches whatever
            // Json_Parser has appended.
            return logistic_invoice_model.size();
        }

        /**
         * Looks up the text view and the two icons once per row view, so binding needs no further
         * findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView casify_invoice_text_list_tv;
            ImageView final_price_cross,final_price_check;

            public ViewHolder(View itemView) {
                super(itemView);
                casify_invoice_text_list_tv = (TextView) itemView.findViewById(R.id.logistics_text_list);
                final_price_cross = (ImageView) itemView.findViewById(R.id.logistics_invoice_cross);
                final_price_check = (ImageView) itemView.findViewById(R.id.logistics_invoice_check);

            }
        }
    }

}
