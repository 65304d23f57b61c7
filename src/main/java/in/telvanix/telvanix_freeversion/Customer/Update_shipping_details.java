/*
 * Edits shipping details. onCreate reads the user id and role and fills seven fields from the
 * extras. A save tap needs a connection and no blank field before savedata posts the trimmed
 * values with the user id. The reply's ship_key is stored in Shipping_type_id only on success,
 * after which the screen closes. A failure shows the server message, a parsing toast or a network
 * toast, and the form stays open for another try.
 */
package in.telvanix.telvanix_freeversion.Customer;

import android.content.Context;
import android.content.SharedPreferences;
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

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shipping details screen, prefilled from the extras name, email, add, mob, pin, city and state.
 * Saves to Const.cust_ShippingInfo for a customer and to Const.shipping for the other roles, then
 * goes back to the screen that opened it.
 */
public class Update_shipping_details extends AppCompatActivity {
    Context context;
    /**
     * Both are read once in onCreate from Regiter_id; an absent role becomes "N/A", which picks
     * the non-customer endpoint.
     */
    String uid, user_role;
    EditText et_shipname, et_shipemail, et_shipmobile, et_shipaddress, et_shipcity, et_shipstate, et_shippin;
    Button bt_save_shipping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_shipping_details);
        context = this;
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs.getString("user_id", "N/A");
        user_role = prefs.getString("user_role", "N/A");

        et_shipname = (EditText) findViewById(R.id.et_shipname);
        et_shipemail = (EditText) findViewById(R.id.et_shipemail);
        et_shipmobile = (EditText) findViewById(R.id.et_shipmobile);
        et_shipaddress = (EditText) findViewById(R.id.et_shipaddress);
        et_shipcity = (EditText) findViewById(R.id.et_shipcity);
        et_shipstate = (EditText) findViewById(R.id.et_shipstate);
        et_shippin = (EditText) findViewById(R.id.et_shippin);
        bt_save_shipping = (Button) findViewById(R.id.bt_save_shipping);

        // A missing extra is null, and setText(null) leaves the field empty, so validate rejects
        // the form until that field is typed in.
        et_shipname.setText(getIntent().getStringExtra("name"));
        et_shipemail.setText(getIntent().getStringExtra("email"));
        et_shipaddress.setText(getIntent().getStringExtra("add"));
        et_shipmobile.setText(getIntent().getStringExtra("mob"));
        et_shippin.setText(getIntent().getStringExtra("pin"));
        et_shipcity.setText(getIntent().getStringExtra("city"));
        et_shipstate.setText(getIntent().getStringExtra("state"));

        bt_save_shipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked before validation, so an offline tap shows a toast
                // without marking any field.
                if (Const.CheckInternetConnection(context)) {
                    if (validate()) {
                        savedata();
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Every field is required; the first empty one gets the focus and an error.
     */
    private boolean validate() {
        // Fields are checked in this order and the first blank one wins: with name filled and
        // email empty, email gets the error even when later fields are blank too.
        EditText[] fields = {et_shipname, et_shipemail, et_shipmobile, et_shipaddress, et_shipcity, et_shipstate, et_shippin};
        for (EditText field : fields) {
            // trim makes a field holding only spaces count as empty.
            if (field.getText().toString().trim().isEmpty()) {
                field.requestFocus();
                field.setError("Required");
                return false;
            }
        }
        return true;
    }

    private void savedata() {
        // Both listeners close this dialog first, whatever the outcome.
        Const.showProgress(context);
        // Role is compared ignoring case; any other value, including "N/A", posts to
        // Const.shipping.
        String url = user_role.equalsIgnoreCase("customer") ? Const.cust_ShippingInfo : Const.shipping;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("shipping", response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // optBoolean reads a missing error key as false, so such a reply is treated as
                    // success.
                    if (!responseObject.optBoolean("error")) {
                        // getString throws when ship_key is missing; the catch then shows a
                        // parsing toast, nothing is stored and the screen stays open. commit
                        // writes before finish runs.
                        getApplicationContext().getSharedPreferences("Shipping_type_id", MODE_PRIVATE).edit().putString("ship_key_id", responseObject.getString("ship_key")).commit();
                        Toast.makeText(context, "Shipping details updated", Toast.LENGTH_SHORT).show();
                        finish();
                        // Set after finish so the slide applies to this screen closing.
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    } else {
                        // The server's own message is shown, and the form stays open with its
                        // values for another try.
                        Toast.makeText(context, responseObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("shipping", "Invalid response", e);
                    Toast.makeText(context, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // The first matching type wins; a VolleyError of any other type only closes the
                // dialog.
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
                // Volley calls getParams when it builds the request body, so the fields are read
                // at that point, trimmed the same way validate checked them.
                Map<String, String> map = new HashMap<>();
                map.put("ship_name", et_shipname.getText().toString().trim());
                map.put("ship_email", et_shipemail.getText().toString().trim());
                map.put("ship_mobile", et_shipmobile.getText().toString().trim());
                map.put("ship_address", et_shipaddress.getText().toString().trim());
                map.put("ship_city", et_shipcity.getText().toString().trim());
                map.put("ship_state", et_shipstate.getText().toString().trim());
                map.put("ship_pincode", et_shippin.getText().toString().trim());
                // uid is the Regiter_id value, or "N/A" when it is absent.
                map.put("uid", uid);
                return map;
            }
        };
        AppController.getInstance(this).addToReqQueue(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same slide as after a save, applied when the back key closes the screen.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }
}
