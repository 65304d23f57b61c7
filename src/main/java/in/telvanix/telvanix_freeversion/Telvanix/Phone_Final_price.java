/*
 * Shows the resale quote for a phone after its condition checklist and sends the seller on to the
 * next step. onCreate reads the user id, role and product config id from preferences and the
 * checklist answers from the intent. It then starts two requests without waiting on either: a
 * profile request that fills shipcity or billcity, and a quote request whose parser fills the
 * checklist rows, name, image and price. The role picks the customer endpoints or the other
 * endpoints for both requests. The Sell now dialogs read the city fields when tapped, so their
 * routing depends on the profile response having arrived first.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.Customer.BottomSheetFragment_customer;
import in.telvanix.telvanix_freeversion.Customer.Customer_Delivery_contactdetail;
import in.telvanix.telvanix_freeversion.Customer.Customer_buyback_Imei;
import in.telvanix.telvanix_freeversion.TelvanixModel.Device_final_price_model;
import in.telvanix.telvanix_freeversion.TelvanixModel.Device_final_price_model1;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the quote and the profile city in fields so the Sell now listeners set up in onCreate can
 * read values that the network callbacks write later.
 */
public class Phone_Final_price extends AppCompatActivity {

    ImageView product_img, homewhite;
    TextView gaurenteed_sellinng_pric_text_more_tv, gaurenteed_sellinng_pric_less_tv, gaurenteed_sellinng_pric_description_more_tv, gaurenteed_sellinng_pric_description_tv;
    RecyclerView device_final_price_recycler_layout;
    /**
     * Checklist rows to display. The parsers append to this list and never clear it, and the
     * adapter is given this same list object.
     */
    ArrayList<Device_final_price_model> device_fial_price_model = new ArrayList<>();
    RelativeLayout gaurenteed_sellinng_pric_layout_more, gaurenteed_sellinng_pric_layout, final_price_expand_layout, final_price_expand_less_layout, notsalemsg_show;
    TextView show_less, show_more, gaurenteed_sellinng_less, gaurenteed_sellinng_more;
    Button sell_now_button_less;
    Button sell_now_button_more;
    /**
     * Filled from the aamount object of the quote response. Each stays null until a response with
     * that object is parsed, and a later response overwrites them.
     */
    String image, name1, deduct, max_price, deducted_amount, new_price_to_show_str;

    TextView final_product_name;
    /**
     * Checklist answers from the intent extra dvice_overall_newlist. They are sent to the server
     * as the list's toString form and passed unchanged to the next screen. If the extra is absent
     * the cast yields null.
     */
    ArrayList<String> dvice_all_list;
    LinearLayout below_showless, below_showmore;

    TextView showmsg, showmsg1;

    /**
     * Product config id read in onCreate. A missing key gives the literal N/A, which is then sent
     * as pid.
     */
    String product_config_id;
    Context context;
    /**
     * max_price minus the response's deducted_price, as a decimal string. It keeps its previous
     * value, null at first, when either value is not a plain integer.
     */
    String deducted_price;

    //SellMobile Follow Rule Get User Detail
    String user_role,uid;
    // Empty until the profile answers, which Sell now treats as no city.
    String shipcity = "";
    /**
     * Set from the profile's b_city by viewdata. It stays empty if that request fails, and Sell
     * now counts an empty value as no city.
     */
    String billcity = "";
    /**
     * Price text read back from the label right after it is set, then stored under the amount key.
     */
    String val;

    ArrayList<Device_final_price_model1> device_fial_price_model1 = new ArrayList<>();
    TextView error_msg_text1_tv;
    int count = 0;
    /**
     * Static, so every instance of this activity shares it; onDestroy sets it back to 0.
     */
    public static int check_new_order_create=0;

