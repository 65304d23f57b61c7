/*
 * Fetches the employee's confirmed-order invoices and shows them as tappable cards. onCreate reads
 * the employee id from the "Regiter_id" preferences, finds the RecyclerView and calls
 * logistics_request. That method posts the id with Volley; on a reply whose "error" flag is false
 * it turns each entry of the "invoice" array into a ConfirmModel, appends it to the shared list
 * and attaches the inner adapter. The adapter binds each card from that same list, and a tap hands
 * the row's ids to EmpInvoiceDetail through the "Logistics_id" preferences.
 */
package in.telvanix.telvanix_freeversion.Employee;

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

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.Logistics.ConfirmModel;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the confirmed-order invoices for the employee in "Regiter_id"/user_id. Tapping a card
 * stores that row's ids in "Logistics_id" and opens EmpInvoiceDetail.
 */
public class ConfirmListOrder extends AppCompatActivity {
    /**
     * Employee id read in onCreate before logistics_request runs; getParams sends it as "eid", so
     * it must be set before the request is queued.
     */
    String uid;
    RecyclerView logistics_listng_recycler;
    /**
     * Filled only by the response handler and handed to the adapter by reference, so both see the
     * same rows. Each successful response appends, so running the request twice on one instance
     * would list every invoice twice.
     */
    ArrayList<ConfirmModel> logistic_listing_model1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_list_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        // When no id was stored, the literal "N/A" is logged and posted as "eid" unchanged.
        uid = prefs.getString("user_id", "N/A");
        Log.d("check_uid", uid);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // set the back arrow in the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Setting toolbar navigation icon click listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Called right after onBackPressed so these slide animations replace the default
                // transition of the screen being closed.
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        logistics_listng_recycler = (RecyclerView) findViewById(R.id.logistic_confirm_listng_recycler);
        // Runs last because the response handler sets the adapter on logistics_listng_recycler,
        // which must already be looked up.
        logistics_request();
    }
    /**
     * Posts the employee id and builds the card list from the reply. Both listeners dismiss the
     * progress dialog first, so it closes on every outcome. Volley delivers both callbacks on the
     * main thread, which lets them touch views directly.
     */
    private void logistics_request() {
        Const.showProgress(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                (Const.BASE_PATH + "emp_digiOrderInvoiceList.php??"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("category_response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optBoolean gives false when "error" is absent, so a reply with no
                            // flag is treated as success and then must carry an "invoice" array,
                            // or getJSONArray throws into the parse-error toast.
                            Boolean err_status = jsonObject.optBoolean("error");
                            if (err_status == false) {
                                JSONArray jsonArray = jsonObject.getJSONArray("invoice");
                                // An empty "invoice" array still reaches the adapter step, which
                                // attaches an adapter with zero rows and shows an empty list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    // retname is read with getString, so a row without it throws.
                                    // The catch below logs that and shows a parsing message, and
                                    // the adapter is never attached, so no rows show. Every other
                                    // field falls back to "" via optString.
                                    String logo = obj.getString("retname");
                                    String t_status = obj.optString("retimage");
                                    String id = obj.optString("id");
                                    String item_type = obj.optString("b_address");
                                    String name = obj.optString("deducted_selling_price");
                                    String deb_date = obj.optString("retailer_id");
                                    String task_model_assign = obj.optString("confirm_date");
                                    String task_model_belive = obj.optString("digi_txn_no");
                                    String task_model_shop = obj.optString("customer_name");
                                    // The constructor takes its values by position in this order;
                                    // the JSON keys decide what each holds, not the local names
                                    // (for example "name" holds deducted_selling_price).
                                    logistic_listing_model1.add(new ConfirmModel(logo, t_status, id,item_type,name,deb_date,task_model_assign,task_model_belive,task_model_shop));
                                }
                                try {
                                    Logistics_Confirm_listing_Adapter categorynameadapter = new Logistics_Confirm_listing_Adapter(getApplicationContext(), R.layout.logistics_confirm_listing_item, logistic_listing_model1);
                                    // A span count of 1 gives a single column, so the cards stack
                                    // like a vertical list.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                    logistics_listng_recycler.setLayoutManager(gridLayoutManager);
                                    logistics_listng_recycler.setAdapter(categorynameadapter);
                                } catch (Exception e) {
                                }
                            } else {
                                if (err_status == true) {
                                    // An error reply without "error_msg" throws here and is
                                    // reported by the catch below.
                                    String errmsg = jsonObject.getString("error_msg");
                                    // Shows the server's own message; no list is built on this
                                    // branch.
                                    Toast.makeText(getApplicationContext(), errmsg, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            // Covers malformed JSON, a missing "invoice" array, a row without
                            // "retname" and an error reply without "error_msg".
                            Log.e("category_response", "Invalid invoice list reply", e);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Each known Volley error type gets its own toast. Any other VolleyError shows
                // nothing, though the progress dialog is still dismissed above.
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
                Map<String, String> params = new HashMap<>();
                params.put("eid", uid);  //Passing Id
                params.put("ostatus", "1");
                return params;
            }
        };
        // Queued on the app-wide Volley queue; the handlers above run when it completes.
        AppController.getInstance(ConfirmListOrder.this).addToReqQueue(stringRequest);
    }
    /**
     * Binds each ConfirmModel in the activity's list to one card and opens the invoice detail on
     * tap. It holds the same list instance the response handler filled.
     */
    private class Logistics_Confirm_listing_Adapter  extends RecyclerView.Adapter<Logistics_Confirm_listing_Adapter.ViewHolder> {
        Context applicationContext;int logistics_confirm_listing_item;
        ArrayList<ConfirmModel> logistic_listing_model1;
        public Logistics_Confirm_listing_Adapter(Context applicationContext, int logistics_listing_item, ArrayList<ConfirmModel> logistic_listing_model) {
            this.applicationContext = applicationContext;
            this.logistics_confirm_listing_item = logistics_listing_item;
            this.logistic_listing_model1 = logistic_listing_model;
        }

        @NonNull
        @Override
        public Logistics_Confirm_listing_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            // Always inflates logistics_confirm_listing_item, with the parent passed but not
            // attached, as a RecyclerView row requires.
            View v=inflater.inflate(R.layout.logistics_confirm_listing_item,parent,false);
            return new Logistics_Confirm_listing_Adapter.ViewHolder(v);
        }

        @Override

        public void onBindViewHolder(@NonNull Logistics_Confirm_listing_Adapter.ViewHolder holder, final int position) {
            // Builds the image URL as BASE_PATH_APP_ADMIN + "img/" + getLogo(), so with a value
            // "a.png" it loads BASE_PATH_APP_ADMIN + "img/a.png". Picasso loads it asynchronously
            // and replaces any earlier load on a recycled view.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"img/"+logistic_listing_model1.get(position).getLogo()).into(holder.logistic_image);
            holder.logistics_retailer_name_tv.setText(logistic_listing_model1.get(position).getBrand());
            holder.logistics_retailer_address.setText(logistic_listing_model1.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_listing_model1.get(position).getAmount());
            // Prefixes the order value with "Order No." and two spaces, so "TX55" shows as "Order
            // No.  TX55".
            holder.logistics_retailer_order.setText("Order No.  "+logistic_listing_model1.get(position).getOrder_no());
            holder.logistics_retailer_date.setText(logistic_listing_model1.get(position).getDate());

            // A new listener is set on every bind, so a recycled card always opens the row it
            // currently shows, using the position captured at bind time.
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // commit() writes synchronously, so both ids are stored before
                    // EmpInvoiceDetail starts and reads "logic_id" and "logic_retailer_id" in its
                    // onCreate.
                    SharedPreferences.Editor retailer_id = getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE).edit();
                    retailer_id.putString("logic_id",logistic_listing_model1.get(position).getId()).commit();
                    retailer_id.putString("logic_retailer_id",logistic_listing_model1.get(position).getRet_id()).commit();

                    startActivity(new Intent(getApplicationContext(), EmpInvoiceDetail.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reflects the shared list, so rows appended by the response handler count as soon as
            // the adapter is attached.
            return logistic_listing_model1.size();
        }

        /**
         * Looks up each card's views once when the row is inflated, so binding does not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView logistic_image;
            TextView logistics_retailer_name_tv,logistics_retailer_order,logistics_retailer_date,logistics_retailer_address,logistics_retailer_amount_tv,logistics_retailer_pickup_status;
            CardView logistic_main_card;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                logistic_image=(ImageView)itemView.findViewById(R.id.logistics_listing_image);
                logistic_main_card=(CardView)itemView.findViewById(R.id.logistic_main_card);


                logistics_retailer_name_tv=(TextView)itemView.findViewById(R.id.logistics_retailer_name);
                logistics_retailer_address=(TextView)itemView.findViewById(R.id.logistics_retailer_address);
                logistics_retailer_amount_tv=(TextView)itemView.findViewById(R.id.logistics_retailer_amount);
                logistics_retailer_pickup_status=(TextView)itemView.findViewById(R.id.logistics_retailer_pickup_status);
                logistics_retailer_order=(TextView)itemView.findViewById(R.id.logistics_retailer_order);
                logistics_retailer_date=(TextView)itemView.findViewById(R.id.logistics_retailer_date);

            }
        }
    }
}
