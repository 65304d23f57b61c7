/*
 * Shows the line items of one order, fetched from a server over Volley. onCreate reads the user id
 * and role from the Regiter_id preferences and the order id from the Month preferences. The role
 * then picks one of two loaders, which differ only in endpoint. Each loader posts the ids, parses
 * the order_details array into seven parallel lists and passes them to InvoceRecyclerDetail. It
 * also writes the order's grand total and payment method into the header. The lists are fields
 * that this class never clears, and one load runs per onCreate.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class InvoiceDetail extends AppCompatActivity {

    /**
     * Parallel lists with one entry per order line at the same index. Each successful parse
     * appends to them, and the adapter receives these same list objects.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Item_name = new ArrayList<>();
    ArrayList<String> Item_qty = new ArrayList<>();
    ArrayList<String> Item_Total = new ArrayList<>();
    ArrayList<String> category_id = new ArrayList<>();

    ArrayList<String> color = new ArrayList<>();
    ArrayList<String> internal_memory = new ArrayList<>();

    RecyclerView recyclerView;

    Context context;
    /**
     * uid and id are set in onCreate before any load starts. getParams reads them only when Volley
     * builds the request body.
     */
    String uid, user_role, id;
    ImageView Settlements_detail;
    TextView order_name, amount_to, amount_mod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_detail);

        recyclerView = (RecyclerView) findViewById(R.id.rv_sett_detail);

        amount_to = (TextView) findViewById(R.id.amount_to);
        order_name = (TextView) findViewById(R.id.order_name);
        amount_mod = (TextView) findViewById(R.id.amount_mod);

        // Both values fall back to "N/A" when a key is absent. A missing role therefore takes the
        // loaddata path rather than customer_loaddata.
        SharedPreferences prf = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prf.getString("user_id", "N/A");
        user_role = prf.getString("user_role", "N/A");

        recyclerView.setNestedScrollingEnabled(false);
        SharedPreferences pr = getSharedPreferences("Month", MODE_PRIVATE);
        id = pr.getString("month_id", "N/A");
        // With id "42", the title reads "Order No.42 Detail".
        order_name.setText("Order No." + id + " Detail");
        Log.d("check_uid", "uid value: " + login.uid + id);

        // The role decides only the endpoint. Both loaders send the same parameters and parse the
        // same reply shape.
        if (user_role.equalsIgnoreCase("customer")) {
            customer_loaddata();
        } else {
            loaddata();
        }

        Settlements_detail = (ImageView) findViewById(R.id.Settlements_detail);
        // The back arrow goes through onBackPressed so it gets the same slide transition as the
        // system back key.
        Settlements_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Posts to Const.cust_order_details. On a reply whose error flag is false, it appends each
     * order line to the lists, updates the header and sets the adapter.
     */
    private void customer_loaddata() {

        // The progress is shown before the request is queued. Both the success and error listeners
        // dismiss it, whether or not the reply parses.
        Const.showProgress(InvoiceDetail.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_order_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        recyclerView.setVisibility(View.VISIBLE);
                        Const.dismisProgress();

                        Log.i("invoice_detail", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // optBoolean gives false when "error" is absent, so such a reply is
                            // read as success. When the flag is true, nothing is added and no
                            // message is shown.
                            boolean state = object.optBoolean("error");
                            if (!state) {
                                // getJSONArray throws if "order_details" is missing. The catch
                                // below then leaves the screen without rows and shows a message.
                                JSONArray array_status = object.getJSONArray("order_details");
                                for (int i = 0; i < array_status.length(); i++) {
                                    // optJSONObject gives null for an element that is not an
                                    // object. The next optString then throws and the catch shows
                                    // its message. Rows added before that element stay in the
                                    // lists, but no adapter is set.
                                    JSONObject object1 = array_status.optJSONObject(i);
                                    // optString returns an empty string for a missing key. Each
                                    // list therefore still gets one entry per element, and the
                                    // positions stay aligned.
                                    ID.add(object1.optString("order_id"));
                                    Item_name.add(object1.optString("name"));
                                    Item_qty.add(object1.optString("odr_quantity"));
                                    Item_Total.add(object1.optString("odr_total"));

                                    String amounttt = object1.optString("payment_method");

                                    // The grand total and payment method describe the whole order
                                    // but are repeated on every line.
                                    String grand_total = object1.optString("grand_total");
                                    String payment_method = object1.optString("payment_method");

                                    category_id.add(object1.optString("category_id"));
                                    color.add(object1.optString("color"));
                                    internal_memory.add(object1.optString("internal_memory"));

                                    // Called once per line, so the header ends up with the last
                                    // line's values. For example, lines with grand_total 900 and
                                    // then 950 leave 950 shown.
                                    setPrice(grand_total, payment_method);
                                }
                                // The adapter is set only when at least one line arrived. An empty
                                // array leaves the list with no adapter and shows no message.
                                if (Item_name.size() > 0) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    InvoceRecyclerDetail mAdapter1 = new InvoceRecyclerDetail(ID, Item_name, Item_qty, Item_Total, category_id, color, internal_memory);
                                    recyclerView.setAdapter(mAdapter1);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("invoice_detail", "Could not read order details", e);
                            Toast.makeText(getApplicationContext(), "Could not load order details. Please try again!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure dismisses the progress and shows the list. Only errors of the
                // listed Volley types produce a message; any other type passes without one.
                Const.dismisProgress();
                recyclerView.setVisibility(View.VISIBLE);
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
                // The body carries the API name, the user id and the order id. The same three
                // values are sent on both paths.
                Map<String, String> params = new HashMap<>();
                params.put("API", "myoredr");
                params.put("id", uid);
                params.put("oid", id);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    /**
     * Does the same request, parsing and display as customer_loaddata, but posts to
     * Const.mydetail. It runs for every role other than customer.
     */
    private void loaddata() {

        Const.showProgress(InvoiceDetail.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.mydetail,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        recyclerView.setVisibility(View.VISIBLE);
                        Const.dismisProgress();

                        Log.i("invoice_detail", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean state = object.optBoolean("error");
                            if (!state) {
                                // A reply without order_details makes getJSONArray throw, and the
                                // catch below turns that into a message.
                                JSONArray array_status = object.getJSONArray("order_details");
                                for (int i = 0; i < array_status.length(); i++) {
                                    JSONObject object1 = array_status.optJSONObject(i);
                                    ID.add(object1.optString("order_id"));
                                    Item_name.add(object1.optString("name"));
                                    Item_qty.add(object1.optString("odr_quantity"));
                                    Item_Total.add(object1.optString("odr_total"));

                                    String amounttt = object1.optString("payment_method");

                                    String grand_total = object1.optString("grand_total");
                                    String payment_method = object1.optString("payment_method");

                                    category_id.add(object1.optString("category_id"));
                                    color.add(object1.optString("color"));
                                    internal_memory.add(object1.optString("internal_memory"));

                                    setPrice(grand_total, payment_method);
                                }
                                if (Item_name.size() > 0) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    InvoceRecyclerDetail mAdapter1 = new InvoceRecyclerDetail(ID, Item_name, Item_qty, Item_Total, category_id, color, internal_memory);
                                    recyclerView.setAdapter(mAdapter1);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("invoice_detail", "Could not read order details", e);
                            Toast.makeText(getApplicationContext(), "Could not load order details. Please try again!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                recyclerView.setVisibility(View.VISIBLE);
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
                params.put("API", "myoredr");
                params.put("id", uid);
                params.put("oid", id);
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

    /**
     * Overwrites both header fields on every call. Appending "" gives the payment method to
     * setText as a String.
     */
    private void setPrice(String grand_total, String payment_method) {
        amount_to.setText(grand_total);
        amount_mod.setText(payment_method+"");

    }

}
