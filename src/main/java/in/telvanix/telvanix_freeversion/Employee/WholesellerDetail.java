/*
 * Shows one wholesaler's detail screen: profile, weekly and monthly business and order values with
 * growth percentages, four bar charts and two product lists, one for the week and one for the
 * month. onCreate binds the views and wires expand/collapse toggles on the cards. It then reads
 * the wholesaler id from the employeetype_id preferences and queues three Volley POST requests.
 * The business-value reply goes through Json_Parser into string fields, which the chart builders
 * parse as floats; the two emp_customerCompareSale replies differ only in their period parameter
 * and fill the two model lists behind the nested adapters. The three replies may arrive in any
 * order, because each one writes only to its own views and list.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Retailer_month_sku_model;
import in.telvanix.telvanix_freeversion.model.Retailer_weekly_sku_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that keeps every view, every response value and both product lists in fields, so the
 * request callbacks, parsers, chart builders and adapters share state through the instance instead
 * of through parameters.
 */
public class WholesellerDetail extends AppCompatActivity {
    /**
     * Business-value labels filled at the end of Json_Parser: current, last and growth for the
     * week and the month; the two growth labels get a "%" suffix there.
     */
    TextView wholeseller_detail_desc,wholseller_current_week_business_value_data_tv,wholseller_last_week_business_value_data_tv,wholseller_growth_week_business_value_data_tv,
            wholeseller_current_month_business_value_data_tv,wholeseller_last_month_business_value_data_tv,wholeseller_growtn_month_business_value_data_tv;
    /**
     * Order-value labels, filled by Json_Parser in the same current/last/growth pattern as the
     * business-value labels above.
     */
    TextView wholseller_current_week_order_value_data_tv, wholseller_last_week_order_value_data_tv, wholseller_growth_week_order_value_data_tv,wholeseller_current_month_order_value_data_tv,
            wholeseller_last_month_order_value_data_tv,wholeseller_growtn_month_order_value_data_tv;

    /**
     * Up/down arrow pair for the business card, plus the captions shown and hidden along with the
     * two product lists; each click listener keeps exactly one arrow of a pair visible.
     */
    TextView business_whollsheller_up,business_whollsheller_down,order_text3,order_text2;
    LinearLayout whollshleer_business_value_layout;

    /**
     * Arrow pairs for the weekly (suffix 1) and monthly (suffix 2) product-list cards, switched
     * together with retailer_weekly_recycler and retailer_weekly_recycler1.
     */
    TextView business_whollsheller_up1,business_whollsheller_down1,business_whollsheller_up2,business_whollsheller_down2;
    RecyclerView retailer_weekly_recycler,retailer_weekly_recycler1;
    /**
     * Read from preferences in onCreate and sent as the cid parameter of the business-value
     * request; it is "N/A" when the preference key is absent.
     */
    String wholeseller_id;
    TextView order_whollsheller_up,order_whollsheller_down;
    CardView wholeseller_business_card,  retailer_month_cardview_sku,  retailer_month_cardview_sku_mon,wholeseller_retailer_card,wholeseller_order_card;
    LinearLayout whollshleer_order_value_layout;
    /**
     * Raw strings from the "users" object of the business-value reply; Json_Parser stores them
     * here because the chart builders read the value and growth fields after parsing, and
     * optString leaves "" for any missing key.
     */
    String reseller_id,  id,  name,  image,  mobile,  email,  joining_date,cur_week_business_value,cur_week_order_value,
     user_id,  prev_week_busigness_value,  prev_week_order_value,  cur_month_business_value,cur_month_order_value,
    prev_month_business_value,  prev_month_order_value,weekly_Percentage_Growth_of_BV,  weekly_Percentage_Growth_of_OV, Monthly_Percentage_Growth_of_BV, Monthly_Percentage_Growth_of_OV;

    TextView wholeseller_detail_name_tv,wholeseller_detail_mobile_tv,wholeseller_detail_email_tv;
    /**
     * Chart contents as filled in Json_Parser: order_week_chart shows weekly order values,
     * order_month_chart monthly order values, business_week_chart weekly business values and
     * business_month_chart monthly business values.
     */
    BarChart order_week_chart,order_month_chart,business_week_chart,business_month_chart;

