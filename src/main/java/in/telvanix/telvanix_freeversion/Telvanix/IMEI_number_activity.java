/*
 * Posts one or two IMEI numbers for the order named by the "cid" extra and acts on the server's
 * reply. onCreate reads both extras and shows the stored order number. A tap on submit checks the
 * first field and the connection before sendImei posts. The server's message is shown for every
 * readable reply. On success the screen closes, and when it was launched with the proceed marker
 * it first brings DistNotConfirm back to the top.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.Distributor.DistNotConfirm;
import in.telvanix.telvanix_freeversion.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Adds the IMEI numbers of a retailer's incomplete buyback order (extra "cid"), which completes
 * it. Opened from DistNotConfirm with "incomplete_order_proceed"; that list is then shown again,
 * reloaded.
 */
public class IMEI_number_activity extends AppCompatActivity {
    EditText imei_no1, imei_no2;
    Button imei_submit;
    /**
     * Both values come from the launching intent. proceed is compared with its marker only after a
     * successful reply.
     */
    String cid, proceed;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imei_number);
        context = this;
        cid = getIntent().getStringExtra("cid");
        proceed = getIntent().getStringExtra("incomplete_order_proceed");
        ((TextView) findViewById(R.id.imei_order_no)).setText("Order No. : " + getSharedPreferences("Logistics_id", MODE_PRIVATE).getString("order_no", "N/A"));
        imei_no1 = (EditText) findViewById(R.id.imei_no1);
        imei_no2 = (EditText) findViewById(R.id.imei_no2);
        imei_submit = (Button) findViewById(R.id.imei_submit);
        imei_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first IMEI is required. An empty second field is posted as an empty
                // text.
                if (imei_no1.getText().toString().trim().isEmpty()) {
                    imei_no1.setError("Enter IMEI No.");
                } else if (Const.CheckInternetConnection(context)) {
                    sendImei();
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendImei() {
        Const.showProgress(IMEI_number_activity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.digi_addPhoneImeiNo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("imei", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The message is shown before the flag is read, so the user sees the server's
                    // text on success and on failure alike. optString gives an empty text when
                    // there is none.
                    Toast.makeText(getApplicationContext(), jsonObject.optString("error_msg"), Toast.LENGTH_LONG).show();
                    // On failure the screen stays open with the typed numbers, ready for another
                    // try. A reply that is not JSON also leaves it as it is, with no message.
                    if (!jsonObject.optBoolean("error")) {
                        if ("incomplete_order_proceed".equals(proceed)) {
                            // CLEAR_TOP finishes the activities above an existing DistNotConfirm
                            // in the task. With its default launch mode that instance is also
                            // created again, so the list is shown anew.
                            startActivity(new Intent(getApplicationContext(), DistNotConfirm.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                        // Closes this screen on every success, whatever proceed holds.
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // After the progress closes, each Volley error type gets its own message. Errors
                // of any other type only close the progress.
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
                // cid names the order, and both numbers are sent trimmed.
                params.put("cid", cid);
                params.put("imei_no1", imei_no1.getText().toString().trim());
                params.put("imei_no2", imei_no2.getText().toString().trim());
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }
}
