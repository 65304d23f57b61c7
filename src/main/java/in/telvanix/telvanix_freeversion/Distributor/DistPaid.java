/*
 * Shows a single-column list of orders fetched from the server for the stored user and role, and
 * lets the user open one of them in InvoiceDistList. onCreate sets up the toolbar, reads the login
 * values from the "Regiter_id" preferences and fires one POST request. Volley then passes the body
 * to Json_Parser, which turns each "pickups" entry into a Logistics_varification_listing_model and
 * attaches the inner adapter. The adapter reads the activity's own list object and binds one card
 * per entry. Tapping a card writes that entry's id, retailer id and order value into the
 * "Logistics_id" preferences, the same store DistUnpaid reads at start-up, and then starts
 * InvoiceDistList.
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

public class DistPaid extends AppCompatActivity{

    /**
     * Message view for the failure cases: a true "error" flag or a JSONException. This class only
     * ever makes it visible and never hides it.
     */
    TextView data_not;
    RecyclerView logistic_varification_listng_recycler;
    /**
     * Filled only by Json_Parser and passed by reference to the adapter, so the entries appended
     * here are exactly the rows the RecyclerView shows.
     */
    ArrayList<Logistics_varification_listing_model> logistic_varificatio_listing_model = new ArrayList<>();
    String uid,role,user_role;

    /**
     * Order matters here: setContentView must run before any findViewById. uid and user_role must
     * also be stored before the request is queued, because getParams reads those fields when
     * Volley builds the body.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist_paid);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        // getSupportActionBar only returns this toolbar's action bar after setSupportActionBar has
        // run, so these two calls cannot be swapped.
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow uses normal back handling, which by default finishes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        data_not=(TextView)findViewById(R.id.data_not1);
        // If no login has been stored, uid and user_role fall back
        // to the literal "N/A", and that value is posted to the server as-is.
        SharedPreferences pref = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = pref.getString("user_id", "N/A");
        user_role= pref.getString( "user_role","N/A");
        logistic_varification_listng_recycler=findViewById(R.id.logistic_varification_listng_recycler);

        // Sent once per onCreate. A recreated activity, for example after rotation, starts with a
        // new empty list and asks the server again.
        logistics_varification_listing_request();

    }

    /**
     * Builds a form-encoded POST to Const.digi_verifiedOrderList and queues it through
     * AppController. Const.gif is called before queueing and Const.dismisgif is called in both
     * callbacks, so each outcome pairs the two calls.
     */
    private void logistics_varification_listing_request() {
        Const.gif(this);
        StringRequest stringRequest= new StringRequest(Request.Method.POST, Const.digi_verifiedOrderList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this on the main thread, so Json_Parser can update views
                        // directly.
                        Const.dismisgif();
                        Log.d("check_res",response);
                        Json_Parser(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisgif();
                // The branch order matters because NoConnectionError is a subclass of NetworkError
                // in Volley. A no-connection failure therefore matches the first branch.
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
                    // TimeoutError is the last case checked. Any other VolleyError type falls
                    // through every branch and shows no toast.
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }){
            // Volley calls this when it encodes the body, after onCreate has stored the fields.
            // The body carries the current uid and user_role with vstatus fixed at "1". HashMap
            // gives the keys no fixed order.
            @Override
            protected Map<String,String> getParams() throws AuthFailureError
            {
                Map<String,String> params = new HashMap<String,String>();
                params.put("uid",uid);
                params.put("role",user_role);
                params.put("vstatus","1");
                return params;
            }
        };

        // Results come back only through the two listeners above, so the list stays empty until
        // onResponse runs.
        AppController.getInstance(DistPaid.this).addToReqQueue(stringRequest);

    }

    /**
     * Expects a JSON object with a boolean "error" and, when that is false, a "pickups" array.
     * optBoolean returns false when "error" is missing or not a boolean, so such a body is treated
     * as success and goes on to read "pickups".
     */
    private void Json_Parser(String response) {

        try {
            JSONObject jobj= new JSONObject(response);

            boolean error_code =jobj.optBoolean("error");
            jobj.optString("error_msg");

            if(!error_code){

                // getJSONArray throws if "pickups" is missing. The catch below then shows
                // data_not. An empty array leaves data_not hidden.
                JSONArray jsonArray = jobj.getJSONArray("pickups");
                // Each entry is appended to the shared list. Fields read with optString become ""
                // when missing, so a row shows blank text instead of failing.
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);

                    String id =jsonObject.optString("id");
                    String product_cont_id=jsonObject.optString("product_con_id");
                    String retailer_id=jsonObject.optString("retailer_id");
                    String amount=jsonObject.optString("name");

                    String retname =jsonObject.optString("retname");
                    String image=jsonObject.optString("retimage");
                    String address=jsonObject.optString("digi_txn_no");

                    String ret_amount=jsonObject.optString("deducted_selling_price");
                    String pstatus =jsonObject.optString("customer_paid_status");
                    String vrdate=jsonObject.optString("verified_date");

                    // verify_status is read with getString, so a single entry without it throws.
                    // The catch then shows data_not, entries parsed before it stay in the list,
                    // and no adapter is set.
                    String v_status=jsonObject.getString("verify_status");
                    String status=jsonObject.optString("vstatus");
                    String log_img =jsonObject.optString("image");



                    // Thirteen strings go into the model by position, so swapping two arguments
                    // swaps what the card shows for them.
                    Logistics_varification_listing_model log_varification_listing_modl = new Logistics_varification_listing_model(id,product_cont_id,retailer_id,amount,retname,image,address,ret_amount,pstatus,vrdate,v_status,status,log_img);
                    logistic_varificatio_listing_model .add(log_varification_listing_modl);
                }

                // The adapter is set only after the loop, so the list is complete when first
                // drawn. A span count of 1 gives a single column. Any exception here is caught and
                // ignored, which leaves the RecyclerView without an adapter and data_not
                // unchanged.
                try {
                    Logistics_Varification_listing_Adapter adapter = new Logistics_Varification_listing_Adapter(getApplicationContext(), R.layout.log_verified_list_data, logistic_varificatio_listing_model);
                    GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 1);
                    logistic_varification_listng_recycler.setLayoutManager(glm);
                    logistic_varification_listng_recycler.setAdapter(adapter);

                }catch (Exception ee){

                }

            }else if(error_code){

                // A true "error" flag skips the list entirely and only shows the message.
                data_not.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            data_not.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the activity's list to cards inflated from log_verified_list_data. It keeps the same
     * ArrayList reference it is given, so its count follows that list. As a non-static inner class
     * it calls the activity's getApplicationContext and startActivity directly.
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
            // With attachToRoot false, RecyclerView adds the row itself while the parent still
            // supplies its layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_verified_list_data,parent,false);
            ViewHolder viewHolder=new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The image URL is Const.BASE_PATH_APP_ADMIN + "img/" + the entry's logo value, and
            // Picasso loads it asynchronously into the row's ImageView.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"img/"+logistic_varificatio_listing_model.get(position).getLogo()).into(holder.logistic_image);
            holder.logistics_retailer_name_tv.setText(logistic_varificatio_listing_model.get(position).getBrand());
            // The value is shown with a leading "#". For example, a getAddress value of 1234
            // displays as "#1234".
            holder.logistics_retailer_address.setText("#"+logistic_varificatio_listing_model.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_varificatio_listing_model.get(position).getAmount());
            holder.logistics_retailer_varified_pickup_status.setText(logistic_varificatio_listing_model.get(position).getVstatus());
            holder.logistics_varified_price_retailer_amount.setText(logistic_varificatio_listing_model.get(position).getVerified_date());
            holder.logistics_varified_retailer_name_amount.setText(logistic_varificatio_listing_model.get(position).getName());

            // position is final so the listener can use it. The listener looks up the entry that
            // was at that index when the row was bound.
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // Each commit writes to disk synchronously, so the keys are stored before
                    // startActivity below runs. The address slot holds digi_txn_no here.
                    editor.putString("logic_id",logistic_varificatio_listing_model.get(position).getId()).commit();
                    editor.putString("logic_retailer_id",logistic_varificatio_listing_model.get(position).getRet_id()).commit();
                    editor.putString("order_no",logistic_varificatio_listing_model.get(position).getAddress()).commit();

                    // The Intent only names the target with the application context. startActivity
                    // is the activity's own method, so InvoiceDistList opens in this task without
                    // extra flags.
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
         * Looks up the row's eight views once per inflated row, so recycled rows reuse them in
         * onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder  {

            TextView logistics_retailer_name_tv,logistics_retailer_address,logistics_retailer_amount_tv,logistics_retailer_varified_pickup_status,logistics_varified_price_retailer_amount,logistics_varified_retailer_name_amount;
            ImageView logistic_image;
            CardView logistic_main_card;
            public ViewHolder(View itemView) {
                super(itemView);
                logistics_retailer_varified_pickup_status=itemView.findViewById(R.id.logistics_retailer_varified_pickup_status);
                logistic_image=itemView.findViewById(R.id.logistics_varified_listing_image);
                logistic_main_card=itemView.findViewById(R.id.logistic_varified_main_card);
                logistics_varified_price_retailer_amount=itemView.findViewById(R.id.logistics_varified_price_retailer_amount);
                logistics_retailer_name_tv= itemView.findViewById(R.id.logistics_varified_retailer_name);
                logistics_varified_retailer_name_amount=itemView.findViewById(R.id.logistics_varified_retailer_name_amount);
                logistics_retailer_address= itemView.findViewById(R.id.logistics_varified_retailer_address);
                logistics_retailer_amount_tv=itemView.findViewById(R.id.logistics_varified_retailer_amount);

            }

        }
    }



}
