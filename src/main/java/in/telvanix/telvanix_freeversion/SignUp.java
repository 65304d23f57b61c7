/*
 * Runs sign-up in three server steps that share the uid field: registering, checking the code, and
 * resending it when asked. A valid form is posted to register, whose reply stores uid, shows the
 * code box and disables sign-up. The code and uid are then posted by checkOtp. When that succeeds,
 * it clears the task and opens login with the trimmed mobile and password. rb_customer is read at
 * each call to pick the customer or the retailer endpoint, so the same choice must stay from
 * registering through checking the code.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
 * Registers a retailer or a customer, checks the code sent to the mobile, then returns to login
 * with the new mobile and password filled in.
 */
public class SignUp extends AppCompatActivity {

    EditText et_name, et_email, et_mobile, et_password, et_otp;
    RadioButton rb_customer;
    Button bt_signup, bt_verify;
    TextView tv_resend;
    LinearLayout ll_otp;
    /**
     * Set only by a successful register reply, and sent by checkOtp together with the code.
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        et_otp = findViewById(R.id.et_otp);
        rb_customer = findViewById(R.id.rb_customer);
        bt_signup = findViewById(R.id.bt_signup);
        bt_verify = findViewById(R.id.bt_verify);
        tv_resend = findViewById(R.id.tv_resend);
        ll_otp = findViewById(R.id.ll_otp);

        // Nothing is posted until validate passes.
        bt_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    register();
                }
            }
        });
        bt_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code is stopped here, so checkOtp is always given non-blank text.
                if (et_otp.getText().toString().trim().isEmpty()) {
                    et_otp.requestFocus();
                    et_otp.setError("Please enter the code");
                } else {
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

    /**
     * Checks the fields from top to bottom and stops at the first failure, putting focus and an
     * error on that field. It returns true only when every check passes. Values are trimmed here
     * just as they are when sent.
     */
    private boolean validate() {
        String mobile = et_mobile.getText().toString().trim();
        int password = et_password.getText().toString().trim().length();
        if (et_name.getText().toString().trim().isEmpty()) {
            et_name.requestFocus();
            et_name.setError("Required");
        } else if (et_email.getText().toString().trim().isEmpty()) {
            et_email.requestFocus();
            et_email.setError("Required");
        } else if (mobile.length() != 10) {
            et_mobile.requestFocus();
            et_mobile.setError("Please enter valid mobile number");
        } else if (password < 6 || password > 20) {
            et_password.requestFocus();
            et_password.setError("Password must be 6 to 20 characters");
        } else {
            return true;
        }
        return false;
    }

    private void register() {
        Const.showProgress(SignUp.this);
        // The radio button picks the customer or the retailer registration URL.
        StringRequest request = new StringRequest(Request.Method.POST,
                rb_customer.isChecked() ? Const.cust_registration : Const.signup,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // An error flag that is false or missing means the account was made
                            // and now waits for its code. Sign-up is disabled so a second tap
                            // cannot register again.
                            if (!jobj.optBoolean("error")) {
                                uid = jobj.getString("uid");
                                ll_otp.setVisibility(View.VISIBLE);
                                bt_signup.setEnabled(false);
                            } else {
                                // The server's error_msg is shown as it is. When the key is
                                // missing, getString throws and the catch below shows the parsing
                                // message.
                                Toast.makeText(SignUp.this, jobj.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(SignUp.this, "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body, so the fields are read then, trimmed
                // the same way validate checked them.
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", et_name.getText().toString().trim());
                map.put("email", et_email.getText().toString().trim());
                map.put("mobile", et_mobile.getText().toString().trim());
                map.put("password", et_password.getText().toString().trim());
                return map;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(request);
    }

    private void checkOtp(final String otp) {
        Const.showProgress(SignUp.this);
        StringRequest request = new StringRequest(Request.Method.POST,
                rb_customer.isChecked() ? Const.cust_checkOtp : Const.checkotp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        try {
                            JSONObject jobj = new JSONObject(response);
                            if (!jobj.optBoolean("error")) {
                                // login receives the same trimmed mobile and password that were
                                // just registered.
                                Intent i = new Intent(SignUp.this, login.class);
                                i.putExtra("USER_MOBILE", et_mobile.getText().toString().trim());
                                i.putExtra("USER_PASS", et_password.getText().toString().trim());
                                // NEW_TASK with CLEAR_TASK removes every activity of the task, so
                                // Back from login does not return to sign-up.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            } else {
                                Toast.makeText(SignUp.this, jobj.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(SignUp.this, "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The uid from the register reply ties this code to the new account.
                map.put("uid", uid);
                map.put("otp", otp);
                return map;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(request);
    }

    /**
     * Asks the server to send the code again to the mobile now in the field. A success only shows
     * a short message.
     */
    private void resendOtp() {
        Const.showProgress(SignUp.this);
        StringRequest request = new StringRequest(Request.Method.POST,
                rb_customer.isChecked() ? Const.cust_resend_otp : Const.resendotp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        try {
                            JSONObject jobj = new JSONObject(response);
                            if (!jobj.optBoolean("error")) {
                                Toast.makeText(SignUp.this, "Code sent again", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SignUp.this, jobj.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(SignUp.this, "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The account is named by its mobile: val carries the number, and col_name gives
                // the column it is looked up in.
                map.put("val", et_mobile.getText().toString().trim());
                map.put("col_name", "mobile");
                return map;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(request);
    }

    /**
     * A new listener is built for each request. Every branch closes the progress first. An
     * AuthFailureError gets the same connection message as the network errors.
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
