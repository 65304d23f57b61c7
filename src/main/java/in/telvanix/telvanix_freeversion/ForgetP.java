/*
 * Takes the code the user received on the mobile passed as USER_MOBILE and posts it with the
 * static uid to Const.checkotp. On success it moves to changepass and closes itself. uid starts as
 * login.uidd and is replaced by the id that a successful resend returns, so a check after a resend
 * sends that new id. Both requests show progress through Const and share one error listener that
 * dismisses it again.
 */
package in.telvanix.telvanix_freeversion;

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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the code sent to the mobile of a forgotten password, then opens changepass with the
 * user's id in uid.
 */
public class ForgetP extends AppCompatActivity {

    /**
     * Public and static, so it outlives this activity and other classes can read it. It is reset
     * from login.uidd on every onCreate.
     */
    public static String uid;
    String mobile;
    EditText et_otp;
    Button bt_verify;
    TextView tv_resend, tv_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_p);

        // Null when the extra is absent; the same value is posted as "val" when the code is
        // resent.
        mobile = getIntent().getStringExtra("USER_MOBILE");
        uid = login.uidd;
        et_otp = findViewById(R.id.et_otp);
        bt_verify = findViewById(R.id.bt_verify);
        tv_resend = findViewById(R.id.tv_resend);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_mobile.setText(mobile);

        bt_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a code made only of spaces counts as empty and no request is sent.
                if (et_otp.getText().toString().trim().isEmpty()) {
                    et_otp.requestFocus();
                    et_otp.setError("Please enter the code");
                } else {
                    // Sent trimmed, e.g. " 1234 " goes to the server as "1234".
                    checkOtp(et_otp.getText().toString().trim());
                }
            }
        });
        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });
    }

    private void checkOtp(final String otp) {
        Const.showProgress(ForgetP.this);
        StringRequest request = new StringRequest(Request.Method.POST, Const.checkotp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("checkotp", response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // A reply without an "error" key counts as success, because optBoolean
                            // returns false.
                            if (!jobj.optBoolean("error")) {
                                Intent i = new Intent(ForgetP.this, changepass.class);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                // finish() removes this screen from the back stack, so pressing
                                // back from changepass does not return to the code entry.
                                finish();
                            } else {
                                // getString throws when "error_msg" is missing, and the catch then
                                // shows the generic parse toast instead.
                                Toast.makeText(ForgetP.this, jobj.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.e("checkotp", "Could not read reply", e);
                            Toast.makeText(ForgetP.this, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // uid is read when the request is sent, so it carries the id of any resend that
                // succeeded before this tap.
                map.put("uid", uid);
                map.put("otp", otp);
                return map;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(request);
    }

    private void resendOtp() {
        Const.showProgress(ForgetP.this);
        StringRequest request = new StringRequest(Request.Method.POST, Const.resendotp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        try {
                            JSONObject jobj = new JSONObject(response);
                            if (!jobj.optBoolean("error")) {
                                // optString gives "" when the reply lacks "uid", and that empty
                                // value then replaces the current id.
                                uid = jobj.optString("uid");
                                Toast.makeText(ForgetP.this, "Code sent again", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ForgetP.this, jobj.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.e("resendotp", "Could not read reply", e);
                            Toast.makeText(ForgetP.this, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The server is asked to find the user whose "mobile" column equals this number.
                map.put("val", mobile);
                map.put("col_name", "mobile");
                return map;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(request);
    }

    /**
     * Shared by both requests. It dismisses the progress first in every case, so the indicator is
     * hidden even for error types that show no toast.
     */
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                if (error instanceof NetworkError || error instanceof AuthFailureError || error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server Error...Please try again!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
