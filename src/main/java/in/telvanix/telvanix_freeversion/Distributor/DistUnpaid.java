/*
 * Shows a single-column list of orders from the ret_paidCustomerOrderList endpoint for the stored
 * user and role, and lets the user open one in InvoiceDistList. onCreate reads the login values
 * from "Regiter_id" and the last selected entry's ids from "Logistics_id", then sends one POST.
 * Json_Parser turns the response into Logistics_varification_listing_model entries, which the
 * inner adapter binds to upaid_recyler rows. Tapping a row's card or its submit view stores that
 * entry's id, order number and retailer id back into "Logistics_id" and starts InvoiceDistList.
 * DistPaid writes the same "Logistics_id" keys, so the values read here come from whichever list
 * card was tapped last.
 */
package in.telvanix.telvanix_freeversion.Distributor;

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
import in.telvanix.telvanix_freeversion.Logistics.Logistics_varification_listing_model;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistUnpaid extends AppCompatActivity {

    RecyclerView logistic_varification_listng_recycler;
    TextView data_not;
    /**
     * Filled only by Json_Parser and passed by reference to the adapter, so the entries appended
     * here are the rows shown.
     */
    ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model = new ArrayList<>();
    String user_id,log_ret_id,logis_id;
    String uid,role,user_role;



    /**
     * setContentView must come before the findViewById calls. uid and user_role must be stored
     * before the request is queued, because getParams reads them when Volley builds the body.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist_unpaid);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // getSupportActionBar returns this toolbar's action bar only because setSupportActionBar
        // ran just before it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        data_not=findViewById(R.id.data_not1);

        // onBackPressed runs first and overridePendingTransition right after, so the slide_in and
        // side_out animations apply to closing this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });


        // uid and user_id read the same "user_id" key, and both
        // become "N/A" if it was never stored.
        SharedPreferences prf = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid=prf.getString("user_id", "N/A");
        user_role= prf.getString( "user_role","N/A");
        user_id=prf.getString( "user_id","N/A");
        Log.d("check_uidd",user_id);

        // "Logistics_id" holds the entry last tapped on a list card, here or in DistPaid. Before
        // any tap, both values read here are "N/A".
        SharedPreferences prf2 = getSharedPreferences("Logistics_id", Context.MODE_PRIVATE);
        logis_id=prf2.getString("logic_id", "N/A");
        Log.d("logic_id",logis_id);
        log_ret_id=prf2.getString("logic_retailer_id", "N/A");
        Log.d("logic_retailer_id",log_ret_id);

        logistic_varification_listng_recycler=findViewById(R.id.logistic_varification_listng_recycler);

        // Sent once per onCreate. A recreated activity starts with a new empty list and requests
        // again.
        logistics_varification_listing_request();

    }

    /**
     * POSTs the form fields from getParams to Const.BASE_PATH + "ret_paidCustomerOrderList.php?".
     * No Const.gif and dismisgif pair wraps this request.
     */
    private void logistics_varification_listing_request() {
        StringRequest stringRequest= new StringRequest(Request.Method.POST, Const.BASE_PATH+"ret_paidCustomerOrderList.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Volley delivers this on the main thread, so the parser can change views
                        // directly.
                        Log.d("check_responsee",response);
                        Json_Parser(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError extends NetworkError in Volley, so it matches this first
                // branch. A ServerError shows a server error message.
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
                    // TimeoutError is the last case checked. Any other VolleyError type shows no
                    // toast.
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }){
            // Called by Volley when it encodes the body. It uses the uid and user_role fields set
            // in onCreate, with pstatus fixed at "1". HashMap gives the keys no fixed order.
            @Override
            protected Map<String,String> getParams() throws AuthFailureError
            {
                Map<String,String> params = new HashMap<String,String>();
                params.put("uid",uid);
                params.put("role",user_role);
                params.put("pstatus","1");
                return params;
            }
        };

        // The list is filled only later, through the listeners above.
        AppController.getInstance(DistUnpaid.this).addToReqQueue(stringRequest);

    }

    /**
     * Expects a JSON object with a boolean "error" and, when that is false, a "pickups" array.
     * optBoolean gives false when "error" is absent, so such a body is treated as success.
     */
    private void Json_Parser(String response) {
        try {
            JSONObject jobj= new JSONObject(response);

            boolean error_code =jobj.optBoolean("error");
            jobj.optString("error_msg");

            if(!error_code){

                // If "pickups" is missing, the JSONException is caught below.
                // No list is shown and data_not is made visible.
                JSONArray jsonArray = jobj.getJSONArray("pickups");
                // Each entry is appended to the shared list. optString fields that are missing
                // become "", so a row shows blank text instead of failing.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);

                    String id =jsonObject.optString("id");
                    String product_cont_id=jsonObject.optString("product_con_id");
                    String retailer_id=jsonObject.optString("retailer_id");
                    String amount=jsonObject.optString("name");

                    String retname =jsonObject.optString("retname");
                    String image=jsonObject.optString("retimage");
                    String order_no=jsonObject.optString("digi_txn_no");

                    String pickup_amount=jsonObject.optString("deducted_selling_price");
                    String pstatus =jsonObject.optString("customer_paid_status");
                    String verified_date=jsonObject.optString("verified_date");

                    // getString throws when verify_status is missing. The loop then stops, the
                    // catch shows data_not, and rows parsed so far stay in the list without an
                    // adapter.
                    String v_status=jsonObject.getString("verify_status");
                    String pickup_status =jsonObject.optString("vstatus");
                    // The thirteenth constructor slot gets "retailer_price" here, where DistPaid
                    // passes "image". The same model type therefore carries different data
                    // depending on which screen parsed it.
                    String ret_price=jsonObject.optString("retailer_price");



                    Logistics_varification_listing_model log_varification_listing_modl = new Logistics_varification_listing_model(id,product_cont_id,retailer_id,amount,retname,image,order_no,pickup_amount,pstatus,verified_date,v_status,pickup_status,ret_price);
                    logistic_varificatio_listing_model .add(log_varification_listing_modl);
                }

                // Wired only after the whole array is parsed. A span count of 1 gives a single
                // column, and an exception here is caught and ignored.
                try {
                    Logistics_Varification_listing_Adapter adapter = new Logistics_Varification_listing_Adapter(getApplicationContext(), R.layout.upaid_recyler, logistic_varificatio_listing_model);
                    GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 1);
                    logistic_varification_listng_recycler.setLayoutManager(glm);
                    logistic_varification_listng_recycler.setAdapter(adapter);

                }catch (Exception ee){

                }

            }else if(error_code){
                // Becomes visible when the server flags an error or the body cannot be parsed,
                // and nothing hides it again.
                data_not.setVisibility(View.VISIBLE);


            }

        } catch (JSONException e) {
            // Only data_not changes here. No stack trace is printed.
            data_not.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the activity's list to upaid_recyler rows. It keeps the same ArrayList reference, so
     * its count follows that list. As a non-static inner class it calls the activity's
     * getApplicationContext and startActivity directly.
     */
    private class Logistics_Varification_listing_Adapter extends RecyclerView.Adapter<Logistics_Varification_listing_Adapter.ViewHolder> {


        Context applicationContext;
        int logistics_varification_listing_item;
        ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model ;

        public Logistics_Varification_listing_Adapter(Context applicationContext, int logistics_varification_listing_item, ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model) {
            this.applicationContext=applicationContext;
            this.logistics_varification_listing_item=logistics_varification_listing_item;
            this.logistic_varificatio_listing_model=logistic_varificatio_listing_model;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot false, RecyclerView adds the row itself and still takes layout
            // params from parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upaid_recyler,parent,false);
            ViewHolder viewHolder=new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The image URL is Const.BASE_PATH_APP_ADMIN + "img/" + the entry's logo value, loaded
            // asynchronously by Picasso.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"img/"+logistic_varificatio_listing_model.get(position).getLogo()).into(holder.logistic_image);
            holder.logistics_retailer_name_tv.setText(logistic_varificatio_listing_model.get(position).getBrand());
            // Prefixed for display. For example, a getAddress value of 1234 shows as "Order No.
            // 1234".
            holder.logistics_retailer_address.setText("Order No. "+logistic_varificatio_listing_model.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_varificatio_listing_model.get(position).getAmount());
            holder.logistics_retailer_varified_pickup_status.setText(logistic_varificatio_listing_model.get(position).getVstatus());
            // Whatever getImage returns for this entry is shown after the "Retailer Price : "
            // label.
            holder.logistics_varified_price_retailer_amount.setText("Retailer Price : "+logistic_varificatio_listing_model.get(position).getImage());
            holder.logistics_varified_retailer_name_amount.setText(logistic_varificatio_listing_model.get(position).getName());

            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("logic_id",logistic_varificatio_listing_model.get(position).getId()).commit();
                    editor.putString("logic_retailer_id",logistic_varificatio_listing_model.get(position).getRet_id()).commit();

                }
            });

            // Stores logic_id, order_no and logic_retailer_id, each with commit, which writes
            // synchronously. The keys are therefore saved before InvoiceDistList starts.
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("logic_id",logistic_varificatio_listing_model.get(position).getId()).commit();
                    editor.putString("order_no",logistic_varificatio_listing_model.get(position).getAddress()).commit();
                    editor.putString("logic_retailer_id",logistic_varificatio_listing_model.get(position).getRet_id()).commit();
                    Intent keyint = new Intent(getApplicationContext(), InvoiceDistList.class);
                    startActivity(keyint);

                }
            });

            // submit_verification_btn runs the same steps as the card, so both lead to
            // InvoiceDistList with the same stored keys.
            holder.submit_verification_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("logic_id",logistic_varificatio_listing_model.get(position).getId()).commit();
                    editor.putString("order_no",logistic_varificatio_listing_model.get(position).getAddress()).commit();
                    editor.putString("logic_retailer_id",logistic_varificatio_listing_model.get(position).getRet_id()).commit();
                    Intent keyint = new Intent(getApplicationContext(), InvoiceDistList.class);
                    startActivity(keyint);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Equals the number of entries Json_Parser appended to the shared list.
            return logistic_varificatio_listing_model.size();
        }

        /**
         * Looks up the row's nine views once per inflated row, so recycled rows reuse them.
         * submit_verification_btn is declared as a TextView and still takes a click listener like
         * any view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView logistics_retailer_amount_tv,
                    logistics_retailer_address,
                    logistics_retailer_name_tv,
                    logistics_retailer_varified_pickup_status,
                    logistics_varified_retailer_name_amount,
                    logistics_varified_price_retailer_amount,
                    submit_verification_btn;
            ImageView logistic_image;
            CardView logistic_main_card;
            public ViewHolder(View itemView) {
                super(itemView);
                logistics_retailer_varified_pickup_status=itemView.findViewById(R.id.logistics_retailer_varified_pickup_status);
                submit_verification_btn=itemView.findViewById(R.id.submit_verification_btn);
                logistic_image=itemView.findViewById(R.id.logistics_varified_listing_image);
                logistic_main_card=itemView.findViewById(R.id.logistic_varified_main_card);
                logistics_varified_price_retailer_amount=itemView.findViewById(R.id.logistics_varified_price_retailer_amount);
                logistics_varified_retailer_name_amount=itemView.findViewById(R.id.logistics_varified_retailer_name_amount);
                logistics_retailer_name_tv= itemView.findViewById(R.id.logistics_varified_retailer_name);
                logistics_retailer_address= itemView.findViewById(R.id.logistics_varified_retailer_address);
                logistics_retailer_amount_tv=itemView.findViewById(R.id.logistics_varified_retailer_amount);

            }

        }
    }
}
