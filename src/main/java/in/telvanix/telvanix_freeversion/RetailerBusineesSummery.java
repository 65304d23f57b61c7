/*
 * Loads one customer's monthly business figures and writes them into four text lines. onCreate
 * finds the four views and reads the stored user_id before it calls summary_request, so both are
 * ready when the reply arrives. The request posts that id as cid, and the reply handler fills the
 * views from the "users" object, each line giving this month against last month. A reply that
 * cannot be read ends in a short message, and the lines stay as the layout set them.
 */
package in.telvanix.telvanix_freeversion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The business summary of the month, opened from the window's summary card: this and last month's
 * order and business values, shop and buyback, from the window's own emp_customerBusinessValue.php.
 */
public class RetailerBusineesSummery extends AppCompatActivity {

    TextView summary_order_value, summary_business_value, summary_buyback_order_value, summary_buyback_business_value;
    /**
     * Read from the "Regiter_id" preferences. When no user_id is stored it holds the text "N/A",
     * and that text is still posted as cid.
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_businees_summery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        summary_order_value = findViewById(R.id.summary_order_value);
        summary_business_value = findViewById(R.id.summary_business_value);
        summary_buyback_order_value = findViewById(R.id.summary_buyback_order_value);
        summary_buyback_business_value = findViewById(R.id.summary_buyback_business_value);
        SharedPreferences sharedpreferences_id = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = sharedpreferences_id.getString("user_id", "N/A");
        summary_request();
    }

    /**
     * Posts the id and fills the four lines from the reply. The progress shown here is closed
     * first in both the success and the error callback, so it does not stay on screen after any
     * reply.
     */
    private void summary_request() {
        Const.showProgress(this);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "emp_customerBusinessValue.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("summary_response", response);
                        try {
                            // A reply without a "users" object throws here and falls to the catch.
                            // optString gives an empty text for a missing key, so a missing figure
                            // shows as a bare rupee sign.
                            JSONObject users = new JSONObject(response).getJSONObject("users");
                            // Each line reads current month, then previous month. For cur_mon_ov
                            // "1200" and prev_mon_ov "900" it reads "Order value: ₹ 1200 (last
                            // month ₹ 900)".
                            summary_order_value.setText("Order value: \u20b9 " + users.optString("cur_mon_ov") + " (last month \u20b9 " + users.optString("prev_mon_ov") + ")");
                            summary_business_value.setText("Business value: \u20b9 " + users.optString("cur_mon_bv") + " (last month \u20b9 " + users.optString("prev_mon_bv") + ")");
                            // The two buyback lines take their figures from the cashify keys.
                            summary_buyback_order_value.setText("Telvanix order value: \u20b9 " + users.optString("cur_mon_cashifyov") + " (last month \u20b9 " + users.optString("prev_mon_cashifyov") + ")");
                            summary_buyback_business_value.setText("Telvanix business value: \u20b9 " + users.optString("cur_mon_cashifybv") + " (last month \u20b9 " + users.optString("prev_mon_cashifybv") + ")");
                        } catch (Exception e) {
                            Log.e("summary_response", "Could not read summary", e);
                            Toast.makeText(getApplicationContext(), "Could not load the business summary. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Only connection failures get a message. Server, timeout and other errors just
                // close the progress and leave the screen unchanged.
                if (error instanceof NetworkError || error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The id travels in the POST body under the name cid.
                params.put("cid", uid);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(postRequest);
    }
}
