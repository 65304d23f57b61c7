/*
 * Collects a customer's name and mobile for a product sale, registers them, then verifies an OTP
 * before opening the invoice. Product name, image and price figures come from the "Amount_id"
 * preferences, product_config_id from "cashify_brandype_id", user_id from "Regiter_id", and the
 * checklist from an intent extra. Three Volley requests share the order_id and otp fields.
 * contact_request overwrites order_id on success, and resend_otp_request and request_otp put it
 * into their URLs. The OTP check runs either from the verify button or when the Pinview finishes
 * entry. On success the OTP is saved to preferences and TelvanixInvoice starts with the customer
 * id.
 */
package in.telvanix.telvanix_freeversion.Customer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.goodiebag.pinview.Pinview;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.Telvanix.TelvanixInvoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * A two-step flow. First, name and mobile are posted to digi_addCustomers. Only on success is the
 * OTP layout shown. A verified OTP then opens TelvanixInvoice.
 */
public class Customer_Delivery_contactdetail extends AppCompatActivity {

    /**
     * Shared by all three requests and built straight into their URLs.
     */
    String order_id;
    ImageView image_show;
    TextView mobile_numberr, your_price;
    String product_config_id;


    String deduct;
    String max_price;
    String deducted_price;

    ArrayList<String> dvice_all_list_data;
    String Name, Image, contact, name;

    /**
     * Stays null until contact_request parses a response that has a customer_id. It is then passed
     * to the invoice as "cid".
     */
    String customer_id;
    EditText persion_name_et;
    EditText persion_contact_et, persion_otp_et;
    /**
     * Written from the Pinview by both the verify button and the pin listener. request_otp reads
     * it for its URL and its body.
     */
    String otp;
    Button otp_verify_btn;
    Pinview pinview;
    VerificationCodeEditText verification_code;

