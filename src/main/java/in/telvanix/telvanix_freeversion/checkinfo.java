/*
 * Builds the checkout screen. It loads the user's profile and cart from the server as Volley POST
 * requests with form fields, fills the shipping text views, lists the cart items in a RecyclerView
 * with a computed total, and sends the user on to ConfirmPage. The role saved in shared
 * preferences picks the endpoint pair: Const.cust_profile and Const.cust_mycart for customers,
 * Const.profile and Const.mycart for everyone else. Both pairs are parsed the same way. Each
 * profile entry goes through setNames, which keeps the raw shipping fields and can disable
 * checkout when required details are blank. The cart response fills cartdata, Qty and the total
 * text, which the checkout button saves before ConfirmPage starts.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import in.telvanix.telvanix_freeversion.Customer.Update_shipping_details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class checkinfo extends AppCompatActivity {
    /**
     * Cart count read from the cart_counter preferences in onCreate; it is used only for the
     * "Price (n items)" label.
     */
    int totalitem;
    String uid, user_role;
    Button checkout;
    RelativeLayout shipping_rl;
    Button cut_ca;
    ImageView checkback;
    LinearLayout linearLayout;
    LinearLayout shipdetails_lay, proceed_lay;
    CardView check_info_proceed_cv;
    LinearLayout contact_details_layout, contact_details_layout1, personal_info_layout;
    TextView contact_details, contact_details1, price_item, amountpayble, pricewithitem, shipp, shipc, ships;
    TextView text_name, text_mobile, text_email, text_shipaddress, text_shipname, text_shipemail, text_shipmobile;
    EditText text_billname, text_billaddress, text_billemail, text_billmobile, billpan, billstat, billcit;
    TextView back2, editshipping_co, personal_info, Employee_info;
    Button button, update_ship, update_ship_permanent;
    Context context;
    AlertDialog.Builder alertDialog;
    LinearLayout Employee_Information_layout;
    TextView total_amount_tv, clickheretoupdate;
    /**
     * Filled once per onCreate by the cart response and never cleared, so the adapter and the
     * totals see every entry the response listed.
     */
    ArrayList<GetSetPhone> cartdata = new ArrayList();
    /**
     * Total units across the cart, summed from p_quantity. It stays null until a cart response
     * with at least one entry has been parsed.
     */
    String Qty;
    /**
     * Raw shipping values from the last profile entry given to setNames. The edit link sends them
     * as extras instead of the decorated display text.
     */
    String shipMobile, shipPin, shipCity, shipState;
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkaddress);
        context = this;
        checkback = (ImageView) findViewById(R.id.toolbar_arrow);

        // Both keys default to "N/A". A missing role is not "customer", so that user goes down the
        // non-customer endpoints, and a missing id is sent to the server as the text N/A.
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs.getString("user_id", "N/A");
        user_role = prefs.getString("user_role", "N/A");
        SharedPreferences count_value = context.getSharedPreferences("cart_counter", context.MODE_PRIVATE);
        String cartcounter = count_value.getString("count_cart", "0");
        // The default "0" covers a missing counter. A stored value that is not a whole number
        // makes parseInt throw NumberFormatException out of onCreate.
        totalitem = Integer.parseInt(cartcounter);
        checkback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed already sets this transition. This second call requests the same
                // animation again.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        shipping_rl = (RelativeLayout) findViewById(R.id.shipping_rl);
        cut_ca = (Button) findViewById(R.id.cut_ca);
        proceed_lay = (LinearLayout) findViewById(R.id.proceed_lay);
        shipdetails_lay = (LinearLayout) findViewById(R.id.shipdetails_lay);
        check_info_proceed_cv = (CardView) findViewById(R.id.check_info_proceed_cv);
        contact_details_layout = (LinearLayout) findViewById(R.id.contact_details_layout);
        personal_info = (TextView) findViewById(R.id.personal_info);
        price_item = (TextView) findViewById(R.id.price_item);
        amountpayble = (TextView) findViewById(R.id.amountpayble);
        pricewithitem = (TextView) findViewById(R.id.pricewithitem);
        contact_details = (TextView) findViewById(R.id.contact_details);
        text_name = (TextView) findViewById(R.id.text_name);
        text_mobile = (TextView) findViewById(R.id.text_mobile);
        text_email = (TextView) findViewById(R.id.text_email);
        update_ship = (Button) findViewById(R.id.update_ship);
        update_ship_permanent = (Button) findViewById(R.id.update_ship_permanent);
        editshipping_co = (TextView) findViewById(R.id.editshipping_co);
        clickheretoupdate = (TextView) findViewById(R.id.clickheretoupdate);
        text_shipaddress = (TextView) findViewById(R.id.text_shipaddress);
        shipc = (TextView) findViewById(R.id.shipcity);
        ships = (TextView) findViewById(R.id.shipstate);
        // ORing the flag into the existing paint flags keeps the other flags and only adds the
        // underline.
        clickheretoupdate.setPaintFlags(clickheretoupdate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Starts the profile request for the role. Its response arrives later through a Volley
        // callback and writes to the text views found just below and to the checkout button.
        if (user_role.equalsIgnoreCase("customer")) {
        customer_viewdata();
}
else {
            viewdata();
        }
        recyclerView = (RecyclerView) findViewById(R.id.cardRecyclerr);
        recyclerView.setNestedScrollingEnabled(false);
        total_amount_tv = (TextView) findViewById(R.id.total_amounttttttt);
        checkout = (Button) findViewById(R.id.checkout);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Const.CheckInternetConnection gates the move to ConfirmPage; with no connection
                // only a toast is shown.
                if (Const.CheckInternetConnection(context)) {
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Value_info", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Saves the displayed total text under the key "Address" in Value_info,
                    // including any prefix the layout gave the view. commit() writes
                    // synchronously, so the value is stored before ConfirmPage starts.
                    editor.putString("Address", total_amount_tv.getText().toString()).commit();
                    Intent intent = new Intent(getApplicationContext(), ConfirmPage.class);
                    // Qty goes out twice, as an intent extra and in the Counting preferences. It
                    // is null when no cart response with items has been parsed.
                    intent.putExtra("counting", Qty);
                    getSharedPreferences("Counting", MODE_PRIVATE).edit().putString("counting", Qty).commit();
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sends the cart request alongside the profile request. The two responses can arrive in
        // either order; on failure both hide check_info_proceed_cv.
        if (user_role.equalsIgnoreCase("customer")) {
            customer_loaddata();
        } else {
            loaddata();
        }
        int totalno = cartdata.size();

        // Closes the missing-details prompt that setNames showed. The checkout button stays
        // disabled.
        cut_ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipping_rl.setVisibility(View.GONE);
            }
        });
        // update_ship, update_ship_permanent and clickheretoupdate all open UserProfile with the
        // same getvalue extra.
        update_ship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(checkinfo.this, UserProfile.class).putExtra("getvalue", "comingfromdifferent"));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                // finish() takes this screen off the back stack, so leaving the profile screen
                // does not come back to this instance.
                finish();
            }
        });
        update_ship_permanent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(checkinfo.this, UserProfile.class).putExtra("getvalue", "comingfromdifferent"));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                finish();
            }
        });
        editshipping_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing the shipping address needs a connection, the same as checkout does.
                if (Const.CheckInternetConnection(context)) {
                    if (user_role.equalsIgnoreCase("customer")) {
                        Intent i = new Intent(checkinfo.this, Update_shipping_details.class);

                        // When the name shows N/A the editor opens with no extras. An empty name
                        // still sends them.
                        if (!text_name.getText().toString().equalsIgnoreCase("N/A")) {
                            i.putExtra("name", text_name.getText().toString());
                            i.putExtra("email", text_email.getText().toString());
                            i.putExtra("add", text_shipaddress.getText().toString());
                            // These four come from the fields setNames stored, not from the text
                            // views, so the editor gets values without the ", " or " - "
                            // decorations.
                            i.putExtra("mob", shipMobile);
                            i.putExtra("pin", shipPin);
                            i.putExtra("city", shipCity);
                            i.putExtra("state", shipState);
                        }
                        // Data loads only in onCreate, so this screen closes like the other
                        // branch and shows the saved address when checkout is opened again.
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        finish();
                    } else {


                        // Non-customers edit their shipping details through the profile screen
                        // instead of the dedicated editor.
                        startActivity(new Intent(checkinfo.this, UserProfile.class).putExtra("getvalue", "comingfromdifferent"));
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        finish();
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        clickheretoupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(checkinfo.this, UserProfile.class).putExtra("getvalue", "comingfromdifferent"));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                finish();
            }
        });

        // For example, a stored count_cart of "3" gives the label "Price (3 items)".
        String item = String.valueOf(totalitem);
        price_item.setText("Price (" + item + " items)");
    }

    /**
     * Customer profile load against Const.cust_profile. A failed request or an unreadable answer
     * hides the proceed card and shows a toast.
     */
    private void customer_viewdata() {
        // getParams is sent as form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_profile, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the raw profile response under the checkprofile tag.
                Log.i("checkprofile", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws if "user" is absent. The catch then hides the proceed
                    // card. With several entries, setNames runs once per
                    // entry and the last one wins.
                    JSONArray jsonArray = jsonObject.getJSONArray("user");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // optJSONObject returns null for an entry that is not an object. The
                        // following optString call then throws, and the catch below handles it.
                        JSONObject c = jsonArray.optJSONObject(i);
                        // optString gives "" for a missing key and the text "null" for a JSON
                        // null. setNames checks for both forms.
                        String name = c.optString("name");
                        String mobile = c.optString("mobile");
                        String email = c.optString("email");
                        String b_shop_name = c.optString("b_shop_name");
                        String b_detail = c.optString("b_detail");
                        String b_address = c.optString("b_address");
                        String b_city = c.optString("b_city");
                        String b_pincode = c.optString("b_pincode");
                        String b_gst_number = c.optString("b_gst_number");
                        String b_pancard = c.optString("b_pancard");
                        String ship_name = c.optString("ship_name");
                        String ship_email = c.optString("ship_email");
                        String ship_address = c.optString("ship_address");
                        String ship_pincode = c.optString("ship_pincode");
                        String ship_city = c.optString("ship_city");
                        String ship_state = c.optString("ship_state");
                        String bill_name = c.optString("bill_name");
                        String bill_email = c.optString("bill_email");
                        String bill_mobile = c.optString("bill_mobile");
                        String bill_address = c.optString("bill_address");
                        String ship_mobile = c.optString("ship_mobile");
                        String bill_city = c.optString("bill_city");
                        String bill_state = c.optString("bill_state");

                        setNames(name, mobile, email, b_shop_name, b_detail, b_address, b_city, b_pincode, b_gst_number, b_pancard, ship_name,
                                ship_email, ship_address, ship_pincode, ship_city, ship_state, bill_name, bill_email, bill_mobile, bill_address, ship_mobile, bill_city, bill_state);

                    }
                } catch (Exception I) {
                    // The catch also covers any exception thrown inside setNames, so a failure
                    // there hides the proceed card as well.
                    check_info_proceed_cv.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every VolleyError gets the same server message here, unlike the type-by-type
                // toasts of the cart requests.
                check_info_proceed_cv.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The profile request sends the form fields API=profile and uid.
                params.put("API", "profile");
                params.put("uid", uid);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    /**
     * Loads the customer cart from Const.cust_mycart under a progress dialog. Parsing and totals
     * match loaddata step for step, so a change to one usually belongs in both.
     */
    private void customer_loaddata() {

        // Each callback dismisses the dialog as its first step, so it closes whether the request
        // succeeds, fails or cannot be parsed.
        Const.showProgress(checkinfo.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_mycart, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a parse failure still clears it.
                Const.dismisProgress();
                Log.i("showcart", response);

                // Running count of units, summed from each entry's p_quantity.
                int qwee = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response with no "cart" array throws here, which hides the proceed card
                    // and shows the parsing toast.
                    JSONArray jsonArray = jsonObject.getJSONArray("cart");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject c = jsonArray.optJSONObject(i);
                        // sim_type, price, quantity, category_id and color are read with getString
                        // and throw when absent, so one incomplete entry stops the whole load. The
                        // other fields fall back to "".
                        GetSetPhone profile = new GetSetPhone(c.optString("product_id"),
                                c.optString("user_id"),
                                c.optString("p_quantity"),
                                c.optString("status"),
                                c.optString("name"),
                                c.optString("image3"),
                                c.optString("price"), c.optString("internal_memory"), c.getString("sim_type"), c.getString("price"),
                                c.getString("quantity"), c.getString("category_id"), c.getString("color"), c.optString("mrp"), c.optString("off_per"));

                        cartdata.add(profile);

                    }

                    // For example, entries with price "500" and quantity "2", and price "300" and
                    // quantity "1", give tot 1300 and qwee 3, so Qty becomes "3".
                    if (cartdata.size() > 0) {
                        int tot = 0;

                        for (int c = 0; c < cartdata.size(); c++) {
                            // Both values go through Integer.parseInt. An empty or decimal string
                            // such as "499.50" throws NumberFormatException, which is caught
                            // below.
                            int sum_pri = Integer.parseInt(cartdata.get(c).getPrice());
                            int quat = Integer.parseInt(cartdata.get(c).getP_quantity());
                            int tot_price_quat = sum_pri * quat;
                            tot = tot + tot_price_quat;

                            qwee = qwee + quat;

                        }
                        Qty = String.valueOf(qwee);
                        // append keeps whatever text the layout already put in the view, such as a
                        // currency sign, and adds the number after it.
                        total_amount_tv.append("" + tot);
                        // Both summary views copy the full total text, prefix included.
                        pricewithitem.setText(total_amount_tv.getText().toString());
                        amountpayble.setText(total_amount_tv.getText().toString());
                    }

                    if (cartdata.size() > 0) {
                        // The adapter is attached only when the cart has entries. An empty cart
                        // leaves the list blank and the total labels untouched.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        checkoutRecycler adapter = new checkoutRecycler(cartdata);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception I) {
                    // Reached by JSON errors, failed number parsing and null entries. Entries
                    // added before the failure stay in cartdata but are never shown.
                    check_info_proceed_cv.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // The proceed card is hidden on every failure. The toast is chosen by error type,
                // and a VolleyError of any type not tested below shows no toast.
                check_info_proceed_cv.setVisibility(View.GONE);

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

                // The cart request sends API=products and the user id under the field name "id".
                params.put("API", "products");
                params.put("id", uid);
                return params;
            }
        };

        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);

    }

    /**
     * Builds and shows a confirmation dialog. AlertDialog closes itself after any button click, so
     * the empty Ok handler also just closes it.
     */
    private void createalert(String msg) {
        alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.red)
                .setTitle("Are You sure Your want to Confirm..!!!")
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }


    /**
     * Loads the cart for non-customer roles from Const.mycart. It parses, totals and handles
     * errors the same way as customer_loaddata.
     */
    private void loaddata() {

        // The progress dialog shown here is closed by whichever callback runs first.
        Const.showProgress(checkinfo.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.mycart, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("showcart", response);

                int qwee = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "cart" array throws and ends in the catch below.
                    JSONArray jsonArray = jsonObject.getJSONArray("cart");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject c = jsonArray.optJSONObject(i);
                        // As in the customer cart, the five fields read with getString must be
                        // present, or the whole response is rejected.
                        GetSetPhone profile = new GetSetPhone(c.optString("product_id"),
                                c.optString("user_id"),
                                c.optString("p_quantity"),
                                c.optString("status"),
                                c.optString("name"),
                                c.optString("image3"),
                                c.optString("price"), c.optString("internal_memory"), c.getString("sim_type"), c.getString("price"),
                                c.getString("quantity"), c.getString("category_id"), c.getString("color"), c.optString("mrp"), c.optString("off_per"));

                        cartdata.add(profile);

                    }

                    if (cartdata.size() > 0) {
                        int tot = 0;

                        // Adds price times p_quantity for each entry into tot and sums the units
                        // into qwee; a single entry priced "250" with quantity "4" gives 1000 and
                        // 4.
                        for (int c = 0; c < cartdata.size(); c++) {
                            int sum_pri = Integer.parseInt(cartdata.get(c).getPrice());
                            int quat = Integer.parseInt(cartdata.get(c).getP_quantity());
                            int tot_price_quat = sum_pri * quat;
                            tot = tot + tot_price_quat;

                            qwee = qwee + quat;

                        }
                        Qty = String.valueOf(qwee);
                        // Adds the total after the view's existing text rather than replacing it.
                        total_amount_tv.append("" + tot);
                        pricewithitem.setText(total_amount_tv.getText().toString());
                        amountpayble.setText(total_amount_tv.getText().toString());
                    }

                    if (cartdata.size() > 0) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        // checkoutRecycler gets the cartdata list itself.
                        checkoutRecycler adapter = new checkoutRecycler(cartdata);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception I) {
                    check_info_proceed_cv.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Hidden for every error type, as in the customer cart.
                check_info_proceed_cv.setVisibility(View.GONE);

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

                // Same form fields as the customer cart request; only the URL differs.
                params.put("API", "products");
                params.put("id", uid);
                return params;
            }
        };

        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);

    }

    /**
     * Profile load for roles other than customer, against Const.profile. A failed request or an
     * unreadable answer hides the proceed card and shows a toast.
     */
    private void viewdata() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.profile, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs under the same tag as the customer profile request.
                Log.i("checkprofile", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The entries are expected under "user", the same key the customer profile
                    // uses.
                    JSONArray jsonArray = jsonObject.getJSONArray("user");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject c = jsonArray.optJSONObject(i);
                        String name = c.optString("name");
                        String mobile = c.optString("mobile");
                        String email = c.optString("email");
                        String b_shop_name = c.optString("b_shop_name");
                        String b_detail = c.optString("b_detail");
                        String b_address = c.optString("b_address");
                        String b_city = c.optString("b_city");
                        String b_pincode = c.optString("b_pincode");
                        String b_gst_number = c.optString("b_gst_number");
                        String b_pancard = c.optString("b_pancard");
                        String ship_name = c.optString("ship_name");
                        String ship_email = c.optString("ship_email");
                        String ship_address = c.optString("ship_address");
                        String ship_pincode = c.optString("ship_pincode");
                        String ship_city = c.optString("ship_city");
                        String ship_state = c.optString("ship_state");
                        String bill_name = c.optString("bill_name");
                        String bill_email = c.optString("bill_email");
                        String bill_mobile = c.optString("bill_mobile");
                        String bill_address = c.optString("bill_address");
                        String ship_mobile = c.optString("ship_mobile");
                        String bill_city = c.optString("bill_city");
                        String bill_state = c.optString("bill_state");

                        // When the array holds several entries, each call overwrites the views and
                        // stored fields, so the last entry decides what is shown.
                        setNames(name, mobile, email, b_shop_name, b_detail, b_address, b_city, b_pincode, b_gst_number, b_pancard, ship_name,
                                ship_email, ship_address, ship_pincode, ship_city, ship_state, bill_name, bill_email, bill_mobile, bill_address, ship_mobile, bill_city, bill_state);

                    }
                } catch (Exception I) {
                    // Also reached when setNames throws.
                    check_info_proceed_cv.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                check_info_proceed_cv.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Same form fields as the customer profile request, sent to Const.profile.
                params.put("API", "profile");
                params.put("uid", uid);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    /**
     * Writes one profile entry into the shipping views and stores the raw ship values for the edit
     * link. It can disable checkout and show the prompt: for customers when the address is blank,
     * for other roles when the shop name or ship name is blank. No branch turns checkout back on,
     * so a disable caused by an earlier entry stays in place.
     */
    private void setNames(String name, String mobile, String email, String b_shop_name, String b_detail, String b_address, String b_city, String b_pincode, String b_gst_number, String b_pancard, String ship_name, String ship_email, String ship_address, String ship_pincode, String ship_city, String ship_state, String bill_name, String bill_email, String bill_mobile, String bill_address, String ship_mobile, String bill_city, String bill_state) {
        // Stored before any check, so the edit extras keep even the raw "null" or "" values.
        shipMobile = ship_mobile;
        shipPin = ship_pincode;
        shipCity = ship_city;
        shipState = ship_state;
        // The name and email checks catch only the text "null". An empty value is shown as empty.
        if (ship_name.equalsIgnoreCase("null")) {
            text_name.setText("N/A");
        } else {
            text_name.setText(ship_name);
        }
                if (ship_mobile.equalsIgnoreCase("null")) {
            text_mobile.setText("N/A");
        } else {
            // The trailing ", " separates the mobile number from the next item shown after it.
            text_mobile.setText(ship_mobile + ", ");
        }

        if (ship_email.equalsIgnoreCase("null")) {
            text_email.setText("N/A");
        } else {
            text_email.setText(ship_email);
        }
        // An address counts as blank when it is "null", empty or already "N/A", in any letter
        // case.
        if (ship_address.equalsIgnoreCase("null") || ship_address.equalsIgnoreCase("") || ship_address.equalsIgnoreCase("N/A")) {
            if (user_role.equalsIgnoreCase("customer")) {
                // The button is disabled before the try block, so checkout stays blocked even if
                // restyling throws. The empty catch lets the prompt be shown anyway.
                checkout.setEnabled(false);
                try {
                    checkout.setBackgroundResource(R.drawable.btn_shape_capsule_disable);
                    proceed_lay.setBackgroundColor(Color.parseColor("#E0E0E0"));
                } catch (Exception e) {}
                // Shows the prompt to fill in shipping details in place of the details block;
                // cut_ca can close it.
                shipping_rl.setVisibility(View.VISIBLE);
                shipdetails_lay.setVisibility(View.GONE);
            }
            // Every role gets N/A as the address text; only customers are blocked for it.
            text_shipaddress.setText("N/A");
        } else {
            text_shipaddress.setText(ship_address);
        }
        if (ship_city.equalsIgnoreCase("null") || ship_city.equalsIgnoreCase("") || ship_city.equalsIgnoreCase("N/A")) {
            shipc.setText("N/A");
        } else {
            // A city of "Pune" is shown as "Pune, ", ready to run into the state text.
            shipc.setText(ship_city + ", ");
        }
        if (ship_state.equalsIgnoreCase("null") || ship_state.equalsIgnoreCase("") || ship_state.equalsIgnoreCase("N/A")) {
            ships.setText("N/A");
        } else {
            // A state of "Maharashtra" with pincode "411001" is shown as "Maharashtra - 411001".
            // The pincode is not checked on its own.
            ships.setText(ship_state + " - " + ship_pincode);
        }
        // Only non-customer roles are blocked when the shop name is blank. The customer branch is
        // intentionally empty.
        if (b_shop_name.equalsIgnoreCase("") || b_shop_name.equalsIgnoreCase("null") || b_shop_name.equalsIgnoreCase("N/A")) {
            if (user_role.equalsIgnoreCase("customer")) {
            } else {
                checkout.setEnabled(false);
                try {
                    checkout.setBackgroundResource(R.drawable.btn_shape_capsule_disable);
                    proceed_lay.setBackgroundColor(Color.parseColor("#E0E0E0"));
                } catch (Exception e) {}
                shipping_rl.setVisibility(View.VISIBLE);
                shipdetails_lay.setVisibility(View.GONE);
            }
        }
        // Reads back the name just written to text_name, which is "N/A" for "null" and otherwise
        // ship_name. trim() also counts a name made only of spaces as blank.
        if (text_name.getText().toString().trim().equalsIgnoreCase("") || text_name.getText().toString().trim().equalsIgnoreCase("null") || text_name.getText().toString().trim().equalsIgnoreCase("N/A")) {
            if (user_role.equalsIgnoreCase("customer")) {
            } else {
                checkout.setEnabled(false);
                try {
                    checkout.setBackgroundResource(R.drawable.btn_shape_capsule_disable);
                    proceed_lay.setBackgroundColor(Color.parseColor("#E0E0E0"));
                } catch (Exception e) {}
                shipping_rl.setVisibility(View.VISIBLE);
                shipdetails_lay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity, and the transition set after it is the one
        // used for leaving.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }
}
