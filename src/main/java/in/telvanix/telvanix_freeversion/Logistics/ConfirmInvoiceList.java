/*
 * Requests an invoice for one pickup and shows it. onCreate takes a retailer id and a logistics id
 * from SharedPreferences and posts them to the Const.ret_orderInvoice URL via the Volley queue in
 * AppController. Json_Parser fills the header views from the JSON reply and turns its "checklist"
 * array into models. A private RecyclerView adapter draws those models as rows marked with a check
 * or a cross. Const's progress dialog spans the request and is closed in both callbacks.
 */
package in.telvanix.telvanix_freeversion.Logistics;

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
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Logistic_invoice_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmInvoiceList extends AppCompatActivity {
    /**
     * Rows for the checklist. This object is handed to the adapter as is, so the RecyclerView
     * draws from it directly. It is filled only in Json_Parser.
     */
    ArrayList<Logistic_invoice_model> logistic_invoice_model = new ArrayList<>();
    TextView logistics_invoice_product_name_tv,casify_invoice_retailer_paidamout_tv,casify_invoice_retailer_custamount_tv,
            casify_invoice_retailer_address_tv,casify_invoice_retailer_mobile_tv,casify_invoice_retailer_name_tv,casify_invoice_retailer_paidamout1;
    RecyclerView mobie_logistics_invoice_recycler;
    Button submit_verification_btn;
    String user_id,name1,deducted_price,max_price,deduct,image,dist_paid_ret_amount;
  ImageView logistic_invoice_image_view;

    /**
     * Set in onCreate from the "Logistics_id" preferences. getParams reads them when the body is
     * built, so they must hold their values before the request is queued.
     */
    String logis_id,log_ret_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_invoice_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Defaults to "N/A" if nothing is stored; here it is only logged.
        user_id = getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_id", "N/A");
        Log.d("check_uidd", user_id);

        // Absent keys yield the text "N/A", and that text is then posted as the rid or cid value.
        SharedPreferences sp_logis = getSharedPreferences("Logistics_id", MODE_PRIVATE);
        logis_id = sp_logis.getString("logic_id", "N/A");
        Log.d("logic_id", logis_id);

        log_ret_id = sp_logis.getString("logic_retailer_id", "N/A");
        Log.d("logic_retailer_id", log_ret_id);
        // The response handler sets text on these views, so they must be looked up during
        // onCreate, before the reply is delivered.
        logistics_invoice_product_name_tv=(TextView) findViewById(R.id.casify_invoice_product_name);
        casify_invoice_retailer_paidamout_tv=(TextView) findViewById(R.id.casify_invoice_retailer_paidamout);
        casify_invoice_retailer_custamount_tv=(TextView) findViewById(R.id.casify_invoice_retailer_custamount);
        casify_invoice_retailer_address_tv=(TextView) findViewById(R.id.casify_invoice_retailer_address);
        casify_invoice_retailer_mobile_tv=(TextView) findViewById(R.id.casify_invoice_retailer_mobile);
        casify_invoice_retailer_name_tv=(TextView) findViewById(R.id.casify_invoice_retailer_name);
         casify_invoice_retailer_paidamout1=(TextView) findViewById(R.id.casify_invoice_retailer_paidamout1);
        logistic_invoice_image_view=(ImageView) findViewById(R.id.logistic_invoice_image);
        mobie_logistics_invoice_recycler=(RecyclerView) findViewById(R.id.mobie_telvanix_invoice_recycler);
        // The single request this instance makes; its reply is the only one parsed into the list.
        startpickup_request();
    }
    /**
     * Queues a POST carrying rid and cid and routes the body to Json_Parser. The method returns
     * immediately; Volley delivers either callback later on the main thread, where touching views
     * is allowed.
     */
    private void startpickup_request() {
        // Matched by Const.dismisProgress in each callback, so success and failure both close the
        // dialog.
        Const.showProgress(this);
        StringRequest request = new StringRequest(Request.Method.POST, Const.ret_orderInvoice,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closed before parsing, so a reply that cannot be parsed shows only the
                        // toast from Json_Parser.
                        Const.dismisProgress();
                        Log.i("category", response);
                        Json_Parser(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors outside the types tested below close the dialog without a toast.
                        // A NoConnectionError is also a NetworkError, so it takes the first
                        // message.
                        Const.dismisProgress();
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            // Server failures get a server-specific message here, separate from
                            // the connection message.
                            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            // An authentication failure reuses the connection message.
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext()," Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(),"Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // Invoked by Volley when it encodes the POST body after queuing, so it picks up the id
            // fields' current values.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                params.put("rid", log_ret_id);
                params.put("cid", logis_id);
                Log.d("rid", logis_id);
                Log.d("customer_id", log_ret_id);
                return params;
            }
        };
        // Hands the request to the shared queue in AppController, which performs it off the main
        // thread.
        AppController.getInstance(this).addToReqQueue(request);

    }

    /**
     * Fills the header views and the checklist from the response. Header keys are read with
     * getString, which throws if a key is absent. The first missing key jumps to the catch, which
     * shows a message. Views set before that point stay filled; later ones and the list stay empty.
     */
    private void Json_Parser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

