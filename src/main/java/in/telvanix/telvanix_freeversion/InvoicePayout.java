/*
 * Lists one month's orders for the signed-in user and reloads them on pull-to-refresh. onCreate
 * reads the user id from the Regiter_id preferences and the month, year and display name from the
 * Month preferences, builds the title and starts loaddata. loaddata posts the user, year and month
 * to url(), appends each order_details entry to five parallel lists and sets the adapter returned
 * by adapter(). title(), url() and adapter() are protected, so a subclass can change the title
 * word, the endpoint and the row adapter while reusing the loading and refresh logic. A refresh
 * clears the lists before loading again because loaddata only appends.
 */
package in.telvanix.telvanix_freeversion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoicePayout extends AppCompatActivity {

    /**
     * Parallel lists with one entry per order at the same index. ID and Order_No are both filled
     * from the reply's "id" field, so they hold the same values.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Order_No = new ArrayList<>();
    ArrayList<String> Item_count = new ArrayList<>();
    ArrayList<String> Total_Amunt = new ArrayList<>();
    ArrayList<String> Date_Amunt = new ArrayList<>();

    RecyclerView invoice_rec;
    TextView month_namee;
    String uid;
    /**
     * mon is sent as sale_month and name appears in the title. yer is used for both.
     */
    String mon, yer, name;
    ImageView payout_back;
    SwipeRefreshLayout pullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_payout);

        month_namee = (TextView) findViewById(R.id.month_namee);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);

        SharedPreferences prf = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prf.getString("user_id", "N/A");

        SharedPreferences prfer = getSharedPreferences("Month", MODE_PRIVATE);
        mon = prfer.getString("Month_name", "N/A");
        yer = prfer.getString("Month_year", "N/A");
        name = prfer.getString("Month_Month", "N/A");

        // With name N and year Y, the title reads "N-Y Orders". A subclass overriding title()
        // changes only the last word.
        month_namee.setText(name + "-" + yer + " " + title());

        invoice_rec = (RecyclerView) findViewById(R.id.invoice_rec);
        payout_back = (ImageView) findViewById(R.id.payout_back);
        payout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //refresh method
                invoice_rec.setVisibility(View.GONE);
                // Clearing is needed because loaddata appends. Without it, each refresh would add
                // the month's rows again after the old ones.
                ID.clear();
                Order_No.clear();
                Item_count.clear();
                Total_Amunt.clear();
                Date_Amunt.clear();
                // The adapter stays null until a load has returned rows, hence the check.
                if (invoice_rec.getAdapter() != null) {
                    invoice_rec.getAdapter().notifyDataSetChanged();
                }
                // The spinner colours are set again on each refresh, before the reload starts.
                pullToRefresh.setColorSchemeResources(R.color.orange, R.color.greenlight, R.color.green);
                loaddata();
            }
        });
        loaddata();
    }


    /** The word after the month in the title. */
    protected String title() {
        return "Orders";
    }

    /** The script that answers the month's rows. */
    protected String url() {
        return Const.Invo_month;
    }

    /** The adapter over the month's parallel lists. */
    protected RecyclerView.Adapter adapter(ArrayList<String> id, ArrayList<String> order_no, ArrayList<String> item_count,
                                           ArrayList<String> total, ArrayList<String> date) {
        return new PayoutRecycler(id, order_no, item_count, total, date);
    }

    /**
     * Shows the progress and queues a POST to url(). The listeners below stop the refresh spinner,
     * dismiss the progress, and either fill the list or show a message.
     */
    private void loaddata() {

        Const.showProgress(InvoicePayout.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        invoice_rec.setVisibility(View.VISIBLE);

                        // setRefreshing has its own try so a failure there cannot stop the
                        // progress from being dismissed or the reply from being parsed.
                        try {
                            pullToRefresh.setRefreshing(false);
                        } catch (Exception e) {

                        }

                        Const.dismisProgress();

                        Log.i("invoice_pay", response);

                        try {
                            JSONObject object = new JSONObject(response);
                            boolean state = object.optBoolean("error");
                            // optBoolean gives false when "error" is absent, so such a reply is
                            // read as success.
                            if (!state) {
                                JSONArray array_status = object.getJSONArray("order_details");
                                for (int i = 0; i < array_status.length(); i++) {
                                    JSONObject object1 = array_status.optJSONObject(i);

                                    ID.add(object1.optString("id"));
                                    Order_No.add(object1.optString("id"));
                                    Item_count.add((object1).optString("order_item_count"));
                                    Total_Amunt.add(object1.optString("total"));
                                    Date_Amunt.add(object1.optString("sale_date"));
                                }
                                // Each load with rows builds a new adapter over the same five
                                // lists, replacing any earlier one. A reply with no rows leaves
                                // the previous adapter in place.
                                if (Order_No.size() > 0) {
                                    invoice_rec.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    invoice_rec.setAdapter(adapter(ID, Order_No, Item_count, Total_Amunt, Date_Amunt));
                                }
                            } else if (state) {
                                // getString throws if "error_msg" is missing. The catch below then
                                // shows the parsing message instead.
                                Toast.makeText(InvoicePayout.this, object.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.e("invoice_pay", "Failed to read reply", e);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                invoice_rec.setVisibility(View.VISIBLE);
                Const.dismisProgress();

                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e) {

                }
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
                // The body carries the API name, the user id, the year and the month name read in
                // onCreate.
                params.put("API", "order");
                params.put("uid", uid);

                Log.d("Val_check_value", "onClick:" + mon + yer);

                params.put("sale_year", yer);
                params.put("sale_month", mon);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }

}
