/*
 * Fetches and lists the logged-in distributor's buyback business month by month. onCreate reads
 * the user id from the Regiter_id preferences and then calls loaddata. loaddata posts that id as
 * eid to dist_buybackBusinessMonthWise.php through the shared AppController queue. On success the
 * business array becomes Business_model rows, which are split into parallel string lists for
 * Distributor_business_invoice_adapter. An error flag or an unreadable body shows the data_not
 * view instead of a list.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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

import in.telvanix.telvanix_freeversion.Adapter.Distributor_business_invoice_adapter;
import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Business_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The distributor's buyback business by month: order count and value of each month, from
 * dist_buybackBusinessMonthWise. A month opens its orders (Distributor_Business_InvoicePayout).
 */
public class Dist_buyback_yourbusiness extends AppCompatActivity {
    /**
     * Filled from one response, in the order of the server's business array; the adapter's lists
     * are rebuilt from it.
     */
    ArrayList<Business_model> business_model = new ArrayList<>();
    RecyclerView dist_business_recycler;
    TextView data_not;
    /**
     * Sent as the eid parameter; holds "N/A" when Regiter_id has no user_id.
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dist_buyback_yourbusiness);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow acts like the system back key, with the slide animation applied
        // on exit.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        // Regiter_id is the same preferences file the other distributor screens read. With the
        // "N/A" fallback the request still goes out when no id is stored.
        SharedPreferences pref = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = pref.getString("user_id", "N/A");
        data_not = (TextView) findViewById(R.id.data_not);
        dist_business_recycler = (RecyclerView) findViewById(R.id.dist_business_recycler);
        // Runs last, so data_not and the recycler that its callbacks touch are already bound.
        loaddata();
    }

    private void loaddata() {
        // Every path through onResponse and onErrorResponse calls dismisProgress first, so the
        // dialog never outlives the request.
        Const.showProgress(Dist_buyback_yourbusiness.this);
        // The parameters travel in the POST body from getParams, not in the query string after the
        // '?'.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "dist_buybackBusinessMonthWise.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("dist_business", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // optBoolean gives false when the error key is absent. A body without
                            // it is treated as success and must then carry business, or
                            // getJSONArray throws into the catch.
                            if (!obj.optBoolean("error")) {
                                JSONArray months = obj.getJSONArray("business");
                                for (int i = 0; i < months.length(); i++) {
                                    // A non-object element gives null here, and the next line then
                                    // throws into the catch.
                                    JSONObject m = months.optJSONObject(i);
                                    // Each missing field becomes an empty string through
                                    // optString, so a partial month row is still added.
                                    business_model.add(new Business_model(m.optString("month"), m.optString("month_num"), m.optString("year"),
                                            m.optString("business_value"), m.optString("order_value")));
                                }
                                // The adapter takes parallel lists: entry i of each list describes
                                // the same month, in server order.
                                ArrayList<String> name = new ArrayList<>(), num = new ArrayList<>(), year = new ArrayList<>(),
                                        tbv = new ArrayList<>(), tov = new ArrayList<>();
                                for (Business_model b : business_model) {
                                    name.add(b.getMonth());
                                    num.add(b.getMonth_num());
                                    year.add(b.getYear());
                                    tbv.add(b.getBusiness_value());
                                    tov.add(b.getOrder_value());
                                }
                                // The layout manager is set only on success; on every other path
                                // the recycler has none and shows nothing.
                                dist_business_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                // Created only after every month is read, so the list appears at
                                // once.
                                dist_business_recycler.setAdapter(new Distributor_business_invoice_adapter(name, num, num, year, tbv, tov));
                            } else {
                                // When the server reports an error, only the no-data view is shown
                                // and the recycler gets no adapter.
                                data_not.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Reached for a non-JSON body, a missing business array or a
                            // non-object element. The no-data view and a toast then take the place
                            // of the list.
                            Log.e("dist_business", "Unexpected response", e);
                            data_not.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this on the main thread, as it does onResponse, so toasts
                        // and views can be used directly.
                        Const.dismisProgress();
                        // Only the listed VolleyError types get a toast; any other error just
                        // closes the progress dialog, and data_not stays hidden.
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
                Map<String, String> params = new HashMap<String, String>();
                // eid is the only field, sent form-encoded in the POST body.
                params.put("eid", uid);
                return params;
            }
        };
        // The request joins the app-wide queue; the listeners above run when it completes.
        AppController.getInstance(Dist_buyback_yourbusiness.this).addToReqQueue(stringRequest);
    }
}
