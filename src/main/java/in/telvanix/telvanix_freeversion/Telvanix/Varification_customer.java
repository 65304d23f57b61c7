/*
 * Screen where the retailer types the customer's code to confirm the payout for the selected
 * order. onCreate reads the user id from "Regiter_id" and the order ids from "Logistics_id", which
 * the order list wrote when a card was tapped. The verify button runs VALIDATE, then
 * request_varification posts the code with user_id as "rid" and the stored order id as "cid". A
 * reply whose "error" is false opens telvanix_payment_page. Any other outcome clears nothing on
 * transport errors but shows a toast.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class Varification_customer extends AppCompatActivity {

    String cid;
    String log_ret_id;
    String logis_id;
    Button logistice_verify_button;
    String rid;
    String user_id;
    VerificationCodeEditText verification_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varification_customer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Unlike the order list, this back arrow does not
                                                     // call finish, so this screen stays beneath the main
                                                     // one.
                                                     startActivity(new Intent(getApplicationContext(), TelvanixMainActivity.class));
                                                     overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                                 }
                                             }
        );

        // Each id falls back to the literal "N/A" when missing, and user_id is sent as "rid"
        // unchanged.
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "N/A");
        Log.d("check_uidd",user_id);
        SharedPreferences sharedPreferences1 = getSharedPreferences("Logistics_id", MODE_PRIVATE);
        // "logic_id" and "logic_retailer_id" are the keys the order list writes on a card tap.
        logis_id = sharedPreferences1.getString("logic_id", "N/A");
        cid=sharedPreferences1.getString("retailer_paid_c_id","N/A");
        rid=sharedPreferences1.getString("retailer_paid_r_id","N/A");
        Log.d("logic_id", logis_id);
        Log.d("logic_cid", cid);
        Log.d("logic_rid", rid);
        log_ret_id = sharedPreferences1.getString("logic_retailer_id", "N/A");
        Log.d("logic_retailer_id", log_ret_id);
        verification_code = (VerificationCodeEditText) findViewById(R.id.logistics_varification_edit);
        logistice_verify_button = (Button) findViewById(R.id.logistice_verify_button);
        logistice_verify_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when VALIDATE passes, so an empty field never reaches
                // the server.
                if (VALIDATE()) {
                    Log.d("Val_check", "onClick");

                    request_varification(verification_code.getText().toString());
                }
            }
        });


    }

    /**
     * Checks only that the field is non-empty, not its length or digits: "" sets the error and
     * returns false, "12" returns true.
     */
    private boolean VALIDATE() {
        boolean valaidate = true;

        if (verification_code.getText().toString().isEmpty()) {
            verification_code.requestFocus();
            verification_code.setError("Enter OTP Code");
            valaidate = false;
        }
        return valaidate;
    }

    /**
     * The argument holds the entered code and becomes the "otp" parameter.
     */
    private void request_varification(final String edttext_mobilenumber_value) {
        // The progress dialog is shown before the request is queued and dismissed at the start of
        // either listener.
        Const.showProgress(Varification_customer.this);
        // The URL ends in "?" with no query; all values travel in the POST body from getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "ret_paidToCustomer.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        //Disimissing the progress dialog
                        Const.dismisProgress();
                        Log.i("otp_response", response);
                        try {
                            JSONObject object = new JSONObject(response);

                            Log.i("check_response", response);
                            // optBoolean returns false when "error" is absent or not a boolean, so
                            // a reply such as {"status":1} counts as success and opens the payment
                            // page.
                            boolean error = object.optBoolean("error");

                            if (!error) {
                                // The payment page is started without finishing this screen.
                                startActivity(new Intent(getApplicationContext(), telvanix_payment_page.class));
                            } else if (error) {
                                // The entered code is cleared before the message is read. If
                                // "error_msg" is missing, getString throws, the catch shows a
                                // general message, and the field is left empty.
                                verification_code.getText().clear();
                                Toast.makeText(getApplicationContext(), object.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException ex) {
                            Toast.makeText(getApplicationContext(), "Verification failed! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismissing before the branches closes the progress dialog for every
                        // error, including types no branch below matches.
                        Const.dismisProgress();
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
            // Volley builds this map when the queued request is sent, so it reads user_id and
            // logis_id from the fields at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating parameters
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("otp", edttext_mobilenumber_value);
                params.put("rid", user_id);
                // "cid" carries the order id stored under "logic_id", not the cid field read from
                // "retailer_paid_c_id".
                params.put("cid", logis_id);
                Log.d("cid", logis_id);
                Log.d("chec_point", "");
                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }
}
