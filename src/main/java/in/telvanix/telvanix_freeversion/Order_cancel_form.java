/*
 * Confirms the cancellation of one order for the logged-in user. onCreate reads the user id and
 * role from the Regiter_id preferences and the order id from the launching intent. When online,
 * the confirm button calls cancelOrder with an endpoint chosen by role. cancelOrder posts the user
 * and order ids through the shared Volley queue behind a progress dialog, and leaves the screen
 * only when the server reports no error.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Cancels the order of the ID extra (cancelOrder, or cust_cancelOrder for the customer role);
 * once cancelled, or on Back, it goes to the order list.
 */
public class Order_cancel_form extends AppCompatActivity {
    /**
     * Set in onCreate and read later by the request's getParams, so they already hold values when
     * cancel_confirm is tapped.
     */
    String uid, user_role, orderId;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel_form);
        context = this;
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs.getString("user_id", "N/A");
        user_role = prefs.getString("user_role", "N/A");
        // Null when the launching intent has no ID extra; the label then reads Order ID : null.
        orderId = getIntent().getStringExtra("ID");
        ((TextView) findViewById(R.id.cancel_order_id)).setText("Order ID : " + orderId);
        findViewById(R.id.cancel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // Role is compared ignoring case. Any other role, including the N/A default,
                    // posts to Const.Cancel.
                    if (user_role.equalsIgnoreCase("customer")) {
                        cancelOrder(Const.cust_cancelOrder);
                    } else {
                        cancelOrder(Const.Cancel);
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void cancelOrder(String url) {
        // Both callbacks dismiss the dialog as their first step, so it closes on every outcome.
        Const.showProgress(Order_cancel_form.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("cancel_order", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // error_msg is shown for success and for failure alike. optString yields no
                    // text when the key is absent.
                    Toast.makeText(getApplicationContext(), jsonObject.optString("error_msg"), Toast.LENGTH_LONG).show();
                    // optBoolean returns false when the error key is missing, so such a response
                    // counts as a successful cancel.
                    if (!jsonObject.optBoolean("error")) {
                        // The overridden onBackPressed only starts the order list, so finish is
                        // what takes this screen off the stack.
                        onBackPressed();
                        finish();
                    }
                } catch (Exception e) {
                    Log.e("cancel_order", "Invalid response", e);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // A NoConnectionError matches this NetworkError branch first because it is a
                // subclass. A VolleyError of any type not listed closes the dialog with no
                // message.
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
                params.put("id", uid);
                params.put("oid", orderId);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back starts the order list on top of this screen instead of
        // closing it.
        Intent i = new Intent(getApplicationContext() ,order.class);
        startActivity(i);
    }
}