    ImageView wholeseller_image;
    /**
     * Backing lists for the two adapters; each adapter is built on the same list object, so the
     * list is cleared before its request is queued and filled before the adapter is attached.
     */
    ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model = new ArrayList<>();
    ArrayList<Retailer_month_sku_model> retailer_month_sku_model = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholeseller_detail);

        // Plays the slide transition as this screen opens; the same pair of animations is reused
        // on back navigation and when leaving for the retailer list.
        overridePendingTransition(R.anim.slide_in,R.anim.side_out);
        Toolbar wholesellertoolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(wholesellertoolbar);
        wholesellertoolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wholesellertoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon behaves like the system back key, and the transition
                // override right after it gives the closing screen the same slide animation.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in,R.anim.side_out);

            }
        });

        whollshleer_business_value_layout = (LinearLayout)findViewById(R.id.whollshleer_business_value_layout);
        business_whollsheller_down = (TextView)findViewById(R.id.business_whollsheller_down);
        business_whollsheller_up = (TextView)findViewById(R.id.business_whollsheller_up);
        order_text3 = (TextView)findViewById(R.id.order_text3);
        order_text2 = (TextView)findViewById(R.id.order_text2);

        business_whollsheller_down1 = (TextView)findViewById(R.id.business_whollsheller_down1);
        business_whollsheller_up1 = (TextView)findViewById(R.id.business_whollsheller_up1);

        business_whollsheller_down2 = (TextView)findViewById(R.id.business_whollsheller_down2);
        business_whollsheller_up2 = (TextView)findViewById(R.id.business_whollsheller_up2);

        retailer_month_cardview_sku = (CardView)findViewById(R.id.retailer_month_cardview_skuu);
        retailer_month_cardview_sku_mon = (CardView)findViewById(R.id.retailer_month_cardview_sku_mon);
        whollshleer_order_value_layout = (LinearLayout) findViewById(R.id.whollshleer_order_value_layout);
        order_whollsheller_down = (TextView) findViewById(R.id.order_whollsheller_down);
        order_whollsheller_up = (TextView) findViewById(R.id.order_whollsheller_up);

        wholeseller_business_card = (CardView) findViewById(R.id.wholeseller_business_cardview);
        wholeseller_order_card = (CardView) findViewById(R.id.wholeseller_order_cardview);
        wholeseller_retailer_card = (CardView) findViewById(R.id.wholeseller_retailer_cardview);

        wholeseller_detail_name_tv = (TextView)findViewById(R.id.wholeseller_detail_name);
        wholeseller_detail_email_tv = (TextView)findViewById(R.id.wholeseller_detail_email);
        wholeseller_detail_mobile_tv = (TextView)findViewById(R.id.wholeseller_detail_mobile);

        wholeseller_image = (ImageView)findViewById(R.id.wholeseller_detailer_images);
        wholeseller_detail_desc = (TextView)findViewById(R.id.wholeseller_detail_desc);


        wholseller_current_week_business_value_data_tv = (TextView)findViewById(R.id.wholseller_current_week_business_value_data);
        wholseller_last_week_business_value_data_tv = (TextView)findViewById(R.id.wholseller_last_week_business_value_data);
        wholseller_growth_week_business_value_data_tv = (TextView)findViewById(R.id.wholseller_growth_week_business_value_data);
        wholeseller_current_month_business_value_data_tv = (TextView)findViewById(R.id.wholeseller_current_month_business_value_data);
        wholeseller_last_month_business_value_data_tv = (TextView)findViewById(R.id.wholeseller_last_month_business_value_data);
        wholeseller_growtn_month_business_value_data_tv = (TextView)findViewById(R.id.wholeseller_growtn_month_business_value_data);

        wholseller_current_week_order_value_data_tv = (TextView)findViewById(R.id.wholseller_current_week_order_value_data);
        wholseller_last_week_order_value_data_tv = (TextView)findViewById(R.id.wholseller_last_week_order_value_data);
        wholseller_growth_week_order_value_data_tv = (TextView)findViewById(R.id.wholseller_growth_week_order_value_data);
        wholeseller_current_month_order_value_data_tv = (TextView)findViewById(R.id.wholeseller_current_month_order_value_data);
        wholeseller_last_month_order_value_data_tv = (TextView)findViewById(R.id.wholeseller_last_month_order_value_data);
        wholeseller_growtn_month_order_value_data_tv = (TextView)findViewById(R.id.wholeseller_growtn_month_order_value_data);

        // Preferences file "employeetype_id" with key "wholeseller_id"; when the key is missing,
        // the literal "N/A" is logged and later sent to the server as cid.
        SharedPreferences preferences_wholesellerid_shared = getSharedPreferences("employeetype_id", MODE_PRIVATE);
        wholeseller_id = preferences_wholesellerid_shared.getString("wholeseller_id","N/A");
        Log.d("check_wholl_id",wholeseller_id);


        order_week_chart = (BarChart)findViewById(R.id.my_cart_wholeseller_week_busniness_value);
        order_month_chart = (BarChart)findViewById(R.id.my_cart_wholeseller_month_busniness_value);
        business_week_chart = (BarChart)findViewById(R.id.my_cart_wholeseller_week_order_value);
        business_month_chart = (BarChart)findViewById(R.id.my_cart_month_business_value_wholl);

        retailer_weekly_recycler = (RecyclerView)findViewById(R.id.retailer_weekly_sku_recycler1);
        retailer_weekly_recycler1 = (RecyclerView)findViewById(R.id.retailer_weekly_sku_recycler2);



        // Toggle rule shared by all four expandable cards: only a list that is exactly GONE gets
        // expanded, so any other state, including INVISIBLE, takes the collapse branch. The up
        // arrow is shown while expanded and the down arrow while collapsed.
        retailer_month_cardview_sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Expanding the weekly list also shows the order_text2 caption; collapsing hides
                // the caption again.
                if(retailer_weekly_recycler.getVisibility()==View.GONE){
                    business_whollsheller_up1.setVisibility(View.VISIBLE);
                    business_whollsheller_down1.setVisibility(View.GONE);
                    retailer_weekly_recycler.setVisibility(View.VISIBLE);
                    order_text2.setVisibility(View.VISIBLE);
                }else{
                    business_whollsheller_up1.setVisibility(View.GONE);
                    business_whollsheller_down1.setVisibility(View.VISIBLE);
                    retailer_weekly_recycler.setVisibility(View.GONE);
                    order_text2.setVisibility(View.GONE);
                }
            }
        });

        // Same toggle for the monthly product list, paired with the second arrow set and the
        // order_text3 caption.
        retailer_month_cardview_sku_mon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(retailer_weekly_recycler1.getVisibility()==View.GONE){
                    business_whollsheller_up2.setVisibility(View.VISIBLE);
                    business_whollsheller_down2.setVisibility(View.GONE);
                    retailer_weekly_recycler1.setVisibility(View.VISIBLE);
                    order_text3.setVisibility(View.VISIBLE);
                }else{
                    business_whollsheller_up2.setVisibility(View.GONE);
                    business_whollsheller_down2.setVisibility(View.VISIBLE);
                    retailer_weekly_recycler1.setVisibility(View.GONE);
                    order_text3.setVisibility(View.GONE);
                }
            }
        });


        // Shows or hides the block of business-value labels and charts, swapping the arrow pair to
        // match.
        wholeseller_business_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(whollshleer_business_value_layout.getVisibility()==View.GONE){
                    business_whollsheller_up.setVisibility(View.VISIBLE);
                    business_whollsheller_down.setVisibility(View.GONE);
                    whollshleer_business_value_layout.setVisibility(View.VISIBLE);
                }else{
                    business_whollsheller_up.setVisibility(View.GONE);
                    business_whollsheller_down.setVisibility(View.VISIBLE);
                    whollshleer_business_value_layout.setVisibility(View.GONE);
                }

            }
        });

        // Shows or hides the order-value block in the same way as the business card.
        wholeseller_order_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(whollshleer_order_value_layout.getVisibility()==View.GONE){
                    order_whollsheller_up.setVisibility(View.VISIBLE);
                    order_whollsheller_down.setVisibility(View.GONE);
                    whollshleer_order_value_layout.setVisibility(View.VISIBLE);
                }else{
                    order_whollsheller_up.setVisibility(View.GONE);
                    order_whollsheller_down.setVisibility(View.VISIBLE);
                    whollshleer_order_value_layout.setVisibility(View.GONE);
                }

            }
        });

        wholeseller_retailer_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the retailer list for this wholesaler; no extras are put on the intent
                // here.
                startActivity(new Intent(getApplicationContext(),Wholeseller_Retailer.class));

                overridePendingTransition(R.anim.slide_in,R.anim.side_out);
            }
        });




        SharedPreferences preferences_shared = getSharedPreferences("employeetype_id", MODE_PRIVATE);
        // Read before the three requests are queued: their getParams run on the network thread.
        // It comes from the same preferences file and key as wholeseller_id, so both fields hold
        // the same value.
        reseller_id = preferences_shared.getString("wholeseller_id","N/A");

        // These three calls only queue requests and return at once. Volley delivers replies on the
        // main thread, so no parser runs before onCreate has finished and every view field is
        // already bound when a reply is handled.
        whoeseller_detail();
        retailer_request();
        retailer_request1();

    }

    /**
     * Requests the month's product comparison. The model list is cleared first so that
     * Json_Parser2 starts from an empty list; it then appends one model per product and attaches a
     * new adapter.
     */
    private void retailer_request1() {

        retailer_month_sku_model.clear();
        // Same endpoint as retailer_request; the two requests differ only in the period parameter
        // sent from getParams.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH +"emp_customerCompareSale.php/?",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        Log.i("category",response);

                        // The raw body is logged under "category" before parsing, and Json_Parser2
                        // swallows any parse failure, so that log line is the only trace of a bad
                        // reply.
                        Json_Parser2(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Each failure type shows its own toast.
                if (error instanceof NetworkError) {

                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();


                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof NoConnectionError) {
                    // Volley's NoConnectionError is a subclass of NetworkError, so a no-connection
                    // failure has already matched the first branch and shows its message.
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                } else if (error instanceof TimeoutError) {
                    // A VolleyError that is none of the listed types falls through every branch
                    // and shows no toast.
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // cid carries the wholesaler id read in onCreate, and period "month" selects the
                // monthly product list on the server.
                params.put("cid", reseller_id);
                params.put("period","month");

                Log.d("check_id",reseller_id);

                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(jsonObjectRequest);

    }

    /**
     * Reads the "products" array and turns each element into a Retailer_month_sku_model with seven
     * string fields. The adapter is attached to retailer_weekly_recycler1 only after the loop has
     * finished, so it sees the complete list.
     */
    private void Json_Parser2(String response) {
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            // If "products" is absent or is not an array, the outer catch ends the method
            // silently: the list stays empty and no adapter is set, so the monthly list shows
            // nothing.
            JSONArray jsonArray = jsonObject1.getJSONArray("products");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // optString returns "" for a missing key, so a product lacking a field still
                // yields a model, with that field empty.
                String id = jsonObject.optString("id");
                String name= jsonObject.optString("name");
                String image1 = jsonObject.optString("image1");
                String image2 = jsonObject.optString("image2");
                String image3 = jsonObject.optString("image3");
                String price = jsonObject.optString("price");
                String quantity  = jsonObject.optString("quantity");

                Retailer_month_sku_model retailer_weekly_sku_model1 = new Retailer_month_sku_model(id,name,image1,image2,image3,price,quantity);

                retailer_month_sku_model.add(retailer_weekly_sku_model1);

            }
            // Exceptions thrown while setting up the adapter or the layout manager are caught and
            // dropped here, so the screen stays up with an empty list.
            try {
                Retailer_month_Adapter  adapter=new Retailer_month_Adapter(getApplicationContext(),R.layout.retailer_weekly_sku_item, retailer_month_sku_model);
                // A GridLayoutManager with span count 1 lays the rows out in a single column, like
                // a vertical list.
                RecyclerView.LayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),1);
                retailer_weekly_recycler1.setLayoutManager(layoutManager);
                retailer_weekly_recycler1.setAdapter(adapter);

            } catch (Exception e) {
            }

        } catch (JSONException e) {
        }


    }

    /**
     * Weekly counterpart of retailer_request1: it clears retailer_weekly_sku_model, posts period
     * "week" and hands the reply to Json_Parser1, which fills retailer_weekly_recycler.
     */
    private void retailer_request() {

        retailer_weekly_sku_model.clear();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH +"emp_customerCompareSale.php/?",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        Log.i("category",response);

                        Json_Parser1(response);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The failure type maps to the same toasts as in retailer_request1, including the
                // NetworkError branch catching no-connection failures first.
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
                Map<String, String> params = new HashMap<>();

                params.put("cid", reseller_id);
                // Only this value differs from the monthly request; the server answer for "week"
                // goes to the weekly list.
                params.put("period","week");

                Log.d("check_id",reseller_id);

                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(jsonObjectRequest);

    }

    /**
     * Same parsing as Json_Parser2, but it builds Retailer_weekly_sku_model items and attaches a
     * Retailer_weekly_Adapter to retailer_weekly_recycler; a missing "products" array leaves that
     * list empty and silent.
     */
    private void Json_Parser1(String response) {

        try {

            JSONObject jsonObject1 = new JSONObject(response);
            JSONArray jsonArray = jsonObject1.getJSONArray("products");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String id = jsonObject.optString("id");
                String name= jsonObject.optString("name");
                String image1 = jsonObject.optString("image1");
                String image2 = jsonObject.optString("image2");
                String image3 = jsonObject.optString("image3");
                String price = jsonObject.optString("price");
                String quantity  = jsonObject.optString("quantity");

                Retailer_weekly_sku_model retailer_weekly_sku_model1 = new Retailer_weekly_sku_model(id,name,image1,image2,image3,price,quantity);

                retailer_weekly_sku_model.add(retailer_weekly_sku_model1);

            }
            try {
                // The adapter keeps a reference to retailer_weekly_sku_model rather than a copy,
                // so getItemCount reports the size of that shared list.
                Retailer_weekly_Adapter  adapter=new Retailer_weekly_Adapter(getApplicationContext(),R.layout.retailer_weekly_sku_item, retailer_weekly_sku_model);
                RecyclerView.LayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),1);
                retailer_weekly_recycler.setLayoutManager(layoutManager);
                retailer_weekly_recycler.setAdapter(adapter);

            } catch (Exception e) {
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Posts the wholesaler id to emp_customerBusinessValue.php and hands the reply to Json_Parser,
     * which fills the profile, all value labels and the four charts.
     */
    private void whoeseller_detail() {

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH +"emp_customerBusinessValue.php?",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        Log.i("whollsheller_response1",response);

                        // The body is logged under "whollsheller_response1", the same tag
                        // Json_Parser uses for its error logs, so a reply and its failure appear
                        // together in the log.
                        Json_Parser(response);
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // Unlike the two product requests, which send reseller_id, this one reads
                // wholeseller_id; both come from the same preference key, so the cid values match.
                params.put("cid", wholeseller_id);

                Log.d("check_whollshleer_id",wholeseller_id);

                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(jsonObjectRequest);

    }

    /**
     * This reads the "users" object and fills every text field, chart and the profile image. If
     * "users" is absent or a chart value is not numeric, the error is logged and a toast is shown.
     */
    private void Json_Parser(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // "users" must be a JSON object; getJSONObject throws when it is missing or of another
            // type, and that throw happens before any field or view is touched.
            JSONObject array_users = jsonObject.getJSONObject("users");

            // Stored into fields instead of locals because the chart builders called below read
            // the value fields directly.
            id = array_users.optString("id");
          name = array_users.optString("name");
          image = array_users.optString("image");
            mobile = array_users.optString("mobile");
            email = array_users.optString("email");
            joining_date = array_users.optString("joining_date");

            cur_week_business_value = array_users.optString("cur_wk_bv");
            cur_week_order_value = array_users.optString("cur_wk_ov");
            user_id = array_users.optString("user_id");
            prev_week_busigness_value = array_users.optString("prev_wk_bv");
            prev_week_order_value = array_users.optString("prev_wk_ov");
            cur_month_business_value = array_users.optString("cur_mon_bv");
            cur_month_order_value = array_users.optString("cur_mon_ov");
            prev_month_business_value = array_users.optString("prev_mon_bv");
            prev_month_order_value = array_users.optString("prev_mon_ov");

            // The growth percentages come ready-made from the server and are shown as received;
            // nothing here computes them from the current and previous values.
            weekly_Percentage_Growth_of_BV = array_users.optString("weekly_per_growth_of_bv");
            weekly_Percentage_Growth_of_OV = array_users.optString("weekly_per_growth_of_ov");
            Monthly_Percentage_Growth_of_BV = array_users.optString("monthly_per_growth_of_bv");
            Monthly_Percentage_Growth_of_OV = array_users.optString("monthly_per_growth_of_ov");



            // Charts are built before any label is set, so a non-numeric value stops the method
            // partway. For example, a bad cur_wk_ov fails in this first chart and leaves every
            // label empty, while a bad cur_mon_bv fails at data3, after name, email and mobile are
            // already shown but before any value label.
            BarData data = new BarData(getAixs_week(), getbusiness_week());
            order_week_chart.setData(data);
            order_week_chart.setDescription("Growth Chart");
            // Animates both axes over 2000 ms; invalidate then asks the chart to redraw with the
            // new data.
            order_week_chart.animateXY(2000, 2000);
            order_week_chart.invalidate();

            BarData data1 = new BarData(getXAxismonthValues_business(), get_month_business());
            order_month_chart.setData(data1);
            order_month_chart.setDescription("Growth Chart");
            order_month_chart.animateXY(2000, 2000);
            order_month_chart.invalidate();

            BarData data2 = new BarData(getAixs_week1(), getbusiness_week1());
            business_week_chart.setData(data2);
            business_week_chart.setDescription("Growth Chart");
            business_week_chart.animateXY(2000, 2000);
            business_week_chart.invalidate();

            // Name, email and mobile are set between the third and fourth charts, so they show
            // even when only the monthly business chart fails to parse.
            wholeseller_detail_name_tv.setText(name);
            wholeseller_detail_email_tv.setText(email);
            wholeseller_detail_mobile_tv.setText(mobile);


            // Fourth chart, monthly business values; a NumberFormatException here lands in the
            // second catch below.
            BarData data3 = new BarData(getXAxismonthValues_business1(), get_month_business1());
            business_month_chart.setData(data3);
            business_month_chart.setDescription("Growth Chart");
            business_month_chart.animateXY(2000, 2000);
            business_month_chart.invalidate();

            wholseller_current_week_order_value_data_tv.setText(cur_week_order_value);
            wholseller_last_week_order_value_data_tv.setText(prev_week_order_value);
            // The "%" is appended to the raw string: a growth of "12.5" shows as "12.5%", and a
            // missing key shows just "%".
            wholseller_growth_week_order_value_data_tv.setText(weekly_Percentage_Growth_of_OV+"%");
            wholeseller_current_month_order_value_data_tv.setText(cur_month_order_value);
            wholeseller_last_month_order_value_data_tv.setText(prev_month_order_value);
            wholeseller_growtn_month_order_value_data_tv.setText(Monthly_Percentage_Growth_of_OV+"%");

            wholseller_current_week_business_value_data_tv.setText(cur_week_business_value);
            wholseller_last_week_business_value_data_tv.setText(prev_week_busigness_value);
            wholseller_growth_week_business_value_data_tv.setText(weekly_Percentage_Growth_of_BV+"%");
            wholeseller_current_month_business_value_data_tv.setText(cur_month_business_value);
            wholeseller_last_month_business_value_data_tv.setText(prev_month_business_value);
            wholeseller_growtn_month_business_value_data_tv.setText(Monthly_Percentage_Growth_of_BV+"%");

            // Image URL is BASE_PATH_APP_ADMIN + "img/" + the image field; Picasso loads it in the
            // background and puts it into wholeseller_image when it arrives.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"img/"+image).into(wholeseller_image);


        } catch (JSONException e) {
            Log.e("whollsheller_response1", "Cannot read detail response", e);
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        } catch (NumberFormatException e) {
            Log.e("whollsheller_response1", "Invalid chart value in response", e);
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the weekly order-value data set for order_week_chart. The returned list holds one
     * data set with the current week at x index 0 and the previous week at index 1; for cur_wk_ov
     * "1500" and prev_wk_ov "1200" the bars are 1500.0 and 1200.0. An empty or non-numeric string
     * makes Float.parseFloat throw NumberFormatException, which Json_Parser catches.
     */
    private ArrayList<BarDataSet> getbusiness_week() {

        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(Float.parseFloat(cur_week_order_value), 0));
        entries.add(new BarEntry(Float.parseFloat(prev_week_order_value), 1));
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_week_order_value), 0));
        ArrayList<BarEntry> entries2= new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_week_order_value), 0));

        BarDataSet barDataSet = new BarDataSet(entries, "");
        // COLORFUL_COLORS is applied across the entries in turn, so the current and previous bars
        // get different colours.
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "Brand 3");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        return dataSets;
    }

    /**
     * Labels are matched to bars by x index: "Current Week" goes with index 0 and "Last Week" with
     * index 1, as set in getbusiness_week.
     */
    private ArrayList<String> getAixs_week() {

        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Week");
        xAxis.add("Last Week");

        return xAxis;
    }

    /**
     * Monthly order values for order_month_chart: cur_mon_ov at index 0 and prev_mon_ov at index
     * 1, each parsed with Float.parseFloat under the same failure rule as the weekly set.
     */
    private ArrayList<BarDataSet> get_month_business() {

        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(Float.parseFloat(cur_month_order_value), 0));
        entries.add(new BarEntry(Float.parseFloat(prev_month_order_value), 1));
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_month_order_value), 0));
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_month_order_value), 0));

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "Brand 3");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        return dataSets;
    }
    /**
     * X labels for the monthly charts; the order must match the entry indices, so "Current Month"
     * comes first.
     */
    private ArrayList<String> getXAxismonthValues_business() {

        ArrayList<String> xAxis1 = new ArrayList<>();
        xAxis1.add("Current Month");
        xAxis1.add("Last Month");

        return xAxis1;
    }


    /**
     * Weekly business values for business_week_chart: cur_wk_bv at index 0 and prev_wk_bv at index
     * 1. For example, "800" and "1000" give a current bar lower than the previous one.
     */
    private ArrayList<BarDataSet> getbusiness_week1() {

        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(Float.parseFloat(cur_week_business_value), 0));
        entries.add(new BarEntry(Float.parseFloat(prev_week_busigness_value), 1));
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_week_business_value), 0));
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_week_business_value), 0));

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "Brand 3");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        return dataSets;
    }

    /**
     * Same two labels as getAixs_week, built as a separate list for business_week_chart.
     */
    private ArrayList<String> getAixs_week1() {

        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Week");
        xAxis.add("Last Week");

        return xAxis;
    }



    /**
     * Monthly business values for business_month_chart: cur_mon_bv at index 0 and prev_mon_bv at
     * index 1. This is the last chart Json_Parser builds, so a parse failure here comes after the
     * name, email and mobile have been set.
     */
    private ArrayList<BarDataSet> get_month_business1() {

        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(Float.parseFloat(cur_month_business_value), 0));
        entries.add(new BarEntry(Float.parseFloat(prev_month_business_value), 1));
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_month_business_value), 0));
        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_month_business_value), 0));

        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "Brand 3");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        return dataSets;
    }
    /**
     * Labels for business_month_chart, in the same index order as get_month_business1.
     */
    private ArrayList<String> getXAxismonthValues_business1() {

        ArrayList<String> xAxis1 = new ArrayList<>();
        xAxis1.add("Current Month");
        xAxis1.add("Last Month");

        return xAxis1;
    }

    /**
     * Adapter for the weekly product list. It reads items by position from the list it was given,
     * so that list must not change without the adapter being notified.
     */
    private class Retailer_weekly_Adapter extends RecyclerView.Adapter<Retailer_weekly_Adapter.ViewHolder> {

        int retailer_weekly_sku_item;
        Context applicationContext;
        ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model;
        public Retailer_weekly_Adapter(Context applicationContext, int retailer_weekly_sku_item, ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model) {

            this.applicationContext = applicationContext;
            this.retailer_weekly_sku_model = retailer_weekly_sku_model;
            this.retailer_weekly_sku_item = retailer_weekly_sku_item;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates the retailer_weekly_sku_item layout against the parent without
            // attaching it, as RecyclerView requires.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_weekly_sku_item, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each call reads the model at the given position afresh, so recycled holders always
            // show the current row's data.
            holder.retailer_listing_product_weekly_sku_tv.setText(retailer_weekly_sku_model.get(position).getName());
            holder.retailer_listing_price_weekly_sku_tv.setText(retailer_weekly_sku_model.get(position).getPrice());
            // Quantity is shown with a fixed prefix: a quantity of "4" displays as "Qty :4".
            holder.retailer_listing_quantity_weekly_sku.setText("Qty :" +retailer_weekly_sku_model.get(position).getQuantity());
            // Only image3 is shown in the row, loaded from Const.base_path followed by that value.
            Picasso.with(getApplicationContext()).load(Const.base_path+retailer_weekly_sku_model.get(position).getImage3()).into(holder.weeklysku_image);

        }

        @Override
        public int getItemCount() {
            return retailer_weekly_sku_model.size();
        }

        /**
         * Looks up the four row views once per holder, so binding does not repeat findViewById for
         * recycled rows.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView retailer_listing_product_weekly_sku_tv,retailer_listing_price_weekly_sku_tv,retailer_listing_quantity_weekly_sku;
            ImageView weeklysku_image;

            public ViewHolder(View itemView) {
                super(itemView);
                weeklysku_image = (ImageView)itemView.findViewById(R.id.retailer_image_weekly_sku);
                retailer_listing_product_weekly_sku_tv = (TextView)itemView.findViewById(R.id.retailer_listing_product_weekly_sku);
                retailer_listing_price_weekly_sku_tv = (TextView)itemView.findViewById(R.id.retailer_price_wekly_sku);
                retailer_listing_quantity_weekly_sku = (TextView)itemView.findViewById(R.id.retailer_quantity_wekly_sku);

}
        }
    }

    /**
     * Monthly twin of Retailer_weekly_Adapter. It takes Retailer_month_sku_model items but binds
     * them into the same row layout and view ids, so both lists look identical.
     */
    private class Retailer_month_Adapter extends RecyclerView.Adapter<Retailer_month_Adapter.ViewHolder> {

        int retailer_weekly_sku_item;
        Context applicationContext;
        ArrayList<Retailer_month_sku_model> retailer_month_sku_model;
        public Retailer_month_Adapter(Context applicationContext, int retailer_weekly_sku_item, ArrayList<Retailer_month_sku_model> retailer_month_sku_model) {

            this.applicationContext = applicationContext;
            this.retailer_month_sku_model = retailer_month_sku_model;
            this.retailer_weekly_sku_item = retailer_weekly_sku_item;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_weekly_sku_item, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.retailer_listing_product_weekly_sku_tv.setText(retailer_month_sku_model.get(position).getName());
            holder.retailer_listing_price_weekly_sku_tv.setText(retailer_month_sku_model.get(position).getPrice());
            holder.retailer_listing_quantity_weekly_sku.setText("Qty :" +retailer_month_sku_model.get(position).getQuantity());
            // As in the weekly adapter, the picture comes from image3 under Const.base_path and is
            // loaded asynchronously into the recycled holder's image view.
            Picasso.with(getApplicationContext()).load(Const.base_path+retailer_month_sku_model.get(position).getImage3()).into(holder.weeklysku_image);

        }

        @Override
        public int getItemCount() {
            return retailer_month_sku_model.size();
        }

        /**
         * Holds the same four views as the weekly holder, found by the same ids in the shared row
         * layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView retailer_listing_product_weekly_sku_tv,retailer_listing_price_weekly_sku_tv,retailer_listing_quantity_weekly_sku;
            ImageView weeklysku_image;

            public ViewHolder(View itemView) {
                super(itemView);
                weeklysku_image = (ImageView)itemView.findViewById(R.id.retailer_image_weekly_sku);
                retailer_listing_product_weekly_sku_tv = (TextView)itemView.findViewById(R.id.retailer_listing_product_weekly_sku);
                retailer_listing_price_weekly_sku_tv = (TextView)itemView.findViewById(R.id.retailer_price_wekly_sku);
                retailer_listing_quantity_weekly_sku = (TextView)itemView.findViewById(R.id.retailer_quantity_wekly_sku);

            }
        }
    }


}
