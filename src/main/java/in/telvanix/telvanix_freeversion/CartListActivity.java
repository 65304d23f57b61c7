/*
 * Shows one order. onCreate reads the user id and role from Regiter_id and the order id, total and
 * status from the intent, stores the status in Ship_Status, and lets the status decide which
 * action button appears. loaddata then posts the user and order ids to Const.cust_order_details
 * for customers or to Const.mydetail otherwise. It appends each returned item across nine parallel
 * lists and hands them to orderDetail. Failures of either kind close the progress dialog and end
 * as a toast.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
 * The items of one order (extras ID, IDD the order total, order_status), loaded from
 * order_details (cust_order_details for the customer role) into orderDetail, which shows the
 * order's status from the Ship_Status preferences. An order not yet shipping can be cancelled
 * (Order_cancel_form); a shipping one can be returned (Product_Return).
 */
public class CartListActivity extends AppCompatActivity {
    /**
     * Nine parallel lists: index i of each describes the same ordered item. They are only appended
     * to, and loaddata runs once per onCreate.
     */
    ArrayList<String> ID = new ArrayList<String>();
    ArrayList<String> Image = new ArrayList<String>();
    ArrayList<String> Title = new ArrayList<String>();
    ArrayList<String> Price = new ArrayList<String>();
    ArrayList<String> SIM = new ArrayList<String>();
    ArrayList<String> Qty = new ArrayList<String>();
    ArrayList<String> Memory = new ArrayList<String>();
    ArrayList<String> Sub = new ArrayList<String>();
    ArrayList<String> product_category = new ArrayList<String>();
    RecyclerView order_items;
    TextView order_total;
    Button cancel_order, return_order;
    String uid, user_role, orderId, order_status;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
        context = this;
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs.getString("user_id", "N/A");
        user_role = prefs.getString("user_role", "N/A");
        Bundle extras = getIntent().getExtras();
        // The screen needs extras; without them getExtras returns null and this line throws.
        orderId = extras.getString("ID");
        // Defaults to "", which matches neither status test below, so the code makes neither
        // button visible.
        order_status = extras.getString("order_status", "");
        // commit writes synchronously, so the status is stored before the item list is requested.
        getSharedPreferences("Ship_Status", MODE_PRIVATE).edit().putString("ship_Status", order_status).commit();
        order_total = (TextView) findViewById(R.id.order_total);
        order_total.setText("Order ID : " + orderId + "\nTotal Amount : " + extras.getString("IDD"));
        order_items = (RecyclerView) findViewById(R.id.order_items);
        order_items.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cancel_order = (Button) findViewById(R.id.cancel_order);
        return_order = (Button) findViewById(R.id.return_order);
        // matches tests the whole string: "0", "1" or "2" show cancel, "3" shows return, and "10"
        // or "" show neither.
        if (order_status.matches("[012]")) {
            cancel_order.setVisibility(View.VISIBLE);
        } else if (order_status.equals("3")) {
            return_order.setVisibility(View.VISIBLE);
        }
        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the order id travels to the cancel form; the return form is opened with no
                // extras.
                startActivity(new Intent(CartListActivity.this, Order_cancel_form.class).putExtra("ID", orderId));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        return_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CartListActivity.this, Product_Return.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        // Role is compared ignoring case; the "N/A" default, like any non-customer role, uses
        // Const.mydetail.
        if (user_role.equalsIgnoreCase("customer")) {
            loaddata(Const.cust_order_details);
        } else {
            loaddata(Const.mydetail);
        }
    }

    private void loaddata(String url) {
        // Both listeners dismiss this dialog first, so it closes on every reply or failure.
        Const.showProgress(CartListActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("order_details", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean gives false when error is missing, so such a reply is read as
                    // success.
                    if (jsonObject.optBoolean("error")) {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("error_msg"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A missing order_details array throws here; the catch shows the parsing toast
                    // and no adapter is set, so the list stays empty.
                    JSONArray jsonArray = jsonObject.getJSONArray("order_details");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject gives null for a non-object entry, and the next line then
                        // throws into the same catch, after any earlier rows were appended.
                        JSONObject c = jsonArray.optJSONObject(i);
                        ID.add(c.optString("order_id"));
                        Image.add(c.optString("image3"));
                        Title.add(c.optString("name"));
                        Price.add(c.optString("price"));
                        SIM.add(c.optString("sim_type"));
                        Qty.add(c.optString("odr_quantity"));
                        Memory.add(c.optString("internal_memory"));
                        Sub.add(c.optString("odr_total"));
                        product_category.add(c.optString("category_id"));
                    }
                    // The adapter is set only after every row has parsed; an error reply or an
                    // exception leaves the RecyclerView with no adapter.
                    order_items.setAdapter(new orderDetail(ID, Image, Title, Price, SIM, Qty, Memory, Sub, Qty, product_category));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Tests run in order and the first matching type wins; a VolleyError of any other
                // type only closes the dialog.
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
                // Sent as form fields: API names the operation, id is the Regiter_id user id
                // ("N/A" if absent) and oid is the order id from the extras.
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "myoredr");
                params.put("id", uid);
                params.put("oid", orderId);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide animation applies to this screen closing.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }
}