    /**
     * Order matters here. uid, user_role and product_config_id are read before the requests are
     * queued, because getParams reads these fields when Volley builds the request body. The Sell
     * now buttons are looked up after the requests are queued, but still inside onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone__final_price);

        context=this;

        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar arrow closes this screen and returns to whatever activity is beneath it.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //SellMobile Folllow Rule Get Uid & User_role
        SharedPreferences sp = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        // A missing user_id or user_role yields N/A. An N/A role does not equal customer, so it
        // takes the non-customer endpoints and routing.
        uid = sp.getString("user_id", "N/A");
        user_role = sp.getString("user_role", "N/A");
        // One Dialog serves both Sell now buttons. Each tap replaces its content view and wires a
        // fresh Next listener before showing it.
        final Dialog dialog = new Dialog(Phone_Final_price.this);

        // The unchecked cast expects an ArrayList. An extra of another Serializable type throws
        // ClassCastException here.
        dvice_all_list = (ArrayList<String>) getIntent().getSerializableExtra("dvice_overall_newlist");
        homewhite = (ImageView) findViewById(R.id.homewhite);

        device_final_price_recycler_layout = (RecyclerView) findViewById(R.id.mobie_finnal_price_recycler);
        SharedPreferences sp1 = getSharedPreferences("cashify_brandype_id", Context.MODE_PRIVATE);
        product_config_id = sp1.getString("product_config_id", "N/A");
        Log.d("product_config_id", product_config_id);
        gaurenteed_sellinng_pric_description_more_tv = (TextView) findViewById(R.id.gaurenteed_sellinng_pric_description_more);
        gaurenteed_sellinng_pric_description_tv = (TextView) findViewById(R.id.gaurenteed_sellinng_pric_description);

        //Show Less layout
        gaurenteed_sellinng_pric_less_tv = (TextView) findViewById(R.id.gaurenteed_sellinng_pric_text);
        //Show More Layout
        gaurenteed_sellinng_pric_text_more_tv = (TextView) findViewById(R.id.gaurenteed_sellinng_pric_text_more);
        gaurenteed_sellinng_pric_layout_more = (RelativeLayout) findViewById(R.id.gaurenteed_sellinng_pric_layout_more);
        gaurenteed_sellinng_pric_layout = (RelativeLayout) findViewById(R.id.gaurenteed_sellinng_pric_layout);

        //Show more and show Less
        final_product_name = (TextView) findViewById(R.id.finalprice_product_name);
        product_img = (ImageView) findViewById(R.id.final_price_images);
        final_price_expand_layout = (RelativeLayout) findViewById(R.id.final_price_expand_more);
        final_price_expand_less_layout = (RelativeLayout) findViewById(R.id.final_price_expand_less);

        showmsg = (TextView) findViewById(R.id.showmsg);
        showmsg1 = (TextView) findViewById(R.id.showmsg1);

        //Text View
        gaurenteed_sellinng_more = (TextView) findViewById(R.id.gaurenteed_sellinng_more);
        gaurenteed_sellinng_less = (TextView) findViewById(R.id.gaurenteed_sellinng_less);
        below_showmore = (LinearLayout) findViewById(R.id.below_showmore);
        below_showless = (LinearLayout) findViewById(R.id.below_showless);
        show_more = (TextView) findViewById(R.id.show_more);
        show_less = (TextView) findViewById(R.id.show_less);

        //SellMobile follow Rule for customer and distributor
        if (user_role.equalsIgnoreCase("customer")) {
            customer_viewdata();
            customer_final_phone_request();
        } else {
            viewdata();
            final_phone_request();
        }


        //Show less
        show_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final_price_expand_less_layout.setVisibility(View.GONE);
                final_price_expand_layout.setVisibility(View.VISIBLE);
            }

        });


        //Show more
        show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final_price_expand_less_layout.setVisibility(View.VISIBLE);
                final_price_expand_layout.setVisibility(View.GONE);

            }
        });


        //Button Sell Now
        sell_now_button_more = (Button) findViewById(R.id.sell_now_btn_more);
        sell_now_button_less = (Button) findViewById(R.id.sell_now_btn_less);


        // Checks the connection first. Without one, a toast appears and the dialog is not opened.
        sell_now_button_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.CheckInternetConnection(context)) {
                    dialog.setContentView(R.layout.fastpickup_experience);
                    Button next = (Button) dialog.findViewById(R.id.dialog_btn1);

                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The role was read once in onCreate, so this routing matches the
                            // endpoints used to fetch the quote.
                            if (user_role.equalsIgnoreCase("customer")) {
                                //SellMobile Costumer Follow Rule S_city billCity
                                if (shipcity.equalsIgnoreCase("") || shipcity.equalsIgnoreCase("N/A") || shipcity.equalsIgnoreCase("NA") || shipcity.equalsIgnoreCase("null")) {

                                    BottomSheetFragment_customer bottomSheetFragment = new BottomSheetFragment_customer();
                                    bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());

                                } else {

                                    // Of the two buttons, only this less button writes the Data
                                    // preferences before leaving; data2 gets the current text of
                                    // the more price label. Each put is committed at once, a
                                    // synchronous write every time.
                                    SharedPreferences sh = getApplicationContext().getSharedPreferences("Data", MODE_PRIVATE);
                                    SharedPreferences.Editor e = sh.edit();
                                    e.putString("data", String.valueOf(product_img)).commit();
                                    e.putString("data1", String.valueOf(final_product_name)).commit();
                                    e.putString("data2", gaurenteed_sellinng_pric_text_more_tv.getText().toString()).commit();


                                    // The checklist answers travel on under the key
                                    // dvice_overall_newlist_data, which differs from the key this
                                    // screen read them from.
                                    Intent intent = new Intent(getApplicationContext(), Customer_buyback_Imei.class);
                                    intent.putExtra("dvice_overall_newlist_data", dvice_all_list);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    startActivity(intent);
                                    // Called right after startActivity so the slide animation
                                    // applies to this transition. The dialog is then cancelled so
                                    // it is not still open over this activity when the user comes
                                    // back.
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    dialog.cancel();

                                }
                            } else {
                                // billcity is only ever set by the viewdata response. The same
                                // four values count as no city here and open BottomSheetFragment
                                // rather than Customer_Delivery_contactdetail.
                                if (billcity.equalsIgnoreCase("") || billcity.equalsIgnoreCase("N/A") || billcity.equalsIgnoreCase("NA") || billcity.equalsIgnoreCase("null")) {

                                    BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
                                    bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());

                                } else {

                                    SharedPreferences sh = getApplicationContext().getSharedPreferences("Data", MODE_PRIVATE);
                                    SharedPreferences.Editor e = sh.edit();
                                    e.putString("data", String.valueOf(product_img)).commit();
                                    e.putString("data1", String.valueOf(final_product_name)).commit();
                                    e.putString("data2", gaurenteed_sellinng_pric_text_more_tv.getText().toString()).commit();
                                    Intent intent = new Intent(getApplicationContext(), Customer_Delivery_contactdetail.class);
                                    intent.putExtra("dvice_overall_newlist_data", dvice_all_list);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    dialog.cancel();
                                }
                            }
                        }
                    });
                    // The dialog is shown only after Next is wired, so the button has its listener
                    // from the first tap.
                    dialog.show();
                } else {
                    Toast.makeText(Phone_Final_price.this.context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Routes the same way as the less button, with the same city checks and destinations, but
        // writes nothing to the Data preferences first.
        sell_now_button_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.CheckInternetConnection(context)) {
                    dialog.setContentView(R.layout.fastpickup_experience);
                    Button next = (Button) dialog.findViewById(R.id.dialog_btn1);
                    next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (user_role.equalsIgnoreCase("customer")) {
                                //SellMobile Costumer Follow Rule S_city billCity
                                if (shipcity.equalsIgnoreCase("") || shipcity.equalsIgnoreCase("N/A") || shipcity.equalsIgnoreCase("NA") || shipcity.equalsIgnoreCase("null")) {
                                    BottomSheetFragment_customer bottomSheetFragment = new BottomSheetFragment_customer();
                                    bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());

                                } else {
                                    Intent intent = new Intent(getApplicationContext(), Customer_buyback_Imei.class);
                                    intent.putExtra("dvice_overall_newlist_data", dvice_all_list);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    dialog.cancel();

                                }
                            } else {

                                if (billcity.equalsIgnoreCase("") || billcity.equalsIgnoreCase("N/A") || billcity.equalsIgnoreCase("NA") || billcity.equalsIgnoreCase("null")) {
                                    BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
                                    bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());

                                } else {
                                    Intent intent = new Intent(getApplicationContext(), Customer_Delivery_contactdetail.class);
                                    intent.putExtra("dvice_overall_newlist_data", dvice_all_list);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    dialog.cancel();

                                }

                            }
                        }
                    });

                    dialog.show();
                } else {
                    Toast.makeText(Phone_Final_price.this.context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Home white
        homewhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also gated on connectivity. Offline, the user stays on this screen and sees a
                // toast.
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
                    // NEW_TASK together with CLEAR_TOP returns to an existing TelvanixMainActivity
                    // and closes the activities above it, instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // finish only marks this activity to close, so the startActivity call after it
                    // still launches the main screen.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    startActivity(intent);
                } else {
                    Toast.makeText(Phone_Final_price.this.context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Customer version of the quote request. It shows the progress indicator, posts pid and
     * check_points to Const.custdigi_checkPointDetails and hands the body to Json_Parser_customer.
     * Both listeners dismiss the progress, so it closes on success and on failure.
     */
    private void customer_final_phone_request() {

        Const.showProgress(Phone_Final_price.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.custdigi_checkPointDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Const.dismisProgress();

                Log.i("category", response);

                // A body that is not the expected JSON still arrives here as a success. The
                // parser's own catch then shows the no-quote message.
                Json_Parser_customer(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request hides the expanded layout but leaves the sell buttons and price
                // labels as the layout defines them. The toast text depends on the Volley error
                // subclass, and an error of a type not listed shows no toast.
                final_price_expand_layout.setVisibility(View.GONE);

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
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("pid", product_config_id);
                // ArrayList.toString supplies this value; for example, answers a and b become [a,
                // b]. An absent extra becomes the text null.
                hashMap.put("check_points", String.valueOf(dvice_all_list));
                return hashMap;
            }
        };
        // getParams runs when the request is sent, so pid carries product_config_id as it is at
        // that moment.
        AppController.getInstance(Phone_Final_price.this).addToReqQueue(stringRequest);

    }

