/*
 * Shows the logistics user's placed and confirmed orders as a single-column list of tappable
 * cards. onCreate reads the stored user id, wires the back arrow and pull-to-refresh, and calls
 * logistics_request, which POSTs uid, ostatus and role through the shared Volley queue. The
 * success listener parses the "pickups" array into ConfirmModel rows, appends them to the
 * activity's list, and attaches a new adapter that reads that same list. Tapping a card saves the
 * row's ids under "Logistics_id" and opens Start_Pickup. Each reply appends to the list, so a
 * refresh has to clear it before requesting again.
 */
package in.telvanix.telvanix_freeversion.Logistics;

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
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logistic_confirm_listdata extends AppCompatActivity {
    RecyclerView logistics_listng_recycler;
    /**
     * The activity and every adapter it creates share this one list. Rows are only ever appended
     * here, so the refresh listener empties it before each new request.
     */
    ArrayList<ConfirmModel> logistic_listing_model1 = new ArrayList<>();
    /**
     * Holds the literal "N/A" when no id was stored, and that literal is then sent as the uid
     * parameter.
     */
    String uid;
    /**
     * Becomes visible only when the server reply has "error" set to true. Nothing here hides it
     * again except a successful reply.
     */
    TextView data_not;
    SwipeRefreshLayout pullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_confirm_listdata);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        data_not = (TextView) findViewById(R.id.data_not);

        // The file name and key must match whatever wrote the login data; if they don't, uid
        // silently falls back to "N/A".
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs.getString("user_id", "N/A");
        Log.d("check_uid", uid);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slide animation is applied to the transition that onBackPressed starts as
                // this screen closes.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        logistics_listng_recycler = (RecyclerView) findViewById(R.id.logistic_confirm_listng_recycler);


        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is hidden and emptied before the request because the response appends
                // to it. Notifying the current adapter keeps it consistent with the now-empty list
                // until a new adapter replaces it.
                logistics_listng_recycler.setVisibility(View.GONE);
                logistic_listing_model1.clear();
                if (logistics_listng_recycler.getAdapter() != null) {
                    logistics_listng_recycler.getAdapter().notifyDataSetChanged();
                }
                // This only changes the spinner colours. It runs on every refresh, so the first
                // pull still shows the default colours.
                pullToRefresh.setColorSchemeResources(R.color.orange, R.color.greenlight, R.color.green);
                logistics_request();
            }
        });
        // This is the initial load; it goes through the same path as a refresh but without
        // clearing the list first.
        logistics_request();
    }

    /**
     * Shows a progress dialog with Const.showProgress and sends the POST. The success listener and
     * the error listener both call Const.dismisProgress, so the dialog ends either way.
     */
    private void logistics_request() {

        Const.showProgress(this);
        // The trailing "?" is part of the URL itself; the parameters travel in the POST body built
        // by getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "digi_placedAndConfirmedOrderList.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        logistics_listng_recycler.setVisibility(View.VISIBLE);
                        try {
                            // Any exception from stopping the spinner is discarded, so the
                            // progress dialog is still dismissed on the next line.
                            pullToRefresh.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        Const.dismisProgress();
                        Log.i("category_response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optBoolean returns false when "error" is missing or not a boolean,
                            // so a reply without that key is treated as success and goes on to
                            // read "pickups".
                            boolean error = jsonObject.optBoolean("error");
                            String error_msg = jsonObject.optString("error_msg");
                            if (!error) {
                                data_not.setVisibility(View.GONE);
                                // getJSONArray throws if "pickups" is absent. The empty catch
                                // below then ends the handler, so no rows are added and no message
                                // is shown.
                                JSONArray jsonArray = jsonObject.getJSONArray("pickups");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String retname = object.getString("retname");
                                    String retimage = object.optString("retimage");
                                    String id = object.optString("id");
                                    String name = object.optString("name");
                                    String amount = object.optString("log_check_deducted_selling_price");
                                    String ret_id = object.optString("retailer_id");
                                    String date = object.optString("confirm_date");
                                    String order_no = object.optString("digi_txn_no");
                                    // The values of customer_name and b_shop_name fill the address
                                    // and tv_mobile_no slots. These arguments are positional, so
                                    // their order must match ConfirmModel's constructor.
                                    String address = object.optString("customer_name");
                                    String tv_mobile_no = object.optString("b_shop_name");
                                    logistic_listing_model1.add(new ConfirmModel(retname, retimage, id, name, amount, ret_id, date, order_no, address, tv_mobile_no));
                                }
                                // The adapter gets the activity's list itself rather than a copy,
                                // which is why clearing it on refresh also empties the displayed
                                // rows. The layout id is stored, but onCreateViewHolder inflates a
                                // fixed resource.
                                Logistics_Confirm_listing_Adapter adapter = new Logistics_Confirm_listing_Adapter(getApplicationContext(), R.layout.logistics_confirm_listing_item, logistic_listing_model1);
                                // A span count of 1 makes the grid a plain vertical list.
                                GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                                logistics_listng_recycler.setLayoutManager(manager);
                                logistics_listng_recycler.setAdapter(adapter);
                            } else {
                                if (error) {
                                    data_not.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // The list is made visible again because a refresh hid it. After a refresh the
                // list stays empty, since nothing refills it on this path.
                logistics_listng_recycler.setVisibility(View.VISIBLE);
                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e) {
                }
                // The instanceof checks run in order and stop at the first match. An error of none
                // of these types shows no toast at all.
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
                params.put("uid", uid);
                params.put("ostatus", "1");
                params.put("role", "logistic");
                return params;
            }
        };
        // Volley delivers both listeners on the main thread, so they can touch the views directly.
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    /**
     * Binds each ConfirmModel row to a card and makes the card open the pickup screen. Each click
     * listener captures the final position it was bound with.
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
            // Always inflates logistics_confirm_listing_item, whatever layout id the constructor
            // received.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_confirm_listing_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The image URL is BASE_PATH followed by "shop/" and the row's logo value. Picasso
            // loads it asynchronously into the ImageView.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "shop/" + logistic_listing_model1.get(position).getLogo()).into(holder.logistic_image);

            // The two values are joined as "A (B)", for example shop "A" and brand "B" show as "A
            // (B)".
            holder.logistics_retailer_name_tv.setText(logistic_listing_model1.get(position).getShop_name() + " (" + logistic_listing_model1.get(position).getBrand() + ")");
            holder.logistics_retailer_address.setText(logistic_listing_model1.get(position).getAddress());
            holder.logistics_retailer_amount_tv.setText(logistic_listing_model1.get(position).getAmount());
            // Prefixes the order number with "#", so a value of 1024 displays as "#1024".
            holder.logistics_retailer_order.setText("#"+logistic_listing_model1.get(position).getOrder_no());
            holder.logistics_retailer_date.setText(logistic_listing_model1.get(position).getDate());
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ids are saved and the next screen opened only when
                    // Const.CheckInternetConnection passes; otherwise the tap only shows a toast.
                    if (Const.CheckInternetConnection(applicationContext)) {
                        SharedPreferences.Editor preferences = getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE).edit();
                        // commit() writes synchronously, and the second commit also saves the
                        // first key. Both ids are therefore on disk before Start_Pickup starts.
                        preferences.putString("logic_id", logistic_listing_model1.get(position).getId()).commit();
                        preferences.putString("logic_retailer_id", logistic_listing_model1.get(position).getRet_id()).commit();
                        startActivity(new Intent(getApplicationContext(), Start_Pickup.class));
                    } else {
                        Toast.makeText(applicationContext, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();

                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it drops to zero as soon as a refresh clears
            // that list.
            return logistic_listing_model1.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView logistic_image;
            TextView logistics_retailer_name_tv, logistics_retailer_order, logistics_retailer_date, logistics_retailer_address, logistics_retailer_amount_tv, logistics_retailer_pickup_status;
            CardView logistic_main_card;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                logistic_image = (ImageView) itemView.findViewById(R.id.logistics_listing_image);
                logistic_main_card = (CardView) itemView.findViewById(R.id.logistic_main_card);
                logistics_retailer_name_tv = (TextView) itemView.findViewById(R.id.logistics_retailer_name);
                logistics_retailer_address = (TextView) itemView.findViewById(R.id.logistics_retailer_address);
                logistics_retailer_amount_tv = (TextView) itemView.findViewById(R.id.logistics_retailer_amount);
                logistics_retailer_pickup_status = (TextView) itemView.findViewById(R.id.logistics_retailer_pickup_status);
                logistics_retailer_order = (TextView) itemView.findViewById(R.id.logistics_retailer_order);
                logistics_retailer_date = (TextView) itemView.findViewById(R.id.logistics_retailer_date);
            }
        }
    }
}