// getString turns non-string JSON values into text, so a numeric 450 arrives as "450".
String name=jsonObject.getString("name");
String d_id=jsonObject.getString("id_proof");
                String p_image=jsonObject.getString("photo");
                String phone_image=jsonObject.getString("phone_image");
            String dsp=jsonObject.getString("deducted_selling_price");
                 String image=jsonObject.getString("image");
                String r_name=jsonObject.getString("retname");
                String r_image=jsonObject.getString("retimage");
                String r_mobile=jsonObject.getString("retmobile");
            // shopname,address,city,state,pincode

                String r_shopname=jsonObject.getString("b_shop_name");
                String r_address=jsonObject.getString("b_address");
                String r_city=jsonObject.getString("b_city");
                String r_state=jsonObject.getString("b_state");
                String r_pincode=jsonObject.getString("b_pincode");
                String r_email=jsonObject.getString("email");
           String r_cust_paidamount=jsonObject.getString("ret_paid_cust_amount");
          // Stored in a field instead of a local, and shown twice below: once with a label, once
          // bare.
          dist_paid_ret_amount=jsonObject.getString("dist_paid_ret_amount");


                logistics_invoice_product_name_tv.setText(name);
                // A reply value of 450 displays as "Retailer Price :450", and the view on the next
                // line shows "450".
                casify_invoice_retailer_paidamout_tv.setText("Retailer Price :"+dist_paid_ret_amount);
                casify_invoice_retailer_paidamout1.setText(dist_paid_ret_amount);
                casify_invoice_retailer_custamount_tv.setText("Customer Price :"+r_cust_paidamount);
                casify_invoice_retailer_address_tv.setText(r_address+","+r_city+","+r_state+r_pincode);
                casify_invoice_retailer_mobile_tv.setText(r_mobile);
                casify_invoice_retailer_name_tv.setText(r_name);
                // This image is the local read from the reply and shadows the activity's image
                // field, which stays unchanged. Picasso fetches the picture in the background and
                // sets it when it arrives.
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image).into(logistic_invoice_image_view);

          JSONArray jsonArray2 = jsonObject.getJSONArray("checklist");
            // Zero entries give zero rows; the adapter is still attached with nothing to draw.
            for (int in = 0; in < jsonArray2.length(); in++) {

                JSONObject jsonObject2 = jsonArray2.getJSONObject(in);
                // optString yields "" when a key is missing, so an item lacking "ans" is drawn
                // with the cross.
                String check_point_id = jsonObject2.optString("check_point_id");
                String name2 = jsonObject2.optString("name");
                String ans = jsonObject2.optString("ans");
                String product_con_id = jsonObject2.optString("product_con_id");

                // Built from four values of this checklist item.
                Logistic_invoice_model logistic_invoice_model1 = new Logistic_invoice_model(check_point_id, name2, ans, product_con_id);

                // Added to the activity's list. That list is not cleared here, and one reply is
                // parsed per instance, so entries are not duplicated.
                logistic_invoice_model.add(logistic_invoice_model1);
            }
            try {
                Logistics_invoice_adapter customAdapter = new Logistics_invoice_adapter(getApplicationContext(), R.layout.logistics_invoice_item, logistic_invoice_model);
                // A span count of 1 gives one column, so rows stack vertically.
                GridLayoutManager mLayoutManager3 = new GridLayoutManager(getApplicationContext(), 1);
                mobie_logistics_invoice_recycler.setLayoutManager(mLayoutManager3);
                mobie_logistics_invoice_recycler.setAdapter(customAdapter);

            } catch (Exception e) {

            }
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Turns checklist models into rows with a name and a check or cross icon. It stores the list
     * it is given, not a copy, so it draws the activity's current entries.
     */
    private class Logistics_invoice_adapter extends RecyclerView.Adapter<Logistics_invoice_adapter.ViewHolder> {


        Context applicationContext;
        int logistics_invoice_item;
        ArrayList<Logistic_invoice_model> logistic_invoice_model;

        public Logistics_invoice_adapter(Context applicationContext, int logistics_invoice_item, ArrayList<Logistic_invoice_model> logistic_invoice_model) {
            this.applicationContext = applicationContext;
            this.logistics_invoice_item = logistics_invoice_item;
            this.logistic_invoice_model=logistic_invoice_model;

        }

        @Override
        public Logistics_invoice_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the parent's layout params without attaching; RecyclerView adds the view to
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_invoice_item, parent, false);
            Logistics_invoice_adapter.ViewHolder viewHolder = new Logistics_invoice_adapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Logistics_invoice_adapter.ViewHolder holder, final int position) {
            holder.casify_invoice_text_list_tv.setText(logistic_invoice_model.get(position).getName());
            final String cblist = logistic_invoice_model.get(position).getAns();
            // Case-insensitive, so "yes" and "YES" both show the check; any other answer, empty
            // included, shows the cross. Each branch sets both icons because a reused holder would
            // otherwise keep the previous row's icon.
            if (cblist.equalsIgnoreCase("Yes")) {
                holder.final_price_cross.setVisibility(View.GONE);
                holder.final_price_check.setVisibility(View.VISIBLE);
            } else {
                holder.final_price_cross.setVisibility(View.VISIBLE);
                holder.final_price_check.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Equal to the number of checklist entries appended by Json_Parser.
            return logistic_invoice_model.size();
        }

        /**
         * Holds the row's text view and its two icon views so that binding does not look them up
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView casify_invoice_text_list_tv;
            ImageView final_price_cross, final_price_check;
            public ViewHolder(View itemView) {
                super(itemView);

                casify_invoice_text_list_tv = itemView.findViewById(R.id.logistics_text_list);
                final_price_cross = itemView.findViewById(R.id.logistics_invoice_cross);
                final_price_check = itemView.findViewById(R.id.logistics_invoice_check);

            }
        }

    }
}