    /**
     * Non-customer profile lookup. It posts API=profile and uid to Const.profile and keeps only
     * billcity from the reply; every other field is read into locals and dropped. The error
     * listener is empty and the catch swallows parse failures, so any failure leaves billcity at
     * its previous value, which is empty on first load.
     */
    private void viewdata() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.profile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("checkprofile", response);
                try {
                    JSONObject json = new JSONObject(response);
                    // getJSONArray throws when user is missing or is not an array. The catch then
                    // leaves billcity untouched.
                    JSONArray jsonArray = json.getJSONArray("user");


                    // With several user entries the loop overwrites billcity each time, so the
                    // last entry wins. An empty array leaves billcity unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for a non-object entry. The next line then
                        // throws, and the loop ends in the catch.
                        JSONObject json1 = jsonArray.optJSONObject(i);
                        String name = json1.optString("name");
                        String mobile = json1.optString("mobile");
                        String email = json1.optString("email");
                        String b_shop_name = json1.optString("b_shop_name");
                        String b_detail = json1.optString("b_detail");
                        String b_address = json1.optString("b_address");
                        String b_city = json1.optString("b_city");
                        String b_pincode = json1.optString("b_pincode");
                        String b_gst_number = json1.optString("b_gst_number");
                        String b_pancard = json1.optString("b_pancard");
                        String s_name = json1.optString("ship_name");
                        String s_email = json1.optString("ship_email");
                        String s_address = json1.optString("ship_address");
                        String s_pincode = json1.optString("ship_pincode");
                        String s_city = json1.optString("ship_city");
                        String s_state = json1.optString("ship_state");
                        String bill_name = json1.optString("bill_name");
                        String bill_email = json1.optString("bill_email");
                        String bill_mobile = json1.optString("bill_mobile");
                        String bill_address = json1.optString("bill_address");
                        String ship_mobile = json1.optString("ship_mobile");
                        // billcity takes the b_city key, the same key read into the local b_city
                        // above. A missing key gives an empty string, which Sell now treats as no
                        // city.
                        billcity = json1.optString("b_city");
                        String bill_state = json1.optString("bill_state");


                    }
                } catch (Exception e) {
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("API", "profile");
                map.put("uid", uid);
                return map;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    /**
     * Customer profile lookup, shaped like viewdata but posting to Const.cust_profile and keeping
     * only shipcity. Failures are swallowed the same way, leaving shipcity as it was.
     */
    private void customer_viewdata() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_profile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("checkprofile", response);
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("user");


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json1 = jsonArray.optJSONObject(i);
                        String name = json1.optString("name");
                        String mobile = json1.optString("mobile");
                        String email = json1.optString("email");
                        String b_shop_name = json1.optString("b_shop_name");
                        String b_detail = json1.optString("b_detail");
                        String b_address = json1.optString("b_address");
                        String b_city = json1.optString("b_city");
                        String b_pincode = json1.optString("b_pincode");
                        String b_gst_number = json1.optString("b_gst_number");
                        String b_pancard = json1.optString("b_pancard");
                        String s_name = json1.optString("ship_name");
                        String s_email = json1.optString("ship_email");
                        String s_address = json1.optString("ship_address");
                        String s_pincode = json1.optString("ship_pincode");
                        // This assigns the field from ship_city. With several entries, the value
                        // from the last entry stays.
                        shipcity = json1.optString("ship_city");
                        String s_state = json1.optString("ship_state");
                        String bill_name = json1.optString("bill_name");
                        String bill_email = json1.optString("bill_email");
                        String bill_mobile = json1.optString("bill_mobile");
                        String bill_address = json1.optString("bill_address");
                        String ship_mobile = json1.optString("ship_mobile");
                        String bill_city = json1.optString("bill_city");
                        String bill_state = json1.optString("bill_state");


                    }
                } catch (Exception e) {
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("API", "profile");
                map.put("uid", uid);
                return map;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    /**
     * Returns the width in pixels of the default display, which the given context's WindowManager
     * writes into the DisplayMetrics. It is static, so it needs no activity instance.
     */
    public static int getWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * Closes the activity directly instead of calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Non-customer quote request to Const.digi_checkPointDetails. It sends the same pid and
     * check_points params as the customer request, and its reply goes to Json_Parser.
     */
    private void final_phone_request() {

        Const.showProgress(Phone_Final_price.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.digi_checkPointDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Const.dismisProgress();

                Log.i("category", response);

                Json_Parser(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same failure handling as the customer quote request.
                final_price_expand_layout.setVisibility(View.GONE);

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
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("pid", product_config_id);
                hashMap.put("check_points", String.valueOf(dvice_all_list));
                return hashMap;
            }
        };
        AppController.getInstance(Phone_Final_price.this).addToReqQueue(stringRequest);

    }

    /**
     * Turns the quote response into screen state. It needs a checklist array and an aamount
     * object. It fills the row list, sets the name, image and price, and stores the quote in the
     * Amount_id preferences; then, if error is true, it hides the sell controls. Any exception
     * outside the small inner catches jumps to the final catch, which shows the same no-quote
     * message as error true.
     */
    private void Json_Parser(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optBoolean gives false when error is missing or cannot be read as a boolean, so such
            // a reply is treated as a normal quote.
            boolean error = jsonObject.optBoolean("error");
            String error_msg = "";
            try {
                error_msg = jsonObject.optString("error_msg");
            } catch (Exception e) {
            }
            // getJSONArray throws if checklist is missing. Everything below is then skipped, and
            // control lands in the final catch.
            JSONArray jsonArray1 = jsonObject.getJSONArray("checklist");

            // If aamount is missing, these fields keep their earlier values, which are null on
            // first load. A null deduct then makes the code below throw, which again reaches the
            // final catch.
            try {
                JSONObject jsonObject1 = jsonObject.getJSONObject("aamount");
                image = jsonObject1.optString("image");
                name1 = jsonObject1.optString("name");
                deduct = jsonObject1.optString("deduct");
                max_price = jsonObject1.optString("max_price");
                deducted_amount = jsonObject1.optString("deducted_price");
                new_price_to_show_str = jsonObject1.optString("new_price_to_show");
            } catch (Exception e) {
            }

            try {
                // Integer.valueOf parses each string; with max_price 12000 and deducted_price 1500
                // this stores 10500. Decimal text, an empty string or null throws, and the catch
                // leaves deducted_price as it was.
                deducted_price = String.valueOf(Integer.valueOf(max_price) - Integer.valueOf(deducted_amount));
            } catch (Exception e) {
            }

            // getJSONObject throws on a non-object entry. The rest of the list is abandoned and
            // control jumps to the final catch, but rows added before that entry stay in the list.
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                String id = jsonObject2.optString("id");
                String product_con_id = jsonObject2.optString("product_con_id");
                String check_point_id = jsonObject2.optString("check_point_id");
                String check_condition = jsonObject2.optString("check_condition");
                String deduction = jsonObject2.optString("deduction");
                String name = jsonObject2.optString("name");
                String ans_num = jsonObject2.optString("ans_num");
                String step = jsonObject2.optString("step");
                String ans = jsonObject2.optString("ans");

                // Steps 1, 2 and 3 are added whatever the answer. Any step outside 1 to 5,
                // including an empty one, is dropped.
                if (step.equalsIgnoreCase("1")) {
                    device_fial_price_model.add(new Device_final_price_model(id, product_con_id, check_point_id, check_condition, deduction, name, ans, ans_num, step));
                } else if (step.equalsIgnoreCase("2")) {
                    device_fial_price_model.add(new Device_final_price_model(id, product_con_id, check_point_id, check_condition, deduction, name, ans, ans_num, step));
                } else if (step.equalsIgnoreCase("3")) {
                    device_fial_price_model.add(new Device_final_price_model(id, product_con_id, check_point_id, check_condition, deduction, name, ans, ans_num, step));
                } else if (step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")) {
                    // steps 4 and 5 are listed only when answered "yes"
                    if (ans.equalsIgnoreCase("yes")) {
                        device_fial_price_model.add(new Device_final_price_model(id, product_con_id, check_point_id, check_condition, deduction, name, ans, ans_num, step));
                    }
                }

            }

            try{
                final_product_name.setText(name1);
            }catch (Exception e){
            }
            Log.d("check_p_namee", name1);
            // The image URL joins BASE_PATH_APP_ADMIN, digi_products/ and the image name. A null
            // image name is joined as the text null.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image).into(product_img);
            // deduct is compared as text, so only the exact form 100 takes this branch; 100.0, for
            // example, does not. This branch clears the description labels but neither sets a
            // price nor touches Amount_id, which keeps whatever was stored earlier.
            if (deduct.equalsIgnoreCase("100")) {
                gaurenteed_sellinng_pric_description_tv.setText("");
                gaurenteed_sellinng_pric_description_more_tv.setText("");

            } else {
                // Both price labels show new_price_to_show exactly as the server sent it.
                gaurenteed_sellinng_pric_less_tv.setText(new_price_to_show_str);
                gaurenteed_sellinng_pric_text_more_tv.setText(new_price_to_show_str);

                val = gaurenteed_sellinng_pric_text_more_tv.getText().toString();
                // Each put is followed by commit, a synchronous write. The editor keeps its
                // pending changes, so the last commit holds all six entries. The deducted_price
                // key receives new_price_to_show.
                SharedPreferences sh = getApplicationContext().getSharedPreferences("Amount_id", MODE_PRIVATE);
                SharedPreferences.Editor e = sh.edit();
                e.putString("amount", val).commit();
                e.putString("deduct", deduct).commit();
                e.putString("max_price", max_price).commit();
                e.putString("deducted_price", new_price_to_show_str).commit();
                e.putString("name", final_product_name.getText().toString()).commit();
                e.putString("image", image).commit();
            }
            // This runs after the save above, so a reply with error true still writes Amount_id
            // when deduct is not 100, and the price may already be set in labels that are now
            // hidden.
            if (error) {
                sell_now_button_more.setVisibility(View.GONE);
                sell_now_button_less.setVisibility(View.GONE);
                gaurenteed_sellinng_more.setVisibility(View.GONE);
                gaurenteed_sellinng_less.setVisibility(View.GONE);
                gaurenteed_sellinng_pric_layout_more.setVisibility(View.GONE);
                gaurenteed_sellinng_pric_layout.setVisibility(View.GONE);
                below_showmore.setVisibility(View.GONE);
                below_showless.setVisibility(View.GONE);
                showmsg.setVisibility(View.VISIBLE);
                showmsg1.setVisibility(View.VISIBLE);
                showmsg.setText("Your Device seems to have very little value due to its condition. We will not be able to offer you a resale quote for it. Please consider recycling this device");
                showmsg1.setText("Your Device seems to have very little value due to its condition. We will not be able to offer you a resale quote for it. Please consider recycling this device");

            }
            // A new adapter is built on every parse over the shared row list. A span count of 1
            // lays the rows out as a single column.
            try{
                Phone_final_price_adapter phone_final_price_adapter = new Phone_final_price_adapter(getApplicationContext(), R.layout.phone_finalprice_item, device_fial_price_model);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                device_final_price_recycler_layout.setLayoutManager(gridLayoutManager);
                device_final_price_recycler_layout.setAdapter(phone_final_price_adapter);

            }catch (Exception e){
            }


        } catch (Exception e) {
            // Reached on unparsable JSON, a missing checklist, a non-object checklist entry or a
            // null deduct. It hides the same views as error true and shows the same message, but
            // leaves in place any rows and labels already set.
            gaurenteed_sellinng_pric_layout_more.setVisibility(View.GONE);
            gaurenteed_sellinng_pric_layout.setVisibility(View.GONE);
            below_showmore.setVisibility(View.GONE);
            below_showless.setVisibility(View.GONE);
            gaurenteed_sellinng_more.setVisibility(View.GONE);
            gaurenteed_sellinng_less.setVisibility(View.GONE);
            sell_now_button_more.setVisibility(View.GONE);
            sell_now_button_less.setVisibility(View.GONE);
            showmsg.setVisibility(View.VISIBLE);
            showmsg1.setVisibility(View.VISIBLE);
            showmsg.setText("Your Device seems to have very little value due to its condition. We will not be able to offer you a resale quote for it. Please consider recycling this device");
            showmsg1.setText("Your Device seems to have very little value due to its condition. We will not be able to offer you a resale quote for it. Please consider recycling this device");

        }
    }

    /**
     * Customer counterpart of Json_Parser, with the same steps, fields, preference keys and
     * fallback; only the request that calls it differs. A change to one parser has to be copied to
     * the other to keep both roles alike.
     */
    private void Json_Parser_customer(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean error = jsonObject.optBoolean("error");
            String error_msg = "";
            try {
                error_msg = jsonObject.optString("error_msg");
            } catch (Exception e) {
            }
            JSONArray jsonArray1 = jsonObject.getJSONArray("checklist");

            try {
                JSONObject jsonObject1 = jsonObject.getJSONObject("aamount");
                image = jsonObject1.optString("image");
                name1 = jsonObject1.optString("name");
                deduct = jsonObject1.optString("deduct");
                max_price = jsonObject1.optString("max_price");
                deducted_amount = jsonObject1.optString("deducted_price");
                new_price_to_show_str = jsonObject1.optString("new_price_to_show");
            } catch (Exception e) {
            }

            try {
                deducted_price = String.valueOf(Integer.valueOf(max_price) - Integer.valueOf(deducted_amount));
            } catch (Exception e) {
            }

            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                String id = jsonObject2.optString("id");
                String product_con_id = jsonObject2.optString("product_con_id");
                String check_point_id = jsonObject2.optString("check_point_id");
                String check_condition = jsonObject2.optString("check_condition");
                String deduction = jsonObject2.optString("deduction");
                String name = jsonObject2.optString("name");
                String ans_num = jsonObject2.optString("ans_num");
                String step = jsonObject2.optString("step");
                String ans = jsonObject2.optString("ans");

                if (step.equalsIgnoreCase("1")) {
                    device_fial_price_model.add(new Device_final_price_model(id, product_con_id, check_point_id, check_condition, deduction, name, ans, ans_num, step));
                } else if (step.equalsIgnoreCase("2")) {
                    device_fial_price_model.add(new Device_final_price_model(id, product_con_id, check_point_id, check_condition, deduction, name, ans, ans_num, step));
                } else if (step.equalsIgnoreCase("3")) {
                    device_fial_price_model.add(new Device_final_price_model(id, product_con_id, check_point_id, check_condition, deduction, name, ans, ans_num, step));
                } else if (step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")) {
                    // steps 4 and 5 are listed only when answered "yes"
                    if (ans.equalsIgnoreCase("yes")) {
                        device_fial_price_model.add(new Device_final_price_model(id, product_con_id, check_point_id, check_condition, deduction, name, ans, ans_num, step));
                    }


                }


            }
            try {
                final_product_name.setText(name1);
            } catch (Exception e) {
            }
            Log.d("check_p_namee", name1);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image).into(product_img);

            // Same text comparison as in Json_Parser. A deduct of 100 skips the Amount_id save
            // here too.
            if (deduct.equalsIgnoreCase("100")) {
                gaurenteed_sellinng_pric_description_tv.setText("");
                gaurenteed_sellinng_pric_description_more_tv.setText("");

            } else {
                gaurenteed_sellinng_pric_less_tv.setText(new_price_to_show_str);
                gaurenteed_sellinng_pric_text_more_tv.setText(new_price_to_show_str);

                val = gaurenteed_sellinng_pric_text_more_tv.getText().toString();
                SharedPreferences sh = getApplicationContext().getSharedPreferences("Amount_id", MODE_PRIVATE);
                SharedPreferences.Editor e = sh.edit();
                e.putString("amount", val).commit();
                e.putString("deduct", deduct).commit();
                e.putString("max_price", max_price).commit();
                e.putString("deducted_price", new_price_to_show_str).commit();
                e.putString("name", final_product_name.getText().toString()).commit();
                e.putString("image", image).commit();
            }
            // As in Json_Parser, this check follows the Amount_id save, so that save has already
            // happened for a non-100 deduct.
            if (error) {
                sell_now_button_more.setVisibility(View.GONE);
                sell_now_button_less.setVisibility(View.GONE);
                gaurenteed_sellinng_more.setVisibility(View.GONE);
                gaurenteed_sellinng_less.setVisibility(View.GONE);
                gaurenteed_sellinng_pric_layout_more.setVisibility(View.GONE);
                gaurenteed_sellinng_pric_layout.setVisibility(View.GONE);
                below_showmore.setVisibility(View.GONE);
                below_showless.setVisibility(View.GONE);
                showmsg.setVisibility(View.VISIBLE);
                showmsg1.setVisibility(View.VISIBLE);
                showmsg.setText("Your Device seems to have very little value due to its condition. We will not be able to offer you a resale quote for it. Please consider recycling this device");
                showmsg1.setText("Your Device seems to have very little value due to its condition. We will not be able to offer you a resale quote for it. Please consider recycling this device");

            }
            try {
                Phone_final_price_adapter phone_final_price_adapter = new Phone_final_price_adapter(getApplicationContext(), R.layout.phone_finalprice_item, device_fial_price_model);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                device_final_price_recycler_layout.setLayoutManager(gridLayoutManager);
                device_final_price_recycler_layout.setAdapter(phone_final_price_adapter);

            } catch (Exception e) {
            }
        } catch (Exception e) {
            // Same fallback as Json_Parser: the sell controls are hidden and the no-quote message
            // is shown.
            gaurenteed_sellinng_pric_layout_more.setVisibility(View.GONE);
            gaurenteed_sellinng_pric_layout.setVisibility(View.GONE);
            below_showmore.setVisibility(View.GONE);
            below_showless.setVisibility(View.GONE);
            gaurenteed_sellinng_more.setVisibility(View.GONE);
            gaurenteed_sellinng_less.setVisibility(View.GONE);
            sell_now_button_more.setVisibility(View.GONE);
            sell_now_button_less.setVisibility(View.GONE);
            showmsg.setVisibility(View.VISIBLE);
            showmsg1.setVisibility(View.VISIBLE);
            showmsg.setText("Your Device seems to have very little value due to its condition. We will not be able to offer you a resale quote for it. Please consider recycling this device");
            showmsg1.setText("Your Device seems to have very little value due to its condition. We will not be able to offer you a resale quote for it. Please consider recycling this device");

        }
    }

    /**
     * Resets the shared static flag when this activity is destroyed, including after a finish from
     * the back button or the toolbar.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        check_new_order_create = 0;
    }

    /**
     * Binds each checklist row to a name label and either a check icon or a cross icon. It reads
     * the list passed in at bind time, so rows appended later appear only after a notify or a new
     * adapter.
     */
    private class Phone_final_price_adapter extends RecyclerView.Adapter<Phone_final_price_adapter.ViewHolder> {
        Context context;
        int finalprice_item;
        ArrayList<Device_final_price_model> device_fial_price_model;

        public Phone_final_price_adapter(Context context, int finalprice_item, ArrayList<Device_final_price_model> device_fial_price_model) {
            this.context = context;
            this.finalprice_item = finalprice_item;
            this.device_fial_price_model = device_fial_price_model;
        }

        @NonNull
        @Override
        public Phone_final_price_adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false because the RecyclerView attaches the item view
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_finalprice_item, parent, false);
            Phone_final_price_adapter.ViewHolder mViewHolder = new Phone_final_price_adapter.ViewHolder(itemView);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull Phone_final_price_adapter.ViewHolder holder, int position) {
            // Every row in the list has a step from 1 to 5, since the parsers drop all others, so
            // one of the branches below sets both icons. A recycled holder therefore never keeps
            // icons from its previous row.
            holder.name_textview.setText(device_fial_price_model.get(position).getName());
            String ans = device_fial_price_model.get(position).getAns();
            String product_con_id = device_fial_price_model.get(position).getProduct_con_id();
            String get_check_point_id = device_fial_price_model.get(position).getCheck_point_id();
            String get_check_condition = device_fial_price_model.get(position).getCheck_condition();
            String get_deduction = device_fial_price_model.get(position).getDeduction();
            String get_name = device_fial_price_model.get(position).getName();
            String get_id = device_fial_price_model.get(position).getId();
            String get_step = device_fial_price_model.get(position).getStep();
            String get_ans_num = device_fial_price_model.get(position).getAns_num();


            // Steps 1 to 3: a yes shows the check, and any other answer, including an empty one,
            // shows the cross.
            if (get_step.equalsIgnoreCase("1")) {
                if (ans.equalsIgnoreCase("yes")) {
                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);


                } else {
                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);


                }
            } else if (get_step.equalsIgnoreCase("2")) {
                if (ans.equalsIgnoreCase("yes")) {
                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);


                } else {
                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);


                }
            } else if (get_step.equalsIgnoreCase("3")) {
                if (ans.equalsIgnoreCase("yes")) {
                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);


                } else {
                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);


                }
            } else if (get_step.equalsIgnoreCase("4") || get_step.equalsIgnoreCase("5")) {
                // for steps 4 and 5 a "yes" answer is shown as a cross
                if (ans.equalsIgnoreCase("Yes")) {
                    // The parsers keep steps 4 and 5 only when the answer is yes, ignoring case,
                    // so rows of these steps land in this branch and show the cross.
                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);


                } else {
                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count grows if either parser runs again on this
            // activity.
            return device_fial_price_model.size();
        }

        /**
         * Looks up the three views once per inflated item, so binding does not search the view
         * tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView final_price_check, final_price_cross;
            TextView name_textview;

            public ViewHolder(View itemView) {
                super(itemView);
                name_textview = (TextView) itemView.findViewById(R.id.name_text);
                final_price_cross = (ImageView) itemView.findViewById(R.id.final_price_cross);
                final_price_check = (ImageView) itemView.findViewById(R.id.final_price_check);
            }
        }
    }
}
