/*
 * Completes a customer's sale of a priced phone. onCreate shows the phone from the Amount_id
 * preferences and takes the check list from the intent; a submit tap whose lengths pass starts two
 * chained posts. pincode_request calls sell_request only when its reply has no error flag.
 * sell_request sends the user, product, check list, IMEI, pincode and the three price figures. A
 * successful sale opens InvoicTelvanix and closes this screen; every failure ends as a toast.
 */
package in.telvanix.telvanix_freeversion.Customer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.Telvanix.InvoicTelvanix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A customer's own sale of the phone just priced: the customer enters its IMEI number and the
 * pickup pincode. The pincode is checked with digi_pincodeAvailability, then
 * digi_cust_addPhoneImeiNo records the sale, which then shows in the customer's buyback orders.
 */
public class Customer_buyback_Imei extends AppCompatActivity {
    /**
     * imei and pincode are set on each submit tap and read later inside getParams, so both
     * requests send the values from the last tap.
     */
    String user_id, product_config_id, deducted_price, deduct, max_price, imei, pincode;
    ArrayList<String> dvice_all_list_data;
    EditText buyback_imei_et, buyback_pincode_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_buyback_imei);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        // Both ids fall back to "N/A" when their preferences were never written, and that text is
        // then sent unchanged.
        user_id = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE).getString("user_id", "N/A");
        product_config_id = getSharedPreferences("cashify_brandype_id", Context.MODE_PRIVATE).getString("product_config_id", "N/A");
        // Holds the priced phone's name, image file and three price strings; the prices are only
        // shown or sent as text, never parsed.
        SharedPreferences prefs_amount_id = getSharedPreferences("Amount_id", Context.MODE_PRIVATE);
        deduct = prefs_amount_id.getString("deduct", "N/A");
        max_price = prefs_amount_id.getString("max_price", "N/A");
        deducted_price = prefs_amount_id.getString("deducted_price", "N/A");
        ((TextView) findViewById(R.id.buyback_name)).setText(prefs_amount_id.getString("name", "N/A"));
        ((TextView) findViewById(R.id.buyback_price)).setText("Amount : " + deducted_price);
        // The image URL is the admin base path, then digi_products/, then the stored file name.
        Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + prefs_amount_id.getString("image", "N/A")).into((ImageView) findViewById(R.id.buyback_image));
        // Unchecked cast; sell_request only turns the list into text, and a missing extra leaves
        // null, which String.valueOf sends as "null".
        dvice_all_list_data = (ArrayList<String>) getIntent().getSerializableExtra("dvice_overall_newlist_data");

        buyback_imei_et = (EditText) findViewById(R.id.buyback_imei);
        buyback_pincode_et = (EditText) findViewById(R.id.buyback_pincode);
        Button buyback_submit = (Button) findViewById(R.id.buyback_submit);
        buyback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imei = buyback_imei_et.getText().toString();
                pincode = buyback_pincode_et.getText().toString();
                // Only lengths are tested, not digits, and the IMEI is tested first, so one tap
                // shows at most one error.
                if (imei.length() != 15) {
                    buyback_imei_et.setError("Please enter the 15-digit IMEI number.");
                } else if (pincode.length() != 6) {
                    buyback_pincode_et.setError("Please enter your 6-digit pincode.");
                } else {
                    pincode_request();
                }
            }
        });
    }

    private void pincode_request() {
        // The reply listener dismisses this dialog before sell_request calls showProgress again.
        Const.showProgress(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.digi_pincodeAvailability, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // optBoolean reads a missing error key as false, so such a reply counts as an
                    // available pincode.
                    if (jObj.optBoolean("error")) {
                        // getString throws when error_msg is missing, which falls to the catch
                        // toast instead.
                        Toast.makeText(getApplicationContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
                    } else {
                        sell_request();
                    }
                } catch (Exception je) {
                    Toast.makeText(getApplicationContext(), "Could not check the pincode. Please try again!", Toast.LENGTH_LONG).show();
                }
            }
        }, errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("pincode", pincode);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    private void sell_request() {
        Const.showProgress(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.digi_cust_addPhoneImeiNo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The server message is toasted on success and failure alike; if it is
                    // missing, getString throws before the error test and the screen stays.
                    Toast.makeText(getApplicationContext(), jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
                    if (!jObj.optBoolean("error")) {
                        Intent intent = new Intent(getApplicationContext(), InvoicTelvanix.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                        // finish after startActivity drops this form from the back stack, so back
                        // from the next screen does not return to it.
                        finish();
                    }
                } catch (Exception je) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                }
            }
        }, errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", user_id);
                params.put("pid", product_config_id);
                // The list goes as its toString text: a list holding A and B is sent as "[A, B]".
                params.put("check_points", String.valueOf(dvice_all_list_data));
                params.put("imei_no1", imei);
                params.put("pincode", pincode);
                // The price fields are the Amount_id strings as stored; "N/A" is sent when one is
                // absent.
                params.put("diducted_selling_price", deducted_price);
                params.put("diducted_amount", deduct);
                params.put("max_price", max_price);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    /**
     * Shared by both requests: every failure type gives the same server toast after the dialog
     * closes.
     */
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
