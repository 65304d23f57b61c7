/*
 * Shows a user's placed and confirmed orders in a pull-to-refresh list and opens an order's
 * invoice screen on tap. onCreate reads the user id and role from the "Regiter_id" preferences,
 * then logistics_request posts them to the server. The response's "pickups" rows become
 * ConfirmModel items in one shared list that the inner adapter renders. Swiping to refresh empties
 * that list and posts again. The role also decides navigation: retailers and customers leaving
 * this screen get a restarted TelvanixMainActivity, and other roles get the default back
 * behaviour.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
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
import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;
import in.telvanix.telvanix_freeversion.Logistics.ConfirmModel;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * uid and user_role must be set in onCreate before logistics_request runs, since getParams and the
 * adapter read them.
 */
public class DistConfirm extends AppCompatActivity {
    Context context;
    String uid, user_role;
    RecyclerView logistics_listng_recycler;
    /**
     * One list owned by the activity and handed to each new adapter by reference, so clearing it
     * here also empties what the adapter shows. Rows are only appended by logistics_request and
     * only removed on refresh.
     */
    ArrayList<ConfirmModel> logistic_listing_model1 = new ArrayList<>();
    SwipeRefreshLayout pullToRefresh;
    /**
     * Empty-state message, shown when the server reports an error and hidden on a successful
     * reply.
     */
    TextView data_not;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist_confirm);
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        setSupportActionBar(toolbar);
        // The listener set below replaces the default up handling, so the arrow follows the same
        // role rules as onBackPressed.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is compared without case, so "Retailer" matches too. Any other role,
                // including the "N/A" default, goes to onBackPressed, which repeats this check and
                // then takes the normal back.
                if (user_role.equalsIgnoreCase("retailer")||user_role.equalsIgnoreCase("customer"))
                {
                    // Retailers and customers go back to a fresh main screen
                    Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
                    // CLEAR_TASK with NEW_TASK makes TelvanixMainActivity the only activity in a new
                    // task, so back from there cannot return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    // finish() only marks the activity as finishing, so the intent below still
                    // starts, and overridePendingTransition sets the animation for this change.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    startActivity(intent);
                }else {
                    onBackPressed();
                }

            }
        });

        // A missing id or role reads as "N/A", which is still posted to the server and matches
        // none of the role checks below.
        SharedPreferences regId = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = regId.getString("user_id", "N/A");
        user_role=regId.getString("user_role", "N/A");
        Log.d("check_uid",uid);
        Log.d("check_role",user_role);
        data_not = findViewById(R.id.data_not);
        logistics_listng_recycler = findViewById(R.id.logistic_confirm_listng_recycler);
        // A refresh hides and empties the list first, so rows from the new reply replace the old
        // ones instead of being appended after them.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                logistics_listng_recycler.setVisibility(View.GONE);
                logistic_listing_model1.clear();
                // The adapter is null until the first successful reply. After that it shares the
                // cleared list, so notifying it drops the old rows from view.
                if (logistics_listng_recycler.getAdapter() != null) {
                    logistics_listng_recycler.getAdapter().notifyDataSetChanged();
                }
                pullToRefresh.setColorSchemeResources(R.color.orange, R.color.greenlight, R.color.green);
                logistics_request();
            }
        });
        // Initial load; the list is still empty here, so no clear is needed.
        logistics_request();
    }
    /**
     * Posts uid, role and ostatus "1" as form fields and fills the list from the reply. It shows a
     * progress dialog that both listeners dismiss, so any finished request, good or failed,
     * removes it. The request goes through the shared AppController queue and returns at once;
     * Volley delivers both callbacks on the main thread.
     */
    private void logistics_request() {
        Const.showProgress(DistConfirm.this);
        StringRequest vsr = new StringRequest(Request.Method.POST, Const.BASE_PATH + "digi_placedAndConfirmedOrderList.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logistics_listng_recycler.setVisibility(View.VISIBLE);
                        try {
                            // setRefreshing is wrapped so that a failure while stopping the
                            // spinner cannot skip the parsing below.
                            pullToRefresh.setRefreshing(false);
                        }catch (Exception e){

                        }
                        Const.dismisProgress();
                        Log.i("category_response", response);

                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            // optBoolean returns false when "error" is missing, so a reply without
                            // that key is treated as success and must then carry "pickups".
                            boolean error = obj.optBoolean("error");
                            String error_msg = obj.optString("error_msg");
                            if (!error) {
                                data_not.setVisibility(View.GONE);
                                // A missing "pickups" array, or a row without "retname"
                                // (getString, not optString), throws. Parsing then stops in the
                                // catch, which shows a toast, before any adapter is set, and the
                                // rows added so far stay in the list.
                                JSONArray jsonArray = obj.getJSONArray("pickups");
                                // Each row is appended in server order. An empty array leaves the
                                // list empty but still installs an adapter and hides the
                                // empty-state message.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String logo = jsonObject.getString("retname");
                                    // Every key after "retname" is read with optString, so a
                                    // missing one becomes an empty string rather than an error.
                                    // ConfirmModel receives these values by position in this
                                    // order, so adding or moving a key means changing both places.
                                    String order_no = jsonObject.optString("retimage");
                                    String id = jsonObject.optString("id");
                                    String amount = jsonObject.optString("name");
                                    String ret_id = jsonObject.optString("log_check_deducted_selling_price");
                                    String date_time = jsonObject.optString("retailer_id");
                                    String address = jsonObject.optString("confirm_date");
                                    String shop_name = jsonObject.optString("digi_txn_no");
                                    String brand = jsonObject.optString("customer_name");
                                    String log_id = jsonObject.optString("b_shop_name");
                                    logistic_listing_model1.add(new ConfirmModel(logo, order_no, id, amount, ret_id, date_time, address, shop_name, brand, log_id));
                                }
                                // A new adapter and layout manager are built on every successful
                                // reply, each wrapping the same shared list. A GridLayoutManager
                                // with one span lays the rows out as a single column.
                                Dist_Confirm_listing_Adapter listing_adapter = new Dist_Confirm_listing_Adapter(getApplicationContext(), R.layout.logistics_confirm_listing_item, logistic_listing_model1);
                                GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                logistics_listng_recycler.setLayoutManager(mLayoutManager);
                                logistics_listng_recycler.setAdapter(listing_adapter);
                            } else if (error) {
                                data_not.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // Only a toast is shown; the empty-state message keeps whatever
                            // visibility it already had.
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list is made visible again even on failure, so after a failed
                        // refresh the cleared, empty list is what shows.
                        Const.dismisProgress();
                        logistics_listng_recycler.setVisibility(View.VISIBLE);
                        try {
                            pullToRefresh.setRefreshing(false);
                        }catch (Exception e){

                        }
                        // Each Volley error type picks its message. An error that matches none of
                        // these branches shows no toast, but the dialog and spinner are already
                        // stopped above.
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        }  else if (error instanceof ServerError) {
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("ostatus","1");
                params.put("role",user_role);
                return params;
            }
        };
        AppController.getInstance(DistConfirm.this).addToReqQueue(vsr);
    }

    @Override
    public void onBackPressed() {
        if (user_role.equalsIgnoreCase("retailer")||user_role.equalsIgnoreCase("customer"))
        {
            Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            startActivity(intent);
        }else {
            super.onBackPressed();
        }

    }

    /**
     * Renders the shared list. It holds a reference, not a copy, so the activity's add and clear
     * calls change what it shows, and getItemCount reads the list's current size.
     */
    private class Dist_Confirm_listing_Adapter extends RecyclerView.Adapter<Dist_Confirm_listing_Adapter.ViewHolder>
    {
        Context applicationContext;
         int logistics_confirm_listing_item;
        ArrayList<ConfirmModel> logistic_listing_model1;
        public Dist_Confirm_listing_Adapter(Context applicationContext, int logistics_confirm_listing_item, ArrayList<ConfirmModel> logistic_listing_model1) {
            this.applicationContext=applicationContext;
            this.logistics_confirm_listing_item=logistics_confirm_listing_item;
            this.logistic_listing_model1=logistic_listing_model1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated from the parent's context with attachToRoot false, because
            // RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_confirm_listing_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The path from getLogo is appended to BASE_PATH + "shop/". Picasso loads the image
            // off the main thread and sets it on the row's ImageView.
            Picasso.with(DistConfirm.this.getApplicationContext()).load(Const.BASE_PATH + "shop/"+logistic_listing_model1.get(position).getLogo()).into(holder.logistic_image);
            // This check is case-sensitive, unlike the back handling, so only exactly "retailer"
            // shows getCus. Every other role shows the shop name with the brand in brackets, for
            // example "Shop (Brand)".
            if (user_role.equals("retailer")){
                holder.logistics_retailer_name_tv.setText(logistic_listing_model1.get(position).getCus());
            }else {
                holder.logistics_retailer_name_tv.setText(logistic_listing_model1.get(position).getShop_name()+" ("+logistic_listing_model1.get(position).getBrand()+")");
            }
            holder.logistics_retailer_address.setText(logistic_listing_model1.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_listing_model1.get(position).getAmount());
            // The order number is shown with a "#" prefix, so 1234 becomes "#1234".
            holder.logistics_retailer_order.setText("#"+logistic_listing_model1.get(position).getOrder_no());
            holder.logistics_retailer_date.setText(logistic_listing_model1.get(position).getDate());
            // A new listener is set on every bind, so a recycled card always acts on the row it
            // currently shows.
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connection only a toast is shown; nothing is stored and no screen
                    // opens.
                    if (Const.CheckInternetConnection(applicationContext)) {
                            SharedPreferences regId = DistConfirm.this.getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE);
                            SharedPreferences.Editor logistics_id = regId.edit();
                            // Each commit writes to disk synchronously, so the id, order number
                            // and retailer id are saved in "Logistics_id" before InvoiceDistList
                            // is started.
                            logistics_id.putString("logic_id", logistic_listing_model1.get(position).getId()).commit();
                            logistics_id.putString("order_no", logistic_listing_model1.get(position).getOrder_no()).commit();
                            logistics_id.putString("logic_retailer_id", logistic_listing_model1.get(position).getRet_id()).commit();
                            startActivity(new Intent(DistConfirm.this.getApplicationContext(), InvoiceDistList.class));
                    } else {
                        Toast.makeText(applicationContext, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return logistic_listing_model1.size();
        }
        /**
         * Looks up each row view once per holder, so binding does not have to search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            CardView logistic_main_card;
            ImageView logistic_image;
            TextView logistics_retailer_name_tv,logistics_retailer_address,
                    logistics_retailer_amount_tv, logistics_retailer_pickup_status,logistics_retailer_order,logistics_retailer_date;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                logistic_image=itemView.findViewById(R.id.logistics_listing_image);
                logistic_main_card=itemView.findViewById(R.id.logistic_main_card);
                logistics_retailer_name_tv=itemView.findViewById(R.id.logistics_retailer_name);
                logistics_retailer_address=itemView.findViewById(R.id.logistics_retailer_address);
                logistics_retailer_amount_tv=itemView.findViewById(R.id.logistics_retailer_amount);
                logistics_retailer_pickup_status=itemView.findViewById(R.id.logistics_retailer_pickup_status);
                logistics_retailer_order=itemView.findViewById(R.id.logistics_retailer_order);
                logistics_retailer_date=itemView.findViewById(R.id.logistics_retailer_date);

            }
        }
    }
}
