/*
 * Shows the signed-in user's orders that have status 0 (not confirmed) as a refreshable list and
 * routes a tapped order to its next screen. onCreate reads uid and user_role from the "Regiter_id"
 * preferences and calls logistics_request, which POSTs them to the server. Json_Parser then turns
 * the reply's "pickups" array into Logistic_listing_model rows, binds them through a fresh
 * Logistics_listing_Adapter, and toggles log_data. Pull-to-refresh clears the shared list and
 * repeats the request. Back and up navigation, plus the menu, only act after
 * Const.CheckInternetConnection passes. Tapping a row saves its ids to "Logistics_id" preferences
 * and opens IMEI_number_activity or InvoiceDistList by role and order status.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;
import in.telvanix.telvanix_freeversion.Telvanix.IMEI_number_activity;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Logistic_listing_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistNotConfirm extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used for the connection checks and toasts.
     */
    Context context;
    /**
     * Both come from the "Regiter_id" preferences and default to "N/A" when missing, so an
     * unregistered role falls into the non-retailer branches everywhere.
     */
    String uid, user_role;
    SwipeRefreshLayout pullToRefresh;
    RecyclerView logistics_listng_recycler;
    /**
     * The adapter keeps this same list object, so clearing or appending here changes what the
     * adapter shows after the next notify.
     */
    ArrayList<Logistic_listing_model> logistic_listing_model = new ArrayList<>();
    /**
     * Stays null until the first successful parse, which is why onRefresh checks it before
     * notifying.
     */
    Logistics_listing_Adapter logistics_listing_adapter;
    TextView logOutlogOut;
    /**
     * Empty-state text, shown only when the server reply has "error" set to true.
     */
    TextView log_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist_not_confirm);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        pullToRefresh = findViewById(R.id.pullToRefresh); // swiperefresh
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        log_data = findViewById(R.id.log_data);


        // The listener only runs on a later tap, so user_role is already read from preferences by
        // then even though the read comes after this line.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // Retailers and customers return to TelvanixMainActivity on a fresh task. The
                    // NEW_TASK | CLEAR_TASK flags drop every activity under this one. Every other
                    // role goes through onBackPressed.
                    if (user_role.equalsIgnoreCase("retailer") || user_role.equalsIgnoreCase("customer")) {
                        Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The current screen is finished first and the slide animation set before
                        // the main screen starts.
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                        startActivity(intent);
                    } else {
                        onBackPressed();
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // uid and user_role must be loaded before the first logistics_request below, because
        // getParams reads them when the request is sent.
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id", "N/A");
        user_role = sharedPreferences.getString("user_role", "N/A");

        logistics_listng_recycler = (RecyclerView) findViewById(R.id.logistic_listng_recycler);
        // A refresh hides the list and empties it before re-requesting, so Json_Parser appends to
        // an empty list and rows are not duplicated.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { //swiperefresh
                logistics_listng_recycler.setVisibility(View.GONE);
                logistic_listing_model.clear();
                if (logistics_listing_adapter != null) {
                    logistics_listing_adapter.notifyDataSetChanged();
                }
                // Sets the spinner colours each time a refresh starts.
                pullToRefresh.setColorSchemeResources(R.color.orange, R.color.greenlight, R.color.green);
                logistics_request();
            }
        });

        // Initial load; later loads come only from pull-to-refresh.
        logistics_request();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.distributor_dashboard, menu);
        return true;
    }

    // dashboard menu below
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Distributors and retailers get two entries (this list and DistConfirm); every other
        // role, including "N/A", also gets DistPaid and DistUnpaid. Choosing nav_pick opens
        // another copy of this screen on top of the current one.
        int id = item.getItemId();

        if(user_role.equalsIgnoreCase("distributor") || user_role.equalsIgnoreCase("retailer"))
        {
            if (id == R.id.nav_pick) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(getApplicationContext(), DistNotConfirm.class));
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            } else if (id == R.id.nav_item_seven) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(getApplicationContext(), DistConfirm.class));
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }

        }

        else
        {
            if (id == R.id.nav_pick) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(getApplicationContext(), DistNotConfirm.class));
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            } else if (id == R.id.nav_veri) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(getApplicationContext(), DistPaid.class));
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            } else if (id == R.id.nav_item_six) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(getApplicationContext(), DistUnpaid.class));
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            } else if (id == R.id.nav_item_seven) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(getApplicationContext(), DistConfirm.class));
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }

        }

        // Always handed to the superclass, so unmatched ids still get the default handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // When offline, back does nothing beyond the toast, so the user stays on this screen until
        // a connection check passes.
        if (Const.CheckInternetConnection(context)) {
            if (user_role.equalsIgnoreCase("retailer") || user_role.equalsIgnoreCase("customer")) {
                Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
                // NEW_TASK plus CLEAR_TASK makes TelvanixMainActivity the only activity left in
                // the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        } else {
            Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
        }

    }


    /*===========================  LOGISTICS DETAIL===============================  */

    private void logistics_request() {
        // The progress indicator is dismissed in both the success and the error listener, so each
        // request ends it once.
        Const.showProgress(DistNotConfirm.this);
        // Volley sends the getParams map as a form-encoded POST body, so the trailing "?" in the
        // URL carries no parameters.
        StringRequest stringRequest = new StringRequest
                (Request.Method.POST, Const.BASE_PATH + "digi_placedAndConfirmedOrderList.php?",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The list is made visible again here because onRefresh hid it
                                // before the request.
                                logistics_listng_recycler.setVisibility(View.VISIBLE);
                                try {
                                    // Stops the pull-to-refresh spinner; any exception from it is
                                    // ignored so parsing still runs.
                                    pullToRefresh.setRefreshing(false);//for refresh
                                } catch (Exception e) {

                                }
                                Const.dismisProgress();
                                Log.i("category", response);
                                // Parsing and adapter setup happen on the main thread inside the
                                // Volley callback.
                                Json_Parser(response);

                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        // On failure the list is shown again but holds no rows after a refresh,
                        // since onRefresh already cleared it.
                        logistics_listng_recycler.setVisibility(View.VISIBLE);
                        try {
                            pullToRefresh.setRefreshing(false);//for refresh
                        } catch (Exception e) {

                        }
                        // Each listed Volley error type maps to a toast, checked in this order; an
                        // error matching none of them shows no message.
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
                HashMap<String, String> params = new HashMap<>();
                // Sent as "N/A" when the user id was never stored.
                params.put("uid", uid);
                params.put("ostatus", "0");// not confirmed =0
                // The server receives the raw role string, so the same request serves every role.
                params.put("role", user_role);
                return params;
            }
        };
        AppController.getInstance(DistNotConfirm.this).addToReqQueue(stringRequest);

    }

    /**
     * Example: {"error":false,"pickups":[{...}]} adds one row, attaches a new adapter and hides
     * log_data; {"error":true} only shows log_data; text that is not JSON throws and is swallowed,
     * leaving both the list and log_data unchanged.
     */
    private void Json_Parser(String response) {
        try {

            JSONObject obj = new JSONObject(response);
            // optBoolean returns false when "error" is absent, so such a reply is treated as
            // success and must then contain "pickups".
            if (!obj.optBoolean("error")) {
                // getJSONArray throws when "pickups" is missing, which skips the rest and reaches
                // the empty catch.
                JSONArray pickups = obj.getJSONArray("pickups");
                for (int i = 0; i < pickups.length(); i++) {
                    // optString gives "" for any missing key, so every model field is non-null
                    // text from here.
                    JSONObject logicObject = pickups.getJSONObject(i);
                    String brand = logicObject.optString("retname");
                    String logo = logicObject.optString("retimage");
                    String id = logicObject.optString("id");
                    String ret_id = logicObject.optString("retailer_id");
                    String name = logicObject.optString("name");
                    String amount = logicObject.optString("deducted_selling_price");
                    String date = logicObject.optString("created");
                    String address = logicObject.optString("b_address");
                    String mobile = logicObject.optString("retmobile");
                    String role = logicObject.optString("role");
                    String cus_name = logicObject.optString("customer_name");
                    String shop_name = logicObject.optString("b_shop_name");
                    String order_no = logicObject.optString("digi_txn_no");
                    String order_data_status = logicObject.optString("order_data_status");
                    String crm_doc_no = logicObject.optString("crm_doc_no");
                    // The arguments are passed in this fixed order (ret_id after amount, order_no
                    // before address), which has to match the Logistic_listing_model constructor.
                    logistic_listing_model.add(new Logistic_listing_model(brand, logo, id, name, amount, ret_id, date, order_no, address, mobile, cus_name, role, shop_name, order_data_status, crm_doc_no));
                }
                // A new adapter is built on every successful parse, wrapping the same shared list.
                logistics_listing_adapter = new Logistics_listing_Adapter(getApplicationContext(), R.layout.dist_pickup, logistic_listing_model);
                // A span count of 1 lays the rows out as a single column.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                logistics_listng_recycler.setLayoutManager(gridLayoutManager);
                logistics_listng_recycler.setAdapter(logistics_listing_adapter);
                logistics_listing_adapter.notifyDataSetChanged();
                log_data.setVisibility(View.GONE);
            } else if (obj.optBoolean("error")) {
                log_data.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }


    /*===========================  LOGISTICS DETAIL ==============================  */


    private class Logistics_listing_Adapter extends RecyclerView.Adapter<Logistics_listing_Adapter.ViewHolder> {
        Context applicationContext;
        int logistics_listing_item;
        ArrayList<Logistic_listing_model> logistic_listing_model;

        public Logistics_listing_Adapter(Context applicationContext, int logistics_listing_item, ArrayList<in.telvanix.telvanix_freeversion.model.Logistic_listing_model> logistic_listing_model) {
            this.applicationContext = applicationContext;
            this.logistics_listing_item = logistics_listing_item;
            this.logistic_listing_model = logistic_listing_model;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dist_pickup, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // The logo filename is appended to BASE_PATH + "shop/"; an empty logo leaves the URL
            // ending at "shop/".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "shop/" + logistic_listing_model.get(position).getLogo()).into(holder.logistic_image);
            // This is an exact, case-sensitive match, while the tap handler below compares
            // ignoring case. A retailer sees the customer name; everyone else sees shop and brand,
            // e.g. shop "Alpha" and brand "Beta" give "Alpha (Beta)".
            if (user_role.equals("retailer")) {
                holder.logistics_retailer_name_tv.setText(logistic_listing_model.get(position).getCus_name());
                Log.d("check_name", logistic_listing_model.get(position).getCus_name());
            } else {
                holder.logistics_retailer_name_tv.setText(logistic_listing_model.get(position).getShop_name() + " (" + logistic_listing_model.get(position).getBrand() + ")");
            }

            holder.logistics_retailer_address.setText(logistic_listing_model.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_listing_model.get(position).getAmount());
            holder.logistics_retailer_date.setText(logistic_listing_model.get(position).getDate());
            // Prefixes the transaction number with "#", e.g. "1234" shows as "#1234".
            holder.logistics_retailer_order_no.setText("#" + logistic_listing_model.get(position).getOrder_no());
            holder.order_data_status_tv.setText("Order Status: " + logistic_listing_model.get(position).getOrder_data_status());

            // Rows whose status matches "Incomplete Order" in any case get a red background and
            // the exclamation icon.
            if (logistic_listing_model.get(position).getOrder_data_status().equalsIgnoreCase("Incomplete Order")) {
                holder.order_relative.setBackgroundColor(ContextCompat.getColor(DistNotConfirm.this, R.color.redlight));
                holder.exclamation.setVisibility(View.VISIBLE);
            } else {
                // A recycled holder may still show an earlier row's red background.
                holder.order_relative.setBackgroundColor(ContextCompat.getColor(DistNotConfirm.this, R.color.transparent));
                holder.exclamation.setVisibility(View.GONE);
            }


            // The listener captures the position from this bind, and each tap reads its row from
            // the shared list at that index.
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A retailer's incomplete order opens IMEI_number_activity with the order id
                    // as "cid". Their other orders, and every order for other roles, open
                    // InvoiceDistList; only the retailer path also passes crm_doc_no.
                    if (user_role.equalsIgnoreCase("retailer")) {
                        if (logistic_listing_model.get(position).getOrder_data_status().equalsIgnoreCase("Incomplete Order")) {
                            // Each putString is followed by commit, which writes synchronously, so
                            // all three keys are stored before the next activity starts.
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit();
                            editor.putString("logic_id", logistic_listing_model.get(position).getId()).commit();
                            editor.putString("logic_retailer_id", logistic_listing_model.get(position).getRet_id()).commit();
                            editor.putString("order_no", logistic_listing_model.get(position).getOrder_no()).commit();
                            Intent intent = new Intent(getApplicationContext(), IMEI_number_activity.class);
                            intent.putExtra("cid", logistic_listing_model.get(position).getId());
                            intent.putExtra("incomplete_order_proceed", "incomplete_order_proceed");
                            startActivity(intent);
                        } else {
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit();
                            editor.putString("logic_id", logistic_listing_model.get(position).getId()).commit();
                            editor.putString("logic_retailer_id", logistic_listing_model.get(position).getRet_id()).commit();
                            editor.putString("order_no", logistic_listing_model.get(position).getOrder_no()).commit();
                            Intent intent = new Intent(getApplicationContext(), InvoiceDistList.class);
                            intent.putExtra("pickup", "pickup");
                            intent.putExtra("crm_doc_no", logistic_listing_model.get(position).getCrm_doc_no());
                            startActivity(intent);
                        }

                    } else {
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit();
                        editor.putString("logic_id", logistic_listing_model.get(position).getId()).commit();
                        editor.putString("logic_retailer_id", logistic_listing_model.get(position).getRet_id()).commit();
                        editor.putString("order_no", logistic_listing_model.get(position).getOrder_no()).commit();
                        Intent intent = new Intent(getApplicationContext(), InvoiceDistList.class);
                        intent.putExtra("pickup", "pickup");
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so rows disappear as soon as onRefresh clears it and
            // notifies.
            return logistic_listing_model.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView logistic_image,exclamation;
            CardView logistic_main_card;
            TextView logistics_retailer_name_tv, logistics_retailer_address, logistics_retailer_amount_tv, logistics_retailer_date, logistics_retailer_order_no, order_data_status_tv;
            RelativeLayout order_relative;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                logistic_image = itemView.findViewById(R.id.logistics_listing_image);
                logistic_main_card = itemView.findViewById(R.id.logistic_main_card);
                logistics_retailer_name_tv = itemView.findViewById(R.id.logistics_retailer_name);
                logistics_retailer_address = itemView.findViewById(R.id.logistics_retailer_address);
                logistics_retailer_amount_tv = itemView.findViewById(R.id.logistics_retailer_amount);
                logistics_retailer_order_no = itemView.findViewById(R.id.logistics_retailer_order_no);
                logistics_retailer_date = itemView.findViewById(R.id.logistics_retailer_date);
                order_data_status_tv = itemView.findViewById(R.id.order_datastatus);
                exclamation = itemView.findViewById(R.id.exclamation);
                order_relative = itemView.findViewById(R.id.details_retailer_rl);
            }
        }
    }
}
