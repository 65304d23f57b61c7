/*
 * Displays the tracking status of one order as a timeline of stages. onCreate binds the views,
 * reads the stored user id and role and the order id from the launching Intent's "ID" extra, then
 * picks one of two POST requests by role: customer_setData for a "customer" role, setData for
 * anything else. Both send the same form fields and hand each element of the response's
 * "track_order" array to setNames, which fills in dates and recolours each stage the server marks
 * as reached, or switches the layout to the cancelled view. The requests run asynchronously, so
 * the layout's default state shows until a response arrives.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Timeline extends AppCompatActivity {
    public String ID = null;

    String order_st, packing_st, shipment_st, deliverytime_st, user_role,uid;
    TextView order_confirm_name, order_confirm_desc, ordertime, order_pac_name, order_pac_des, packingtime, order_shi_name, order_shi_des, shipmenttime, order_dele_name,
            order_dele_des, deliveredtime, order_dele_name1, order_dele_des1, deliveredtime1, docked_no, couriername, order1, order_delivery_estimate_tv;
    RelativeLayout staustone, stautustwo, satutsthree, satutsthreee, order_delivery_estimate1;
    ImageView ordercancel_iv, orderdeliver_iv, ordership_iv, orderpack_iv;
    LinearLayout ll_one4;
    LinearLayout shipping_linear_ay;
    LinearLayout  diliver_linear_ay;

    /**
     * Prefix for the estimate line; setNames appends the raw estimated_del_date value with no
     * space, so an estimate of "NA" gives "Order expected delivery date :NA".
     */
    String  track = "Order expected delivery date :";
    ImageView ost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timelineview);
        ImageView toolbar_imageview = (ImageView) findViewById(R.id.backorder_track);
        // The toolbar arrow behaves like the system Back button.
        toolbar_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        order_delivery_estimate1 = (RelativeLayout)findViewById(R.id.order_delivery_estimate1);
        order_delivery_estimate_tv = (TextView)findViewById(R.id.order_delivery_estimate);
        order_confirm_name = (TextView) findViewById(R.id.order_confirm_name);
        order_confirm_desc = (TextView) findViewById(R.id.order_confirm_desc);
        ordertime = (TextView) findViewById(R.id.ordertime);
        docked_no = (TextView) findViewById(R.id.docked_no);
        couriername = (TextView) findViewById(R.id.couriername);

        order_pac_name = (TextView) findViewById(R.id.order_pac_name);
        order_pac_des = (TextView) findViewById(R.id.order_pac_des);
        packingtime = (TextView) findViewById(R.id.packingtime);

        order_shi_name = (TextView) findViewById(R.id.order_shi_name);
        order_shi_des = (TextView) findViewById(R.id.order_shi_des);
        shipmenttime = (TextView) findViewById(R.id.shipmenttime);

        order_dele_name = (TextView) findViewById(R.id.order_dele_name);
        order_dele_des = (TextView) findViewById(R.id.order_dele_des);
        deliveredtime = (TextView) findViewById(R.id.deliveredtime);

        order_dele_name1 = (TextView) findViewById(R.id.order_dele_name1);
        order_dele_des1 = (TextView) findViewById(R.id.order_dele_des1);
        deliveredtime1 = (TextView) findViewById(R.id.deliveredtime1);

        staustone = (RelativeLayout) findViewById(R.id.Statusone);
        stautustwo = (RelativeLayout) findViewById(R.id.Statustwo);
        satutsthree = (RelativeLayout) findViewById(R.id.Statusthree);
        satutsthreee = (RelativeLayout) findViewById(R.id.Statusthreee);

        orderdeliver_iv = (ImageView) findViewById(R.id.orderdeliver);
        orderpack_iv = (ImageView) findViewById(R.id.orderpacked);
        ordership_iv = (ImageView) findViewById(R.id.ordership);
        ordercancel_iv = (ImageView) findViewById(R.id.ordercancel);
        // ll_one4 holds the cancelled row; setNames shows it and hides the shipping and delivery
        // rows when a cancel date arrives.
        ll_one4 = (LinearLayout) findViewById(R.id.ll_one4);
      diliver_linear_ay = (LinearLayout)findViewById(R.id.diliver_linear_ay);
      shipping_linear_ay = (LinearLayout)findViewById(R.id.shipping_linear_ay);



        // Both values default to "N/A" when nothing was stored; a role of "N/A" is not "customer",
        // so that case takes the setData path and posts uid "N/A".
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id", "N/A");
        user_role=sharedPreferences.getString("user_role","N/A");
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching Intent must carry extras with an "ID" string; it becomes the oid form
        // field of whichever request is sent.
        String orderId = extras.getString("ID");
        Log.d("check_uid", "uid value: " + orderId);
        // The ost1 image opens the order activity in a new task and finishes this one instead of
        // returning through the back stack.
        ost = (ImageView) findViewById(R.id.ost1);
        ost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), order.class);
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity(i);
                finish();
            }
        });
          // The comparison ignores case, so "Customer" also chooses the customer endpoint; every
          // other role, including the "N/A" default, uses Const.tracking.
          if(user_role.equalsIgnoreCase("customer")){
            customer_setData(orderId);
           }else{
              setData(orderId);
          }
    }

    /**
     * Posts the order lookup to Const.cust_track_order. The request is only queued here; Volley
     * runs the listeners later on the main thread, which is why they can touch views directly.
     */
    private void customer_setData(final String id){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_track_order,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tracking", response);
                        try {
                            JSONObject object = new JSONObject(response);

                            // optBoolean gives false when "error" is absent or not a boolean, so a
                            // response without that key counts as success; getJSONArray then
                            // throws if "track_order" is missing, and the catch below drops the
                            // whole response without changing the screen.
                            if (!object.optBoolean("error")) {
                                JSONArray catarray = object.getJSONArray("track_order");


                                // Each element goes to setNames in turn. Texts are overwritten, so
                                // the last element's dates end up displayed, but colours and icons
                                // set by earlier elements are never reset; an empty array leaves
                                // the default layout.
                                for (int i = 0; i < catarray.length(); i++) {

                                    // optString returns "" for a missing key, and "" is not "NA",
                                    // so setNames treats a stage with a missing date as reached
                                    // and shows an empty time.
                                    JSONObject jsonobject = catarray.optJSONObject(i);
                                    String order = jsonobject.optString("created");
                                    String packing = jsonobject.optString("packing_date");
                                    String shipping = jsonobject.optString("shipping_date");
                                    String deliverd = jsonobject.optString("delivered_date");
                                    String estimated = jsonobject.optString("estimated_del_date");
                                    String cancel = jsonobject.optString("cancel_date");
                                    String couriername = jsonobject.optString("courier_name");
                                    String docket = jsonobject.optString("doc_no");

                                    setNames(order, packing, shipping, deliverd, estimated, cancel, couriername, docket);
                                }
                            }
                        } catch (final JSONException e) {
                        }
                    }

                }, new Response.ErrorListener() {
            // Picks the toast by the concrete Volley error class, checked top to bottom so the
            // first matching instanceof wins; an error of any other class shows no toast.
            @Override
            public void onErrorResponse(VolleyError error) {
                // ServerError shows a server toast. AuthFailureError gets the same connection message as
                // a network failure.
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
        }
        ) {
            // Volley calls getParams when building the POST body, so uid and the captured order id
            // are sent as form fields, with "API" set to "profile".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("API", "profile");
                params.put("uid", uid);
                params.put("oid", id);
                return params;
            } };
        // Hands the request to the shared AppController queue; nothing on screen changes until a
        // response or error callback arrives.
        AppController.getInstance(Timeline.this).addToReqQueue(stringRequest);
    }

    /**
     * Same request, parsing and error toasts as customer_setData, but posted to Const.tracking for
     * every role other than "customer". A change to the response handling usually has to be made
     * in both methods.
     */
    private void setData(final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.tracking,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tracking", response);
                        try {
                            JSONObject object = new JSONObject(response);

                            if (!object.optBoolean("error")) {
                                JSONArray catarray = object.getJSONArray("track_order");


                                for (int i = 0; i < catarray.length(); i++) {

                                    JSONObject jsonobject = catarray.optJSONObject(i);
                                    String order = jsonobject.optString("created");
                                    String packing = jsonobject.optString("packing_date");
                                    String shipping = jsonobject.optString("shipping_date");
                                    String deliverd = jsonobject.optString("delivered_date");
                                    String estimated = jsonobject.optString("estimated_del_date");
                                    String cancel = jsonobject.optString("cancel_date");
                                    String couriername = jsonobject.optString("courier_name");
                                    String docket = jsonobject.optString("doc_no");

                                    setNames(order, packing, shipping, deliverd, estimated, cancel, couriername, docket);
                                }
                            }
                        } catch (final JSONException e) {
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("API", "profile");
                 params.put("uid",uid);

                params.put("oid", id);
                return params;
            } };


        AppController.getInstance(Timeline.this).addToReqQueue(stringRequest);


    }
    /**
     * Applies one tracking record to the timeline. A stage counts as reached when its value is not
     * "NA" in any letter case; a reached stage gets its time text and the highlight colours,
     * #1c75bc for the title and #2874F0 for description and time. Stages are checked
     * independently, so a later stage can be highlighted while an earlier one is "NA".
     */
    private void setNames(String order, String packing, String shipping, String deliverd, String estimated, String cancel, String courier, String docket) {

        // The estimate line is written unconditionally, even for "NA" or an empty value.
        order_delivery_estimate_tv.setText(track + estimated);
        // equalsIgnoreCase needs a non-null receiver; optString never returns null, so values
        // passed from the listeners meet this.
        if (!order.equalsIgnoreCase("NA")) {
            try {
                ordertime.setText(order);
            } catch (Exception e) {


            }

            order_confirm_name.setTextColor(Color.parseColor("#1c75bc"));
            order_confirm_desc.setTextColor(Color.parseColor("#2874F0"));
            ordertime.setTextColor(Color.parseColor("#2874F0"));
        }

        if (!packing.equalsIgnoreCase("NA")) {
            try {
                packingtime.setText(packing);
            } catch (Exception e) {

            }

            order_pac_name.setTextColor(Color.parseColor("#1c75bc"));
            order_pac_des.setTextColor(Color.parseColor("#2874F0"));
            packingtime.setTextColor(Color.parseColor("#2874F0"));
            // Reaching packing also swaps the orderpack_iv background to the packingenable
            // drawable.
            orderpack_iv.setBackground(ContextCompat.getDrawable(Timeline.this, R.drawable.packingenable));
        }

        if (!shipping.equalsIgnoreCase("NA")) {
            try {
                shipmenttime.setText(shipping);
            } catch (Exception e) {

            }

            order_shi_name.setTextColor(Color.parseColor("#1c75bc"));
            order_shi_des.setTextColor(Color.parseColor("#2874F0"));
            shipmenttime.setTextColor(Color.parseColor("#2874F0"));
            // The shipping stage swaps the background of orderdeliver_iv, using the deliveredeable
            // drawable.
            orderdeliver_iv.setBackground(ContextCompat.getDrawable(Timeline.this, R.drawable.deliveredeable));
        }

        // Only this stage fills in the docket number and courier name, so those fields keep their
        // layout defaults until a delivered date arrives.
        if (!deliverd.equalsIgnoreCase("NA")) {


            try {
                deliveredtime.setText(deliverd);
                docked_no.setText(docket);
                couriername.setText(courier);
            } catch (Exception e) {

            }


            order_dele_name.setTextColor(Color.parseColor("#1c75bc"));
            order_dele_des.setTextColor(Color.parseColor("#2874F0"));
            deliveredtime.setTextColor(Color.parseColor("#2874F0"));
            docked_no.setTextColor(Color.parseColor("#2874F0"));
            couriername.setTextColor(Color.parseColor("#2874F0"));
            // The delivered stage swaps the ordership_iv background to shppingiconenable.
            ordership_iv.setBackground(ContextCompat.getDrawable(Timeline.this, R.drawable.shppingiconenable));
        }

        // Cancel is checked last, so its visibility changes win over the stages above. None of
        // these visibilities is restored anywhere in this class, so once hidden the shipping row,
        // delivery row and estimate block stay hidden for this activity even if a later record has
        // cancel "NA".
        if (!cancel.equalsIgnoreCase("NA")) {


            try {
                deliveredtime1.setText(cancel);
            } catch (Exception e) {

            }
            ll_one4.setVisibility(View.VISIBLE);
            diliver_linear_ay.setVisibility(View.GONE);
            shipping_linear_ay.setVisibility(View.GONE);
            order_delivery_estimate1.setVisibility(View.GONE);
            order_dele_name1.setTextColor(Color.parseColor("#1c75bc"));
            order_dele_des1.setTextColor(Color.parseColor("#2874F0"));
            deliveredtime1.setTextColor(Color.parseColor("#2874F0"));
        }



    }


}
