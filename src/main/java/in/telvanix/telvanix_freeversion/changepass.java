/*
 * Screen where a user sets a new password: two fields are checked, then the trimmed password and a
 * user id are posted to `Const.changepass`. A progress indicator shows from the post until any
 * reply or failure. A success reply opens the login screen, an error-flagged reply or bad JSON
 * shows a toast, and network failures get messages by error type.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Holds the two password fields and the reset button found in the changepassword layout.
 */
public class changepass extends AppCompatActivity {

    Button bt_reset;
    EditText et_password,et_con_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);

        bt_reset = findViewById(R.id.bt_reset);
        et_password = findViewById(R.id.et_password);
        et_con_password = findViewById(R.id.et_con_password);

        bt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean d = validate();
                if (d) {
                    // The user id is read at click time from the static `ForgetP.uid`, and the
                    // request is sent only when validate passes.
                    data(et_password.getText().toString().trim(),ForgetP.uid);
                }

            }
        });


            }

    /**
     * Checks run in a fixed order, and the first failure sets an error and focus on its field and
     * returns false. The emptiness check uses the trimmed text, while the length checks use the
     * raw field length. "abc" fails at under 6 characters. A confirm field outside 6–20 characters
     * is shown as a mismatch.
     */
    private  boolean validate(){
        boolean bvalid=false;
        String password = et_password.getText().toString().trim();
        if (password.isEmpty()) {
            et_password.requestFocus();
            et_password.setError("password cannot Empty");
        } else if (et_password.length() < 6) {
            et_password.requestFocus();
            et_password.setError("Password cann't less than 6");
        } else if (et_password.length()>20){
            et_password.requestFocus();
            et_password.setError("Password cann't more than 20");
        }else if (et_con_password.length() > 20 || et_con_password.length() < 6) {
            et_con_password.requestFocus();
            et_con_password.setError("Password MissMatch");
        }else if (et_password.getText().toString().equals(et_con_password.getText().toString())){
            bvalid=true;
        }else {
            bvalid = false;
            et_con_password.setError("Password MissMatch");
            et_con_password.requestFocus();
        }

        return bvalid;
    }

    private void data( final String password, final String uid)
     {
        // Shown here and hidden first thing in both the success and error listeners.
        Const.showProgress(changepass.this);

        StringRequest request = new StringRequest(Request.Method.POST,
                Const.changepass, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("change",response);

                try {
                    Log.i("changep",response);

                    JSONObject jo = new JSONObject(response);


                    // A missing "error" key reads as false and counts as success.
                    if (jo.optBoolean("error")) {
                        Toast.makeText(getApplicationContext(), "Password not changed... Please try again!!", Toast.LENGTH_SHORT).show();
                    } else {


                        Intent i = new Intent(changepass.this, login.class);
                        // Opens login in a new task. This screen is not finished here.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Checked in order, so a subclass gets the first branch it matches. In Volley,
                // NoConnectionError extends NetworkError and takes the first message. An error of
                // any other type shows no toast.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof  ServerError) {
                    Toast.makeText(getApplicationContext(), "Server Error... Please try again!!", Toast.LENGTH_SHORT).show();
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
                // Sent form-encoded: the new password under "password", the user id under "id".
                Map<String, String> map = new HashMap<String, String>();

                map.put("password", password);
                map.put("id", uid);


                return map;
            }


        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(request);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps the default exit animation for the app's slide animations.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

    }
}