    TextView resend_text;
    LinearLayout contact_detail_layout, otp_layout;
    Button contact_submit_detail;
    String user_id;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer__delivery_contactdetail);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transition is overridden right after onBackPressed so the closing animation
                // uses slide_in and side_out.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });


        // order_id goes into the resend and check URLs by string concatenation. Without the extra it
        // is the order that contact_request creates.
        order_id = getIntent().getStringExtra("order_id");

        image_show = findViewById(R.id.image_show);
        mobile_numberr = findViewById(R.id.mobile_numberr);
        your_price = findViewById(R.id.your_price);
        contact_detail_layout = findViewById(R.id.contact_detail_layout);
        otp_layout = findViewById(R.id.otp_layout);
        resend_text = findViewById(R.id.resend_text);

        persion_name_et = findViewById(R.id.persion_name);
        persion_contact_et = findViewById(R.id.persion_contact);
        verification_code = findViewById(R.id.persion_otp);

        pinview = findViewById(R.id.pinview);

        // Any missing key stays "N/A", and contact_request posts that text unchanged.
        SharedPreferences prefs_rid = getSharedPreferences("cashify_brandype_id", Context.MODE_PRIVATE);
        product_config_id = prefs_rid.getString("product_config_id", "N/A");

        SharedPreferences prefs_amount_id = getSharedPreferences("Amount_id", Context.MODE_PRIVATE);
        deduct = prefs_amount_id.getString("deduct", "N/A");
        max_price = prefs_amount_id.getString("max_price", "N/A");
        deducted_price = prefs_amount_id.getString("deducted_price", "N/A");
        Name = prefs_amount_id.getString("name", "N/A");
        Image = prefs_amount_id.getString("image", "N/A");
        // The product name stored in Amount_id is the text shown in mobile_numberr.
        mobile_numberr.setText(Name);


        // For example, deducted_price "4500" gives "Amount : 4500".
        your_price.setText("Amount : " + deducted_price);

        // The image file name is appended after "digi_products/" on the admin base path.
        String url = Const.BASE_PATH_APP_ADMIN + "digi_products/" + Image;


        Picasso.with(getApplicationContext())
                .load(url)
                .into(image_show);

        SharedPreferences prefs = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "N/A");

        // If the extra is absent this is null, and String.valueOf in contact_request then posts
        // the text "null".
        dvice_all_list_data = (ArrayList<String>) getIntent().getSerializableExtra("dvice_overall_newlist_data");


        otp_verify_btn = findViewById(R.id.otp_verify_btn);
        otp_verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty pin only moves focus to the Pinview and sends no request.
                otp = pinview.getValue();
                if (otp.equalsIgnoreCase("")){
                    pinview.requestFocus();
                }else {
                    request_otp();
                }
            }
        });

        contact_submit_detail = findViewById(R.id.contact_submit_detail);


        contact_submit_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty fields are rejected. The first empty field gets the error and no
                // request is sent.
                name = persion_name_et.getText().toString();
                contact = persion_contact_et.getText().toString();
                if (name.equalsIgnoreCase("")) {
                    persion_name_et.setError("Please Enter your name.");
                } else if (contact.equalsIgnoreCase("")) {
                    persion_contact_et.setError("Please Enter Your Mobile Number.");
                } else {
                    contact_request();

                }
            }
        });

        resend_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The resend is sent at once. The link is then greyed out and disabled for 15000
                // ms, which is 15 seconds, so it cannot be tapped repeatedly.
                resend_otp_request();
                resend_text.setEnabled(false);
                resend_text.setTextColor(ContextCompat.getColor(Customer_Delivery_contactdetail.this, R.color.holo_gray_dark));

                // TimerTask runs on the Timer's own background thread, so the view changes go
                // through runOnUiThread. cancel() ends that thread after its single run.
                final Timer buttonTimer = new Timer();
                buttonTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        buttonTimer.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resend_text.setEnabled(true);
                                resend_text.setTextColor(ContextCompat.getColor(Customer_Delivery_contactdetail.this, R.color.app_color));

                            }
                        });
                    }
                }, 15000);

            }
        });

        // Fires once every pin box is filled, so a full entry starts the check without the button.
        // Both paths lead to request_otp.
        pinview.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                otp = pinview.getValue();
                request_otp();
            }
        });

    }

    private void resend_otp_request() {
        // GET request with order_id in the query string. The empty params map adds nothing.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Const.BASE_PATH + "digi_cust_resend_otp.php?order_id=" + order_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("otp_response1", response);

                        // The server's raw response text is shown as is.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Only these listed VolleyError types produce a message. Any other error type
                // shows nothing.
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
                HashMap<String, String> params = new HashMap<>();
                return params;
            }
        };

        AppController.getInstance(this).addToReqQueue(stringRequest);
    }


    private void request_otp() {

        // Both listeners below dismiss this progress, so it always closes whether the request
        // succeeds or fails.
        Const.showProgress(this);

        // order_id and otp are sent twice: in the URL query and again as POST body params from
        // getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "digi_cust_check_otp.php?order_id=" + order_id + "&otp=" + otp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Const.dismisProgress();
                        Log.i("otp_response", response);

                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).toString();

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // If "error_msg" is missing, getString throws. The catch below
                            // swallows it, so nothing further happens: no navigation and no
                            // message.
                            String error_msg = jObj.getString("error_msg");

                            Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG).show();

                            // Success is decided only by matching this exact message, ignoring
                            // case. Any other message is just shown as a Toast.
                            if (error_msg.equalsIgnoreCase("Mobile Verified successfully!")){

                                SharedPreferences prefs_cate_id = getApplicationContext().getSharedPreferences("otp_deliverycontactdetails", Context.MODE_PRIVATE);
                                // Saves the Pinview's current value, not the otp field, under
                                // "otp" in "otp_deliverycontactdetails".
                                prefs_cate_id.edit().putString("otp", pinview.getValue()).apply();

                                Intent intent = new Intent(getApplicationContext(), TelvanixInvoice.class);
                                intent.putExtra("cid",customer_id);
                                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);}


                        } catch (Exception je) {

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();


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

                HashMap<String, String> params = new HashMap<>();
                params.put("order_id", order_id);
                params.put("otp", otp);

                return params;
            }
        };

        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    private void contact_request() {
        // Each path through the listeners below dismisses this progress.
        Const.showProgress(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.digi_addCustomers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Const.dismisProgress();


                        Log.i("contact response", response);

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // The value is discarded, but a missing "error" key still throws. The
                            // catch then skips the rest, including the layout switch.
                            jObj.getString("error");
                            String error_msg = jObj.getString("error_msg");
                            // Read before the message is checked, so customer_id is set whenever
                            // the key exists, even when the add did not succeed.
                            customer_id = jObj.getString("customer_id");

                            Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG).show();
                            if (error_msg.equalsIgnoreCase("Customer Added successfully!")) {
                                SharedPreferences prefs_cate_id = getApplicationContext().getSharedPreferences("cashify_brandype_id", Context.MODE_PRIVATE);
                                // commit() writes synchronously, so the id is saved before the OTP
                                // step begins.
                                prefs_cate_id.edit().putString("customer_id", customer_id).commit();
                                // The new order's id is the order_id its code is checked with.
                                order_id = customer_id;

                                // Hides the contact form and shows the OTP entry. This happens
                                // only after a successful add.
                                otp_layout.setVisibility(View.VISIBLE);
                                contact_detail_layout.setVisibility(View.GONE);
                            }


                        } catch (Exception je) {

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();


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
                // Posted as form fields. For example, a checklist ["a", "b"] becomes check_points
                // "[a, b]" through ArrayList's toString.
                HashMap<String, String> params = new HashMap<>();


                params.put("pid", product_config_id);
                params.put("name", name);
                params.put("mobile", contact);
                params.put("check_points", String.valueOf(dvice_all_list_data));
                params.put("rid", user_id);
                // deducted_price is posted as diducted_selling_price, and deduct as
                // diducted_amount.
                params.put("diducted_selling_price", deducted_price);
                params.put("diducted_amount", deduct);
                params.put("max_price", max_price);

                return params;
            }
        };

        // Queued through the shared AppController queue. The response arrives in the listeners
        // above.
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }



}
