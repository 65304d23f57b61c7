/*
 * Shows one logistics pickup order and lets the user verify its device checklist as received or
 * send an edited checklist for re-evaluation. onCreate reads the two ids stored under the
 * "Logistics_id" preferences, wires the buttons and image taps, and calls startpickup_request,
 * whose response Json_Parser uses to fill the header views and build five lists that share
 * indexes. The adapter shows one row per kept check point; tapping a row rewrites that row's slot
 * in modified_color_send and switches between the verify and re-evaluate button layouts. Verify
 * posts the answers as received with vstatus 1, re-evaluate posts the edited answers with vstatus
 * 2, and a success response for either parses price details and opens VerifyNextPage.
 */
package in.telvanix.telvanix_freeversion.Logistics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Logistic_invoice_model;
import in.telvanix.telvanix_freeversion.model.Logistic_verify_details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Start_Pickup extends AppCompatActivity {

    /**
     * Rows shown by the adapter, one per check point kept by Json_Parser's step filter; the
     * adapter holds this same list object.
     */
    ArrayList<Logistic_invoice_model> logistic_invoice_model = new ArrayList<>();
    ArrayList<Logistic_verify_details> logistic_verify_details = new ArrayList<>();
    /**
     * Check point ids of the kept rows in display order, posted as the check_points parameter;
     * index i here matches index i in the answer and name lists.
     */
    ArrayList<String> copylogistic_invoice_model = new ArrayList<>();
    /**
     * Answer numbers as received from the server; no row tap changes them, so verify always posts
     * the server's answers.
     */
    ArrayList<String> color_boolean_send = new ArrayList<>();
    /**
     * Starts equal to color_boolean_send and is rewritten to "1" or "0" per row by adapter taps;
     * re-evaluate posts this list.
     */
    ArrayList<String> modified_color_send = new ArrayList<>();
    TextView logistics_invoice_product_name_tv, casify_invoice_retailer_paidamout_tv, casify_invoice_retailer_custamount_tv, casify_invoice_retailer_address_tv;
    TextView casify_invoice_retailer_mobile_tv, casify_invoice_retailer_name_tv;
    /**
     * submit_verification_btn1 and submit_verification_btn_re are both looked up from the view id
     * submit_verification_btn_re, so they are the same button.
     */
    Button first_verification_btn, submit_verification_btn, submit_verification_btn1, submit_verification_btn_re, first_revalute_btn,first_revalute_btnn;
    ImageView logistic_invoice_image_view, handset_pic, user_pic, id_pic;
    Context context;
    TextView imei1_tv,imei2_tv;
    /**
     * Check point names at the same indexes as the lists above; the adapter uses indexOf on a name
     * to find which answer slot to rewrite.
     */
    ArrayList<String> name_of_functionality = new ArrayList<>();

    RecyclerView mobie_logistics_invoice_recycler;
    Logistics_invoice_adapter logistics_invoice_adapter;
    LinearLayout verify_button_layout_showhide, re_evaluate_button_layout_showhide;
    /**
     * The *_vnp values come from the price_details object of a verify or re-evaluate response and
     * are forwarded to VerifyNextPage as extras; they stay null until such a response has been
     * parsed.
     */
    String deduct_vnp, name_vnp, image_vnp, max_price_vnp, deducted_price_vnp, txtno_vnp, deduct, max_price, deducted_price;
    /**
     * File names of the customer's id proof, photo and handset image, set by Json_Parser and
     * appended to Const.BASE_PATH + "customers/" for both the thumbnails and the full-size dialog.
     */
    String telvanix_invoice_id_proof, telvanix_invoice_photo, telvanix_invoice_phone_image;
    /**
     * dist_paid_ret_amount and order_no come from the pickup response; send_otp_request later
     * stores dist_paid_ret_amount in preferences.
     */
    String image, dist_paid_ret_amount, order_no;
    /**
     * logis_id and log_ret_id are read once in onCreate and sent with every request; pid holds the
     * product_con_id of the last checklist entry parsed.
     */
    String logis_id, pid, user_id, log_ret_id, name1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start__pickup);
        context = Start_Pickup.this;

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // user_id is only read and logged here; it reads "N/A" when no value is stored.
        SharedPreferences regiter_id_sp = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        user_id = regiter_id_sp.getString("user_id", "N/A");
        Log.d("check_uidd", user_id);


        submit_verification_btn1 = (Button) findViewById(R.id.submit_verification_btn_re);
        // Both ids fall back to "N/A" when absent, and that text is then posted to the server as
        // is.
        SharedPreferences logistics_id_sp = getSharedPreferences("Logistics_id", Context.MODE_PRIVATE);
        logis_id = logistics_id_sp.getString("logic_id", "N/A");
        Log.d("logic_id", logis_id);

        log_ret_id = logistics_id_sp.getString("logic_retailer_id", "N/A");
        Log.d("logic_retailer_id", log_ret_id);

        verify_button_layout_showhide = (LinearLayout) findViewById(R.id.verify_button_layout);
        re_evaluate_button_layout_showhide = (LinearLayout) findViewById(R.id.re_evaluate_layout);
        first_verification_btn = (Button) findViewById(R.id.first_verification_btn);
        submit_verification_btn = (Button) findViewById(R.id.submit_verification_btn);
        first_revalute_btnn = (Button) findViewById(R.id.first_revalute_btnn);
        submit_verification_btn_re = (Button) findViewById(R.id.submit_verification_btn_re);
        handset_pic = (ImageView) findViewById(R.id.handset_pic_log);
        user_pic = (ImageView) findViewById(R.id.user_pic_log);
        id_pic = (ImageView) findViewById(R.id.id_pic_log);

        //imei info

        imei1_tv = findViewById(R.id.imei1);
        imei2_tv = findViewById(R.id.imei2);

        // One Dialog is shared by all three image taps; each tap replaces its content view and
        // title before showing it, so only one image is ever on screen.
        final Dialog dialog = new Dialog(this);

        /******************************* Load verified list ********************************/
        submit_verification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the verified list screen directly, with no request and no extras.
                Intent i = new Intent(getApplicationContext(), Logistic_verified_listdata.class);
                startActivity(i);

            }
        });

       /*
      Verification Button Click
       */
        first_verification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The connection is checked when the button is tapped, before the confirmation
                // dialog; tapping "Yes" later sends the request without checking again.
                if (Const.CheckInternetConnection(context)) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(Start_Pickup.this);
                    builder.setTitle("Verify");
                    builder.setMessage("Are you really want to verify?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the unmodified answers; this button's layout is only visible
                            // while no row has been toggled.
                            first_verification_request();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.show();

                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }

        });

        logistics_invoice_product_name_tv = (TextView) findViewById(R.id.casify_invoice_product_name);
        casify_invoice_retailer_paidamout_tv = (TextView) findViewById(R.id.casify_invoice_retailer_paidamout);
        casify_invoice_retailer_custamount_tv = (TextView) findViewById(R.id.casify_invoice_retailer_custamount);
        casify_invoice_retailer_address_tv = (TextView) findViewById(R.id.casify_invoice_retailer_address);
        casify_invoice_retailer_mobile_tv = (TextView) findViewById(R.id.casify_invoice_retailer_mobile);
        casify_invoice_retailer_name_tv = (TextView) findViewById(R.id.casify_invoice_retailer_name);

        logistic_invoice_image_view = (ImageView) findViewById(R.id.logistic_invoice_image);

        mobie_logistics_invoice_recycler = findViewById(R.id.mobie_telvanix_invoice_recycler);
        // The request runs asynchronously; its response reaches Json_Parser, which writes into the
        // text views, image views and recycler looked up above.
        startpickup_request();

        /*
       Re Evaluate Button Click
        */

        submit_verification_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same confirmation flow as verify, but "Yes" sends the edited answers through
                // revalute_request.
                if (Const.CheckInternetConnection(context)) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(Start_Pickup.this);
                    builder.setTitle("Re-Evaluate");
                    builder.setMessage("Are you really want to re-evaluate?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            revalute_request();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.show();

                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });

        /*
        Button For Handset Image
         */
        handset_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("Handset Image");
                ImageView image = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_btn);
                // Until the pickup response has set telvanix_invoice_phone_image the field is
                // null, and string concatenation makes the URL end in customers/null.
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_phone_image).into(image);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("User Image");
                ImageView image = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_btn);
                // Same dialog flow as the handset image, using the customer photo file name.
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_photo).into(image);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        id_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("Id Proof Image");
                ImageView image = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button dialogButton = (Button) dialog.findViewById(R.id.dialog_btn);
                // Same dialog flow, using the id proof file name.
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_id_proof).into(image);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }


    private void revalute_request() {
        // Posts the edited checklist with vstatus 2; on an "error" of "false" it opens
        // VerifyNextPage, otherwise it shows the server's error_msg.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "log_verifyOrder.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("category", s);
                // Runs before the error check so the *_vnp fields already hold this response's
                // price details when the intent extras are filled below.
                Json_Parser_verifynextpage_details(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // error and error_msg must always be present, and cid and ret_id when error is
                    // "false". A missing key throws,
                    // and the catch below leaves the screen as it is with no message.
                    String error = jsonObject.getString("error");
                    String error_msg = jsonObject.getString("error_msg");

                    if (error.equalsIgnoreCase("false")) {
                        // The server's cid and ret_id are passed on as the "cid" and "rid" extras.
                        String cid = jsonObject.getString("cid");

                        /*
                         get ret_id from json in start pick up
                         */
                        String ret_id = jsonObject.getString("ret_id");
                        Intent i = new Intent(getApplicationContext(), VerifyNextPage.class);
                        i.putExtra("name_vnp", name_vnp);
                        i.putExtra("image_vnp", image_vnp);
                        i.putExtra("deduct_vnp", deduct_vnp);
                        i.putExtra("max_price_vnp", max_price_vnp);
                        i.putExtra("deducted_price_vnp", deducted_price_vnp);
                        i.putExtra("txtno_vnp", txtno_vnp);
                        i.putExtra("cid", cid);
                        i.putExtra("rid", ret_id);
                        startActivity(i);

                    } else {
                        Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Volley's NoConnectionError extends NetworkError, so the first branch also
                // catches it; any VolleyError of a type not listed here produces no message.
                if (volleyError instanceof NetworkError) {

                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // log_id carries log_ret_id and cid carries logis_id; the same pair, with the same
                // keys, is sent by first_verification_request.
                params.put("log_id", log_ret_id);
                params.put("cid", logis_id);
                params.put("vstatus", "2");
                params.put("pid", pid);
                // ArrayList.toString gives a bracketed, comma-and-space list, so ids "7" and "9"
                // are posted as "[7, 9]" and answers "1" and "0" as "[1, 0]"; the two lists stay
                // aligned by index.
                params.put("check_points", copylogistic_invoice_model.toString());
                params.put("check_point_ans", modified_color_send.toString());
                Log.d("check_numbers", copylogistic_invoice_model.toString());
                Log.d("check_point_ans", modified_color_send.toString());
                Log.d("p_id", pid);
                Log.d("customer_id", log_ret_id);

                return params;
            }
        };
        // Volley delivers both listeners on the main thread, which lets them touch views and start
        // activities directly.
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    private void first_verification_request() {
        // Posts the answers as received with vstatus 1 to the same endpoint as revalute_request
        // and handles the response the same way.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "log_verifyOrder.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("category", s);
                // Parsed first so the extras below carry this response's price details.
                Json_Parser_verifynextpage_details(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String error = jsonObject.getString("error");
                    String error_msg = jsonObject.getString("error_msg");


                    if (error.equalsIgnoreCase("false")) {
                        String cid = jsonObject.getString("cid");
                        String ret_id = jsonObject.getString("ret_id");
                        Intent i = new Intent(getApplicationContext(), VerifyNextPage.class);
                        i.putExtra("name_vnp", name_vnp);
                        i.putExtra("image_vnp", image_vnp);
                        i.putExtra("deduct_vnp", deduct_vnp);
                        i.putExtra("max_price_vnp", max_price_vnp);
                        i.putExtra("deducted_price_vnp", deducted_price_vnp);
                        i.putExtra("txtno_vnp", txtno_vnp);
                        i.putExtra("cid", cid);
                        i.putExtra("rid", ret_id);
                        startActivity(i);

                    } else {
                        Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError instanceof NetworkError) {

                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                params.put("log_id", log_ret_id);
                params.put("cid", logis_id);
                // vstatus "1" marks a plain verification, against "2" for re-evaluation.
                params.put("vstatus", "1");
                params.put("check_points", copylogistic_invoice_model.toString());
                // color_boolean_send is never edited by row taps, so this posts the same answer
                // numbers the pickup response supplied.
                params.put("check_point_ans", color_boolean_send.toString());
                params.put("pid", pid);
                Log.d("check_numbers", copylogistic_invoice_model.toString());
                Log.d("log_id", logis_id);
                Log.d("customer_id", log_ret_id);

                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /*
        Json Parsing of the verify / re-evaluate response
         */


    private void Json_Parser_verifynextpage_details(String s) {
        // Fills the six *_vnp fields from the price_details object of a verify or re-evaluate
        // response; any JSONException is swallowed.
        try {
            JSONObject jobj = new JSONObject(s);
            // getString throws on a missing key, so a missing price_details or field leaves the
            // remaining *_vnp fields with their earlier values and skips the check_list loop.
            JSONObject jobj1 = jobj.getJSONObject("price_details");
            name_vnp = jobj1.getString("name");
            image_vnp = jobj1.getString("image");
            deduct_vnp = jobj1.getString("deduct");
            max_price_vnp = jobj1.getString("max_price");
            deducted_price_vnp = jobj1.getString("deducted_price");
            txtno_vnp = jobj1.getString("txtno");


            // Nothing from check_list is stored; each entry's step value is only logged.
            JSONArray jarray2 = jobj.getJSONArray("check_list");
            for (int i = 0; i < jarray2.length(); i++) {
                JSONObject jobject = jarray2.getJSONObject(i);
                String check_point_id = jobject.optString("check_point_id");
                String id = jobject.optString("id");
                String name = jobject.optString("name");
                String ans = jobject.optString("ans");
                String p_con_id = jobject.optString("cpid");
                String id_p = jobject.optString("product_con_id");
                String ans_num = jobject.optString("ans_num");
                String step = jobject.optString("step");

                if (step.equalsIgnoreCase("2")) {

                    if (ans.equalsIgnoreCase("no")) {

                    } else if (ans.equalsIgnoreCase("no")) {

                    }
                } else if (step.equalsIgnoreCase("3")) {
                    if (ans_num.equalsIgnoreCase("1")) {
                        if (ans.equalsIgnoreCase("no")) {
                        } else if (ans.equalsIgnoreCase("no")) {
                        }
                    }
                } else {
                    if (ans_num.equalsIgnoreCase("1")) {

                        if (ans.equalsIgnoreCase("no")) {

                        } else if (ans.equalsIgnoreCase("no")) {

                        }
                    }
                }

                Log.d("check_step", step);
            }
        } catch (JSONException ex) {

        }
    }

    /*
    Request from api for Start Pickup
     */

    private void startpickup_request() {
        // Posts rid and cid to Const.ret_orderInvoice and hands the raw response text to
        // Json_Parser; on a failure only a toast is shown and the screen stays unfilled.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.ret_orderInvoice, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("category", s);
                // Json_Parser appends to the shared lists without clearing them; it is reached
                // once per activity instance, from onCreate.
                Json_Parser(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError instanceof NetworkError) {

                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // rid carries log_ret_id and cid carries logis_id.
                params.put("rid", log_ret_id);
                params.put("cid", logis_id);
                Log.d("rid", logis_id);
                Log.d("customer_id", log_ret_id);

                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /*
        Json Parser for the layout
         */

    private void Json_Parser(String s) {
        // Fills the header views and images from the pickup response, then builds the checklist
        // lists and attaches the adapter.
        try {
            JSONObject obj = new JSONObject(s);
            // Every header key is read with getString, so one missing key throws, skips every
            // later line including the checklist and adapter, and the outer catch leaves the
            // screen blank without a message.
            final String name = obj.getString("name");
            telvanix_invoice_id_proof = obj.getString("id_proof");
            telvanix_invoice_photo = obj.getString("photo");
            telvanix_invoice_phone_image = obj.getString("phone_image");
            String deducted_selling = obj.getString("deducted_selling_price");
            String image = obj.getString("image");
            String retname = obj.getString("retname");
            String retimage = obj.getString("retimage");
            String retmobile = obj.getString("retmobile");
            String b_shop_name = obj.getString("b_shop_name");
            String b_address = obj.getString("b_address");
            String b_city = obj.getString("b_city");
            String b_state = obj.getString("b_state");
            String b_pincode = obj.getString("b_pincode");
            String email = obj.getString("email");
             // ret_paid_cust_amount is only shown on the button below; dist_paid_ret_amount is
             // also kept in a field for send_otp_request.
             String ret_paid_cust_amount = obj.getString("ret_paid_cust_amount");
             dist_paid_ret_amount = obj.getString("dist_paid_ret_amount");
             order_no = obj.getString("digi_txn_no");
            String imei1 = obj.getString("imei_no1");
            String imei2 = obj.getString("imei_no2");


            logistics_invoice_product_name_tv.setText(name);
            casify_invoice_retailer_paidamout_tv.setText("Retailer price :" + dist_paid_ret_amount);
            casify_invoice_retailer_custamount_tv.setText("Order No: "+order_no);
            casify_invoice_retailer_address_tv.setText(b_address + ", " + b_city + ", " + b_state + ", " + b_pincode);
            casify_invoice_retailer_mobile_tv.setText(retmobile);
            casify_invoice_retailer_name_tv.setText(b_shop_name + " (" + retname + ")");
            // The first_revalute_btnn button is used here as a label for the total amount.
            first_revalute_btnn.setText("Total Amount : "+ ret_paid_cust_amount);

            imei1_tv.setText("IMEI1: "+imei1);
            imei2_tv.setText("IMEI2: "+imei2);


            // The three customer images come from BASE_PATH + "customers/", while the product
            // image below comes from BASE_PATH_APP_ADMIN + "digi_products/".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_phone_image).into(handset_pic);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_photo).into(user_pic);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_id_proof).into(id_pic);

            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image).into(logistic_invoice_image_view);

            // Entries are read with optString, so a missing key gives "" and the entry falls
            // through to the last branch, where it is kept only if ans_num equals "1".
            JSONArray jarray2 = obj.getJSONArray("checklist");

            ArrayList<String> radioBut = new ArrayList<>();
            for (int i = 0; i < jarray2.length(); i++) {
                JSONObject jobject = jarray2.getJSONObject(i);
                String check_point_id = jobject.optString("check_point_id");
                String name1 = jobject.optString("name");
                String ans = jobject.optString("ans");
                // Assigned for every entry, including ones the filter below drops, so pid ends as
                // the last entry's product_con_id.
                pid = jobject.optString("product_con_id");
                String ans_num = jobject.optString("ans_num");

                String step = jobject.optString("step");
                Log.d("check_step", step);

                // Step "2" entries are always kept, whatever their answer.
                if (step.equalsIgnoreCase("2")) {

                    // Each kept entry is appended to all five lists in one step, so index i refers
                    // to the same check point in every list; the re-evaluate request and the
                    // adapter's index lookup rely on this.
                    copylogistic_invoice_model.add(check_point_id);
                    color_boolean_send.add(ans_num);
                    modified_color_send.add(ans_num);
                    name_of_functionality.add(name1);

                    logistic_invoice_model.add(new Logistic_invoice_model(check_point_id, name1, ans, ans_num, step));

                    if (ans.equalsIgnoreCase("no")) {


                    } else if (ans.equalsIgnoreCase("no")) {

                    }
                } else if (step.equalsIgnoreCase("3")) {

                    // Step "3" entries are kept only when ans_num is "0".
                    if (ans_num.equalsIgnoreCase("0")) {

                        copylogistic_invoice_model.add(check_point_id);
                        color_boolean_send.add(ans_num);
                        modified_color_send.add(ans_num);
                        name_of_functionality.add(name1);
                        logistic_invoice_model.add(new Logistic_invoice_model(check_point_id, name1, ans, ans_num, step));

                        if (ans.equalsIgnoreCase("no")) {


                        } else if (ans.equalsIgnoreCase("no")) {

                        }
                    }
                } else {
                    // Any other step is kept only when ans_num is "1"; for example entries (id 7,
                    // step 2, ans_num 1), (id 8, step 3, ans_num 1) and (id 9, step 4, ans_num 1)
                    // keep 7 and 9, giving ids [7, 9] and answers [1, 1].
                    if (ans_num.equalsIgnoreCase("1")) {
                        color_boolean_send.add(ans_num);
                        modified_color_send.add(ans_num);
                        name_of_functionality.add(name1);
                        copylogistic_invoice_model.add(check_point_id);
                        logistic_invoice_model.add(new Logistic_invoice_model(check_point_id, name1, ans, ans_num, step));
                        if (ans.equalsIgnoreCase("no")) {

                        } else if (ans.equalsIgnoreCase("no")) {

                        }
                    }
                }

                Log.d("check_id", String.valueOf(radioBut));

            }

            try {
                // The adapter receives the activity's own logistic_invoice_model list, so it reads
                // the same rows the parser just filled; any exception while attaching it is
                // swallowed.
                logistics_invoice_adapter = new Logistics_invoice_adapter(getApplicationContext(), R.layout.logistics_invoice_item, logistic_invoice_model);
                // A one-column grid lays the rows out as a single vertical list.
                GridLayoutManager llm = new GridLayoutManager(getApplicationContext(), 1);
                mobie_logistics_invoice_recycler.setLayoutManager(llm);
                mobie_logistics_invoice_recycler.setAdapter(logistics_invoice_adapter);

            } catch (Exception e) {

            }

        } catch (JSONException e) {

        }
    }

    private void send_otp_request() {
        // Asks the server to send a code for the same rid and cid pair; on success it saves the
        // retailer amount and opens Verification_code.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.log_sendCodeToRetailer, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("category", s);

                try {
                    JSONObject obj = new JSONObject(s);
                    String error = obj.getString("error");
                    String msg = obj.getString("msg");
                    // The server's msg is shown whether or not error is "false".
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();


                    if (error.equalsIgnoreCase("false")) {
                        // commit writes synchronously, so the amount is stored before
                        // Verification_code starts; if dist_paid_ret_amount is still null,
                        // putString with null removes the key instead.
                        getApplicationContext().getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit().putString("retailer_paid_amount", dist_paid_ret_amount).commit();
                        Intent i = new Intent(getApplicationContext(), Verification_code.class);
                        startActivity(i);
                    }

                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError instanceof NetworkError) {

                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("rid", log_ret_id);
                params.put("cid", logis_id);
                Log.d("rid", logis_id);
                Log.d("customer_id", log_ret_id);


                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /**
     * Adapter that shows one coloured row per check point and, on tap, toggles that check point's
     * slot in modified_color_send, tracking toggled rows in items.
     */
    private class Logistics_invoice_adapter extends RecyclerView.Adapter<Logistics_invoice_adapter.ViewHolder> {
        /**
         * This is the activity's list object, not a copy, because the constructor stores the
         * reference it is given.
         */
        ArrayList<Logistic_invoice_model> logistic_invoice_model;
        Context applicationContext;
        int logistics_invoice_item;
        /**
         * Ids of rows the user has toggled and not toggled back; an empty list means the answers
         * match what the server sent.
         */
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> items1 = new ArrayList<>();
        ArrayList<String> array3 = new ArrayList<>();

        public Logistics_invoice_adapter(Context applicationContext, int logistics_invoice_item, ArrayList<Logistic_invoice_model> logistic_invoice_model) {
            this.applicationContext = applicationContext;
            this.logistics_invoice_item = logistics_invoice_item;
            this.logistic_invoice_model = logistic_invoice_model;
        }

        @Override
        public Logistics_invoice_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates R.layout.logistics_invoice_item directly; the layout id stored by the
            // constructor is not read here.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_invoice_item, parent, false);
            return new Logistics_invoice_adapter.ViewHolder(v);
        }

        // Binds each check point in the ArrayList to a view
        @Override
        public void onBindViewHolder(final Logistics_invoice_adapter.ViewHolder holder, final int position) {

            // Each bind resets the text, both icons and the background, because a recycled view
            // may still show the state of an earlier row.
            holder.casify_invoice_text_list_tv.setText(logistic_invoice_model.get(position).getName());

            final String ans = logistic_invoice_model.get(position).getAns();
            String step = logistic_invoice_model.get(position).getStep();

            // position is captured when the row is bound; the handler re-reads the row's answer
            // and step from the list at tap time.
            holder.casify_invoice_text_list_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String ans = logistic_invoice_model.get(position).getAns();
                    String step = logistic_invoice_model.get(position).getStep();
                    Log.d("check_itemsinarray", "onClick: state " + ans);
                    // First tap on a row: its id is not yet in items, so the row is switched away
                    // from its received answer.
                    if (!items.contains(logistic_invoice_model.get(position).getId())) {
                        // Only an answer of "No" in any letter case takes this branch; "Yes", ""
                        // or any other text takes the else branch below.
                        if (logistic_invoice_model.get(position).getAns().equalsIgnoreCase("No")){

                            Log.d("check_itemsinarray", "inside : if " + ans);


                            Boolean bool_yes = copylogistic_invoice_model.contains(logistic_invoice_model.get(position).getId());
                            // Rows with step "4" or "5" are locked: a tap only shows a toast, and
                            // items and modified_color_send stay unchanged.
                            if (step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")){
                                Toast.makeText(Start_Pickup.this, "you can not change: "+logistic_invoice_model.get(position).getName(), Toast.LENGTH_SHORT).show();
                            }else {
                                items.add(logistic_invoice_model.get(position).getId());
                                holder.final_price_cross.setVisibility(View.GONE);
                                String fun_name = logistic_invoice_model.get(position).getName();
                                // The slot is found by name, so if two check points share a name
                                // the first one's slot is always the one rewritten; the name is
                                // always present because Json_Parser adds each model's name along
                                // with the model.
                                Integer index = name_of_functionality.indexOf(fun_name);
                                // A received "No" row that is tapped is posted with answer "1" and
                                // turns red with the check icon.
                                modified_color_send.set(index,"1");
                                holder.casify_invoice_text_list_tv.setBackgroundColor(getResources().getColor(R.color.redlight));
                                holder.final_price_check.setVisibility(View.VISIBLE);

                                Log.d("modified color send:", modified_color_send.toString());
                            }
                        } else {
                            if (step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")){
                                Toast.makeText(Start_Pickup.this, "you can not change: "+logistic_invoice_model.get(position).getName(), Toast.LENGTH_SHORT).show();
                            }else {
                                // A row whose answer is not "No" is posted with answer "0" after
                                // the tap and turns green with the cross icon.
                                items.add(logistic_invoice_model.get(position).getId());
                                holder.final_price_cross.setVisibility(View.VISIBLE);
                                holder.final_price_check.setVisibility(View.GONE);
                                String fun_name = logistic_invoice_model.get(position).getName();
                                Integer index = name_of_functionality.indexOf(fun_name);
                                modified_color_send.set(index, "0");
                                holder.casify_invoice_text_list_tv.setBackgroundColor(getResources().getColor(R.color.greenlight));
                                Log.d("modified color send:", modified_color_send.toString());

                            }
                        }

                        /*
                        Remove Items from array
                         */
                    } else if (items.contains(logistic_invoice_model.get(position).getId())){
                        // Second tap on a toggled row: its id is removed from items and its slot
                        // and colour are set back for re-evaluation.
                        if (logistic_invoice_model.get(position).getAns().equalsIgnoreCase("No")){
                            Log.d("check_itemsinarray", "inside : if " + ans);

                            Boolean bool_yes = copylogistic_invoice_model.contains(logistic_invoice_model.get(position).getId());
                            if (step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")){
                                Toast.makeText(Start_Pickup.this, "you can not change: "+logistic_invoice_model.get(position).getName(), Toast.LENGTH_SHORT).show();
                            }else {
                                // A "No" row tapped again is set to "0", green with the cross
                                // icon; unlike the first bind, an icon stays visible.
                                items.remove(logistic_invoice_model.get(position).getId());
                                holder.final_price_cross.setVisibility(View.VISIBLE);
                                holder.final_price_check.setVisibility(View.GONE);
                                String fun_name = logistic_invoice_model.get(position).getName();
                                Integer index = name_of_functionality.indexOf(fun_name);
                                modified_color_send.set(index,"0");
                                holder.casify_invoice_text_list_tv.setBackgroundColor(getResources().getColor(R.color.greenlight));
                                Log.d("modified color send:", modified_color_send.toString());
                            }
                        } else if (copylogistic_invoice_model.contains(logistic_invoice_model.get(position).getId())){
                            // A non-"No" row tapped again is set to "1", red with the check icon;
                            // the containment check is true for every row, since each shown row's
                            // id was added to copylogistic_invoice_model when the row was added.
                            if (step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")){
                                Toast.makeText(Start_Pickup.this, "you can not change: "+logistic_invoice_model.get(position).getName(), Toast.LENGTH_SHORT).show();
                            }else {
                                items.remove(logistic_invoice_model.get(position).getId());
                                holder.final_price_cross.setVisibility(View.GONE);
                                String fun_name = logistic_invoice_model.get(position).getName();
                                Integer index = name_of_functionality.indexOf(fun_name);
                                modified_color_send.set(index,"1");
                                holder.casify_invoice_text_list_tv.setBackgroundColor(getResources().getColor(R.color.redlight));
                                holder.final_price_check.setVisibility(View.VISIBLE);

                                Log.d("modified color send:", modified_color_send.toString());
                            }
                        }
                    }

                    Log.d("check_itemsinarray", "onClick: items : " + items.toString());
                    Log.d("check_itemsinarray", "Copy items : " + copylogistic_invoice_model.toString());

                    // One toggled row is enough to switch to the re-evaluate layout: tapping a row
                    // once makes items hold one id and shows re-evaluate, and tapping it again
                    // empties items and brings back verify.
                    if (items.isEmpty()) {
                        re_evaluate_button_layout_showhide.setVisibility(View.GONE);
                        verify_button_layout_showhide.setVisibility(View.VISIBLE);
                    } else {
                        re_evaluate_button_layout_showhide.setVisibility(View.VISIBLE);
                        verify_button_layout_showhide.setVisibility(View.GONE);
                    }

                }
            });

            // Initial colour comes from the received answer: "Yes" in any case is red, anything
            // else green, with both icons hidden.
            if (ans.equalsIgnoreCase("Yes")) {
                holder.final_price_cross.setVisibility(View.GONE);
                holder.final_price_check.setVisibility(View.GONE);
                holder.casify_invoice_text_list_tv.setBackgroundColor(getResources().getColor(R.color.redlight));
            } else {
                holder.final_price_cross.setVisibility(View.GONE);
                holder.final_price_check.setVisibility(View.GONE);
                holder.casify_invoice_text_list_tv.setBackgroundColor(getResources().getColor(R.color.greenlight));
            }

            // Locked step "4" and "5" rows are always shown green, overriding the colour chosen
            // above.
            if (step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")){

                holder.casify_invoice_text_list_tv.setBackgroundColor(getResources().getColor(R.color.greenlight));
            }

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Row count follows the shared list, so it is zero until Json_Parser has filled the
            // list and attached this adapter.
            return logistic_invoice_model.size();
        }

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * View references are looked up once per inflated row and reused on every later bind.
             */
            TextView casify_invoice_text_list_tv;
            ImageView final_price_cross, final_price_check;

            public ViewHolder(View v) {
                super(v);
                casify_invoice_text_list_tv = (TextView) v.findViewById(R.id.logistics_text_list);
                final_price_cross = (ImageView) v.findViewById(R.id.logistics_invoice_cross);
                final_price_check = (ImageView) v.findViewById(R.id.logistics_invoice_check);
            }
        }
    }
}
