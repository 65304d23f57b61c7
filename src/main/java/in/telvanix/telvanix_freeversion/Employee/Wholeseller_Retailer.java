/*
 * Lists the retailers of one wholesaler, whose id is read from the "employeetype_id" preferences.
 * retailer_request posts that id with role "retailer" to emp_allRetailerAndWholesellers.php. It
 * appends each user of the reply to retailer_model and then installs a new Retailer_Adapter. Pull
 * to refresh empties the list and repeats the request. The inner adapter reads the activity's
 * retailer_model directly, so its row count and its rows come from that one shared field.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Wholeseller_listing_Retailer_model;

/**
 * The retailers of the wholesaler that WholesellerDetail shows ("employeetype_id"/wholeseller_id):
 * the same script and rows as the employee's own retailer list, asked for the wholesaler.
 */
public class Wholeseller_Retailer extends AppCompatActivity {

    RecyclerView retailer_listng_recycler;
    /**
     * Shared with Retailer_Adapter; it is emptied only in onRefresh, so each request appends to
     * whatever the list holds.
     */
    ArrayList<Wholeseller_listing_Retailer_model> retailer_model = new ArrayList<>();
    /**
     * "N/A" when nothing was saved under that key, and posted as eid unchanged.
     */
    String wholeseller_id;
    /**
     * Made visible when the reply's error flag is set or the reply cannot be parsed; hidden when a
     * users array arrives.
     */
    TextView ret_add;
    SwipeRefreshLayout pullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer__listing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wholeseller_id = getSharedPreferences("employeetype_id", MODE_PRIVATE).getString("wholeseller_id", "N/A");
        retailer_listng_recycler = (RecyclerView) findViewById(R.id.retailer_listng_recycler);
        ret_add = (TextView) findViewById(R.id.ret_add);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptied and notified before asking again, so the current adapter does not keep
                // showing positions that no longer exist while the reply is pending.
                retailer_model.clear();
                // Still null if no reply has set an adapter yet, e.g. a pull during the first
                // load.
                if (retailer_listng_recycler.getAdapter() != null) {
                    retailer_listng_recycler.getAdapter().notifyDataSetChanged();
                }
                retailer_request();
            }
        });
        retailer_request();
    }

    private void retailer_request() {
        // The progress shown here is dismissed in both the response and the error listener.
        Const.showProgress(Wholeseller_Retailer.this);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, Const.BASE_PATH + "emp_allRetailerAndWholesellers.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        // Stops the pull spinner on every reply, covering both the first load and
                        // a refresh.
                        pullToRefresh.setRefreshing(false);
                        Log.i("wholeseller_retailers", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optBoolean treats a missing "error" key as false, so such a reply is
                            // read as a list.
                            if (!jsonObject.optBoolean("error")) {
                                // getJSONArray throws JSONException when "users" is missing; the
                                // catch then shows ret_add and the parse toast.
                                JSONArray users = jsonObject.getJSONArray("users");
                                ret_add.setVisibility(View.GONE);
                                for (int j = 0; j < users.length(); j++) {
                                    JSONObject u = users.getJSONObject(j);
                                    // Each missing field becomes "" through optString; the values
                                    // follow the model's constructor order: id, name, image,
                                    // mobile, email, address, joining date, shop name.
                                    retailer_model.add(new Wholeseller_listing_Retailer_model(u.optString("id"), u.optString("name"),
                                            u.optString("image"), u.optString("mobile"), u.optString("email"), u.optString("b_address"),
                                            u.optString("joining_date"), u.optString("b_shop_name")));
                                }
                            } else {
                                ret_add.setVisibility(View.VISIBLE);
                            }
                            // A grid of one span, so rows stack in a single column. This runs for
                            // error replies too, so an error shows an empty list beside ret_add.
                            retailer_listng_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                            // A new adapter on each reply; it shows whatever retailer_model holds
                            // at that moment.
                            retailer_listng_recycler.setAdapter(new Retailer_Adapter());
                        } catch (JSONException e) {
                            ret_add.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // There is no TimeoutError branch, so a timeout only dismisses progress
                        // and stops the spinner, without a toast.
                        Const.dismisProgress();
                        pullToRefresh.setRefreshing(false);
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // eid carries the wholesaler's id, not the logged-in user's.
                params.put("eid", wholeseller_id);
                params.put("role", "retailer");
                return params;
            }
        };
        AppController.getInstance(Wholeseller_Retailer.this).addToReqQueue(request);
    }

    /**
     * Not static, so it reads retailer_model and getApplicationContext of the enclosing activity.
     */
    private class Retailer_Adapter extends RecyclerView.Adapter<Retailer_Adapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView retailer_image_list_iv;
            TextView retailer_joining_date_tv, retailer_desc_tv, mobile_num, retailer_listing_heading_tv;

            public ViewHolder(View itemView) {
                super(itemView);
                retailer_image_list_iv = (ImageView) itemView.findViewById(R.id.retailer_image_list);
                retailer_joining_date_tv = (TextView) itemView.findViewById(R.id.retailer_joining_date);
                retailer_listing_heading_tv = (TextView) itemView.findViewById(R.id.retailer_listing_heading);
                retailer_desc_tv = (TextView) itemView.findViewById(R.id.retailer_desc);
                mobile_num = (TextView) itemView.findViewById(R.id.mobile_num);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_listing_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position stays below retailer_model.size(), which is what getItemCount reports.
            Wholeseller_listing_Retailer_model row = retailer_model.get(position);
            holder.retailer_listing_heading_tv.setText(row.getName());
            // The business address fills the description line.
            holder.retailer_desc_tv.setText(row.getB_adress());
            holder.mobile_num.setText(row.getMobile());
            holder.retailer_joining_date_tv.setText(row.getJoining_date());
            // The URL is BASE_PATH + "shop/" + the image field, e.g. an image of "a.jpg" loads
            // BASE_PATH + "shop/a.jpg".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "shop/" + row.getImage()).into(holder.retailer_image_list_iv);
        }

        @Override
        public int getItemCount() {
            return retailer_model.size();
        }
    }
}
