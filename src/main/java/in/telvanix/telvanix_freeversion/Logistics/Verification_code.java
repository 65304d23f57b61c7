/*
 * onCreate resolves cid, rid, log_id and the amount from intent extras, each with a stored
 * fallback, shows the amount, and wires the button. A click posts a non-empty code with those ids
 * to Const.log_confirmRetailer. A success reply shows its message and closes the screen, first
 * restarting Logistic_Dashboard with CLEAR_TOP for the logistic role. An error reply clears the
 * typed code for another try.
 */
package in.telvanix.telvanix_freeversion.Logistics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.jkb.vcedittext.VerificationCodeEditText;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the code that log_sendCodeToRetailer sent to the retailer and posts it with the order to
 * log_confirmRetailer.php. The order comes from the extras cid, rid, logid and amountpaid, or,
 * when a caller passes none, from the "Logistics_id" preferences. On success a logistic user goes
 * back to the home.
 */
public class Verification_code extends AppCompatActivity {

    /**
     * Resolved once in onCreate and read by getParams when each request is built, so every retry
     * sends the same ids.
     */
    String cid;
    String rid;
    String log_id;
    String amount_paid;
    String user_role;
    Button logistice_verify_button;
    VerificationCodeEditText verification_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        user_role = sharedPreferences.getString("user_role", "N/A");
        SharedPreferences sharedPreferences1 = getSharedPreferences("Logistics_id", MODE_PRIVATE);
        // Each value falls back on its own, so a caller may pass some extras and not others. With
        // neither source the value is "N/A", and that text is still sent.
        cid = extra("cid", sharedPreferences1.getString("logic_id", "N/A"));
        rid = extra("rid", sharedPreferences1.getString("logic_retailer_id", "N/A"));
        // log_id falls back to the logged-in user's id from the login preferences, not from the
        // Logistics_id file.
        log_id = extra("logid", sharedPreferences.getString("user_id", "N/A"));
        // The amount is only displayed; it is not one of the posted fields.
        amount_paid = extra("amountpaid", sharedPreferences1.getString("retailer_paid_amount", "N/A"));
        Log.d("logic_id", cid);
        Log.d("logic_retailer_id", rid);
        ((TextView) findViewById(R.id.retailer_amount)).setText("Amount : " + amount_paid);

        verification_code = (VerificationCodeEditText) findViewById(R.id.logistics_varification_edit);
        logistice_verify_button = (Button) findViewById(R.id.logistice_verify_button);
        logistice_verify_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VALIDATE()) {
                    request_varification(verification_code.getText().toString());
                }
            }
        });
    }

    /** The intent's extra, or the stored value when the caller passed none. */
    private String extra(String key, String stored) {
        // getStringExtra returns null only when the key is absent, so an extra that is present but
        // empty still wins over the stored value.
        String value = getIntent().getStringExtra(key);
        return value == null ? stored : value;
    }

    private boolean VALIDATE() {
        boolean valaidate = true;

        // Only an empty entry is rejected; any non-empty text is sent as typed.
        if (verification_code.getText().toString().isEmpty()) {
            verification_code.requestFocus();
            verification_code.setError("Enter OTP Code");
            valaidate = false;
        }
        return valaidate;
    }

    private void request_varification(final String edttext_code_value) {
        Const.showProgress(Verification_code.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.log_confirmRetailer,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("otp_response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A reply without an "error" key reads as false and is taken as
                            // success.
                            boolean error = object.optBoolean("error");

                            if (!error) {
                                // The success message is also read from "error_msg"; if it is
                                // absent, optString yields an empty toast.
                                Toast.makeText(getApplicationContext(), object.optString("error_msg"), Toast.LENGTH_LONG).show();
                                if (user_role.equalsIgnoreCase("logistic")) {
                                    Intent i = new Intent(getApplicationContext(), Logistic_Dashboard.class);
                                    // If a dashboard is already in the back stack, CLEAR_TOP drops
                                    // every screen above it, so back does not lead into the
                                    // confirmation screens again.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                                // finish runs for every role, so a user of any other role simply
                                // returns to the previous screen.
                                finish();
                            } else {
                                // Clearing the entry makes the retry start from an empty field,
                                // while the ids for the request stay unchanged.
                                verification_code.getText().clear();
                                // getString throws if error_msg is absent, which ends in the
                                // parsing-error toast instead.
                                Toast.makeText(getApplicationContext(), object.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException ex) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        // Only the first matching error type shows a toast; any other error leaves
                        // just the dismissed dialog.
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet" + "..." + "Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet" + "..." + "Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet" + "..." + "Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The server receives the typed code, the pickup and retailer ids and the logistic
                // user's id as form fields.
                Map<String, String> params = new HashMap<>();
                params.put("otp", edttext_code_value);
                params.put("cid", cid);
                params.put("rid", rid);
                params.put("log_id", log_id);
                return params;
            }
        };

        AppController.getInstance(this).addToReqQueue(stringRequest);

    }
}
