/*
 * Loads the user's monthly order summaries and lists them. loaddata picks the customer or general
 * endpoint by the stored role and posts the user id. On success it appends each month's six values
 * to six parallel field lists, which RecyclerDetail reads by index. The lists outlive a single
 * load, so a refresh clears them before calling loaddata again; otherwise months would be appended
 * a second time. Both reply paths dismiss the progress dialog and stop the refresh spinner.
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

/**
 * The months in which the user ordered, with order count and total (RecyclerDetail rows); a month
 * opens InvoicePayout. Uses InvoicePayout's layout; pulling to refresh reloads.
 */
public class Invoice extends AppCompatActivity {

    /**
     * Six parallel lists, where entry i of each describes the same month, so every add or clear
     * has to touch all six together.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Item_name = new ArrayList<>();
    ArrayList<String> Item_qty = new ArrayList<>();
    ArrayList<String> Item_Total = new ArrayList<>();
    ArrayList<String> Item_m = new ArrayList<>();
    ArrayList<String> Item_y = new ArrayList<>();
    RecyclerView invoice_rec;
    String uid, user_role;
    SwipeRefreshLayout pullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_payout);
        ((TextView) findViewById(R.id.month_namee)).setText("My Invoices");
        invoice_rec = (RecyclerView) findViewById(R.id.invoice_rec);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);

        // Without stored login data both values read "N/A". The id is then posted as that text,
        // and the role selects the non-customer endpoint.
        SharedPreferences prf = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prf.getString("user_id", "N/A");
        user_role = prf.getString("user_role", "N/A");

        findViewById(R.id.payout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the lists before the reload keeps months from being duplicated, and
                // notifying the current adapter first keeps it from drawing rows the lists no
                // longer hold.
                invoice_rec.setVisibility(View.GONE);
                ID.clear();
                Item_name.clear();
                Item_qty.clear();
                Item_Total.clear();
                Item_m.clear();
                Item_y.clear();
                if (invoice_rec.getAdapter() != null) {
                    invoice_rec.getAdapter().notifyDataSetChanged();
                }
                pullToRefresh.setColorSchemeResources(R.color.orange, R.color.greenlight, R.color.green);
                loaddata();
            }
        });
        loaddata();
    }

    private void loaddata() {
        Const.showProgress(Invoice.this);
        // Any role other than "customer" (compared ignoring case), including the "N/A" default,
        // uses Const.Invoice.
        String url = user_role.equalsIgnoreCase("customer") ? Const.cust_my_monthly_orders : Const.Invoice;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        invoice_rec.setVisibility(View.VISIBLE);
                        // Any exception from stopping the spinner is swallowed, so the dialog is
                        // still dismissed and the reply still parsed.
                        try {
                            pullToRefresh.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        Const.dismisProgress();
                        Log.i("invoice", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A reply without an "error" key reads as false and counts as success;
                            // "order" must then be present, or getJSONArray throws into the catch
                            // below.
                            if (!obj.optBoolean("error")) {
                                JSONArray months = obj.getJSONArray("order");
                                for (int i = 0; i < months.length(); i++) {
                                    JSONObject data = months.optJSONObject(i);
                                    ID.add(data.optString("id"));
                                    Item_name.add(data.optString("sale_mon"));
                                    Item_qty.add(data.optString("tot_orders"));
                                    Item_Total.add(data.optString("sale_total"));
                                    Item_m.add(data.optString("sale_month"));
                                    Item_y.add(data.optString("sale_year"));
                                }
                                // A fresh layout manager and adapter are set on every successful
                                // load, including each refresh.
                                invoice_rec.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                invoice_rec.setAdapter(new RecyclerDetail(ID, Item_name, Item_qty, Item_Total, Item_m, Item_y));
                            } else {
                                // getString throws if error_msg is absent, which lands in the
                                // parsing-error toast instead.
                                Toast.makeText(Invoice.this, obj.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.e("invoice", "Could not read invoice reply", e);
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
                // Only the first matching error type shows a toast; an error of none of these
                // types leaves only the closed dialog.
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
                // Volley sends these pairs as form fields in the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("API", "order");
                params.put("uid", uid);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super.onBackPressed so that it replaces the default exit
        // animation of the finishing screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }
}
