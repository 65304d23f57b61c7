/*
 * Fetches one account's sales figures and product lists from four POST requests and shows them on
 * one screen as text, percentages, eight bar charts and three lists inside collapsible cards.
 * onCreate reads uid from shared preferences, binds every view, wires the card toggles and queues
 * the requests; each response goes to its own parser. Json_Parser copies the "users" figures into
 * string fields before the chart builders read them, and the builders turn those strings into bar
 * entries. The three list parsers append into the list fields that are cleared when each request
 * is made, then hand those lists to new adapters. Data is requested only from onCreate.
 */
package in.telvanix.telvanix_freeversion;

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

import in.telvanix.telvanix_freeversion.model.Retailer_month_sku_model;
import in.telvanix.telvanix_freeversion.model.Retailer_saving_model;
import in.telvanix.telvanix_freeversion.model.Retailer_weekly_sku_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One activity holds every view, the four network calls, the parsers, the chart builders and three
 * private adapters. The parsers all run in response listeners, so they write to views only after
 * onCreate has bound them.
 */
public class Retalier_Windows_Detail extends AppCompatActivity {
    /**
     * order_down13 to order_down16 form two indicator pairs: 13 and 14 swap when the weekly
     * product list toggles, and 15 and 16 swap when the monthly product list toggles. In each pair
     * the lower number shows while the list is closed.
     */
    TextView order_down16;
    TextView order_down15;
    /**
     * Holds the monthly product list that Json_Parser2 fills. It is bound to id
     * retailer_weekly_sku_recycle and opened by retailer_order_cardview_sku_mon, unlike
     * retailer_weekly_recycler, which holds the weekly list.
     */
    RecyclerView retailer_weekly_recyclerrr;
    CardView retailer_order_cardview_sku;
    TextView order_down13;
    TextView order_text;
    TextView order_down14;
    /**
     * Set from the "user_id" key of the users object in Json_Parser. The requests send uid, not
     * this field.
     */
    String user_id;
    CardView handset_qtysold;
    /**
     * Raw strings for the account's own figures, copied from the users object by Json_Parser. The
     * bv keys fill the business fields and the ov keys fill the order fields. The retailer chart
     * builders parse these with Float.parseFloat, so they must be assigned before any builder
     * runs, and Json_Parser does that first.
     */
    String name, image, mobile, email, joining_date, cur_week_business_value, cur_week_order_value, prev_week_busigness_value,
            prev_week_order_value,cur_month_business_value,cur_month_order_value,prev_month_business_value,prev_month_order_value,
             weekly_Percentage_Growth_of_BV,weekly_Percentage_Growth_of_OV,Monthly_Percentage_Growth_of_BV,Monthly_Percentage_Growth_of_OV;

    ImageView retailer_detail_imageview;
    TextView retailer_detail_name_tv;

    /**
     * The first card opens and closes telvanix_retailer_business_value_layout. The second opens
     * and closes the savings product list.
     */
    CardView telvanix_retailer_business_cardview, retailer_order_cardview_saving;

    /**
     * uid is the value sent as cid in every request. The cashify-named fields back the telvanix
     * views and charts.
     */
    String id, uid, reseller_id,cur_mon_cashifybv,prev_mon_cashifybv,cur_wk_cashifybv,prev_wk_cashifybv,digi_weekly_per_growth_of_bv,
    digi_monthly_per_growth_of_bv,cur_wk_cashifyov,prev_wk_cashifyov,cur_mon_cashifyov,prev_mon_cashifyov,digi_weekly_per_growth_of_ov,
    digi_monthly_per_growth_of_ov;

    /**
     * The four telvanix_my_cart_* charts plot the cashify figures. The other four plot the
     * retailer's own order and business values.
     */
    BarChart order_week_chart, order_month_chart,business_week_chart,business_month_chart,telvanix_my_cart_week_business_value,telvanix_my_cart_monthly_business_value,
            telvanix_my_cart_week_order_value,telvanix_my_cart_month_order_value;
    /**
     * The telvanix_retaler_* views here show the cashify order figures: current week, previous
     * week and weekly growth with a "%" suffix.
     */
    TextView retailer_detail_mobile_tv , telvanix_retaler_current_week_order_value_data_tv,telvanix_retaler_last_week_order_value_data_tv,telvanix_retaler_growth_week_order_value_data,
            retailer_detail_email_tv, retailer_detail_desc_tv;
    /**
     * The monthly cashify order texts and the weekly and monthly cashify business texts.
     * telvanix_business_retaler_last_month_order_value_data_tv is filled with the previous month
     * business value, prev_mon_cashifybv.
     */
    TextView telvanix_retaler_current_month_order_value_data_tv,telvanix_retaler_last_month_order_value_data_tv,telvanix_retaler_growtn_month_order_value_data_tv,
            telvanix_retaler_current_week_business_value_data_tv,telvanix_retaler_last_week_business_value_data_tv,telvanix_retaler_growth_week_business_value_data_tv,telvanix_retaler_current_month_business_value_data_tv,
            telvanix_business_retaler_last_month_order_value_data_tv,telvanix_retaler_growtn_month_business_value_data_tv;

    /**
     * Texts for the account's own business values. Json_Parser fills them after all eight charts.
     */
    TextView retailer_last_week_business_value_data_tv,retailer_current_month_business_value_data_tv,retailer_last_month_business_value_data_tv,
            retailer_growth_month_business_value_data_tv;

    /**
     * Weekly product rows. retailer_request clears this list, Json_Parser1 appends to it, and
     * Retailer_weekly_Adapter reads this same list object.
     */
    ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model=new ArrayList<>();
    /**
     * Panels that open and close on a tap: the first through handset_qtysold, the second through
     * telvanix_retailer_business_cardview.
     */
    LinearLayout telvanix_retailer_order_value_layout, telvanix_retailer_business_value_layout;
    /**
     * Tapping this card opens RetailerBusineesSummery instead of toggling a panel.
     */
    CardView retailer_order_cardview_smonth;
    /**
     * Texts for the account's own order values and weekly business growth, set near the end of
     * Json_Parser.
     */
    TextView retaler_current_week_order_value_data_tv, retaler_growth_week_order_value_data_tv,retaler_growth_month_order_value_data_tv,
            retaler_last_month_order_value_data_tv,retaler_current_month_order_value_data_tv,retaler_last_week_order_value_data_tv,
            retailer_growth_week_business_value_data_tv,retailer_current_week_business_value_data_tv;

    /**
     * Panels that open and close on a tap: the order layout through retailer_order_card, the
     * business layout through retailer_busigness_card.
     */
    LinearLayout retailer_order_value_layout,retailer_business_value_layout;
    CardView  retailer_order_card,retailer_busigness_card,retailer_order_cardview_sku_mon ;
    /**
     * Indicator pairs. order_down and order_down2 follow the order panel, order_down3 and
     * order_down4 the business panel, and order_down_save and order_down2_save1 the savings list.
     * The first of each pair shows while its panel is closed.
     */
    TextView order_down, order_down2, order_down3, order_down4, order_down_save, order_down2_save1;
    TextView telvanix_order_down2,telvanix_order_down,telvanix_business_down,telvanix_business_down2,order_text1;

    /**
     * The weekly product list, filled by Json_Parser1, and the savings product list, filled by
     * Json_Parser3.
     */
    RecyclerView retailer_weekly_recycler,retailer_saving_recycle;
    /**
     * Monthly product rows. retailer_request2 clears this list, Json_Parser2 appends to it, and
     * Retailer_month_Adapter reads this same list object.
     */
    ArrayList<Retailer_month_sku_model>retailer_month_sku_model=new ArrayList<>();

    /**
     * Savings product rows. retailer_saving clears this list, Json_Parser3 appends to it, and
     * Retailer_month_sav reads this same list object.
     */
    ArrayList<Retailer_saving_model>retailer_save=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call. Until then every lookup
        // returns null, and the listeners and setText calls below would throw.
        setContentView(R.layout.activity_retalier__windows__detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Reads the "resellerseller_id" key from the "employeetype_id" preferences file. When the
        // key was never saved, the "N/A" default is used, so Log.d always receives a non-null
        // message.
        SharedPreferences sharedpreferences = getSharedPreferences("employeetype_id", Context.MODE_PRIVATE);
        reseller_id = sharedpreferences.getString("resellerseller_id", "N/A");
        Log.d("check_reseller_idd",reseller_id);

        // uid comes from the "user_id" key of the "Regiter_id" preferences file. If nothing was
        // saved, every request sends cid as "N/A".
        SharedPreferences sharedpreferences_id = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = sharedpreferences_id.getString("user_id", "N/A");

        // The toolbar's navigation click goes through the overridden onBackPressed below, which
        // sets the same slide transition again after finishing.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }


        });
        // From here, each view is bound by id from activity_retalier__windows__detail. A missing
        // id leaves the field null, and the first listener or setText on it throws a
        // NullPointerException.
        retailer_order_cardview_saving=findViewById(R.id.retailer_order_cardview_saving);
        order_down_save=findViewById(R.id.order_save);
        order_down2_save1=findViewById(R.id.order_save1);
        retailer_saving_recycle=findViewById(R.id.retailer_saving_recycle);

        retailer_order_cardview_smonth=findViewById(R.id.retailer_order_cardview_smonth);
        order_down=findViewById(R.id.order_down);
        order_down2=findViewById(R.id.order_down2);
        order_down3=findViewById(R.id.order_down3);
        order_down4=findViewById(R.id.order_down4);
        order_text1=findViewById(R.id.order_text1);
        order_text=findViewById(R.id.order_text);


        order_down13=findViewById(R.id.order_down13);
        order_down14=findViewById(R.id.order_down14);
        order_down15=findViewById(R.id.order_down15);
        order_down16=findViewById(R.id.order_down16);

        // The four telvanix_my_cart_* charts, bound here, plot cashify figures. The charts bound
        // later, from my_cart_* ids, plot the account's own figures.
        telvanix_my_cart_monthly_business_value=findViewById(R.id.telvanix_my_cart_month_business_value);
        telvanix_my_cart_week_business_value=findViewById(R.id.telvanix_my_cart_week_business_value);
        telvanix_retaler_current_week_business_value_data_tv=findViewById(R.id.telvanix_retaler_current_week_business_value_data);
        telvanix_retaler_last_week_business_value_data_tv=findViewById(R.id.telvanix_retaler_last_week_business_value_data);
        telvanix_retaler_growth_week_business_value_data_tv=findViewById(R.id.telvanix_retaler_growth_week_business_value_data);
        telvanix_retaler_current_month_business_value_data_tv=findViewById(R.id.telvanix_retaler_current_month_business_value_data);
        telvanix_business_retaler_last_month_order_value_data_tv=findViewById(R.id.telvanix_business_retaler_last_month_order_value_data);
        telvanix_retaler_growtn_month_business_value_data_tv=findViewById(R.id.telvanix_retaler_growtn_month_business_value_data);
        telvanix_my_cart_month_order_value=findViewById(R.id.telvanix_my_cart_month_order_value);
        telvanix_my_cart_week_order_value=findViewById(R.id.telvanix_my_cart_week_order_value);
        retailer_order_card=findViewById(R.id.retailer_order_cardview);
        retailer_busigness_card=findViewById(R.id.retailer_business_cardview);
        retailer_order_cardview_sku_mon=findViewById(R.id.retailer_order_cardview_sku_mon);
        retailer_order_cardview_sku=findViewById(R.id.retailer_order_cardview_sku);
        telvanix_retaler_growth_week_order_value_data=findViewById(R.id.telvanix_retaler_growth_week_order_value_data);
        telvanix_retaler_last_week_order_value_data_tv=findViewById(R.id.telvanix_retaler_last_week_order_value_data);
        telvanix_retaler_current_week_order_value_data_tv=findViewById(R.id.telvanix_retaler_current_week_order_value_data);
        retailer_detail_desc_tv=findViewById(R.id.retailer_detail_desc);
        handset_qtysold=findViewById(R.id.handset_qtysold);
        telvanix_order_down=findViewById(R.id.telvanix_order_down);
        telvanix_order_down2=findViewById(R.id.telvanix_order_down2);
        telvanix_business_down=findViewById(R.id.telvanix_business_down);
        telvanix_business_down2=findViewById(R.id.telvanix_business_down2);
        telvanix_retaler_growtn_month_order_value_data_tv=findViewById(R.id.telvanix_retaler_growtn_month_order_value_data);
        telvanix_retaler_last_month_order_value_data_tv=findViewById(R.id.telvanix_retaler_last_month_order_value_data);
        telvanix_retaler_current_month_order_value_data_tv=findViewById(R.id.telvanix_retaler_current_month_order_value_data);

        telvanix_retailer_order_value_layout=findViewById(R.id.telvanix_retailer_order_value_layout);

        telvanix_retailer_business_cardview=findViewById(R.id.telvanix_retailer_business_cardview);
        telvanix_retailer_business_value_layout=findViewById(R.id.telvanix_retailer_business_value_layout);


        retaler_current_week_order_value_data_tv=findViewById(R.id.retaler_current_week_order_value_data);
        retaler_last_week_order_value_data_tv=findViewById(R.id.retaler_last_week_order_value_data);
        retaler_growth_week_order_value_data_tv=findViewById(R.id.retaler_growth_week_order_value_data);
        retaler_current_month_order_value_data_tv=findViewById(R.id.retaler_current_month_order_value_data);
        retaler_last_month_order_value_data_tv=findViewById(R.id.retaler_last_month_order_value_data);
        retaler_growth_month_order_value_data_tv=findViewById(R.id.retaler_growtn_month_order_value_data);
        retailer_current_week_business_value_data_tv=findViewById(R.id.retailer_current_week_business_value_data);
        retailer_last_week_business_value_data_tv=findViewById(R.id.retailer_last_week_business_value_data);
        retailer_growth_week_business_value_data_tv=findViewById(R.id.retailer_growth_week_business_value_data);
        retailer_current_month_business_value_data_tv=findViewById(R.id.retailer_current_month_business_value_data);
        retailer_last_month_business_value_data_tv=findViewById(R.id.retailer_last_month_business_value_data);
        retailer_growth_month_business_value_data_tv=findViewById(R.id.retailer_growth_month_business_value_data);
        retailer_order_value_layout=findViewById(R.id.retailer_order_value_layout);
        retailer_business_value_layout=findViewById(R.id.retailer_business_value_layout);
        order_week_chart=findViewById(R.id.my_cart_week_order_value);
        order_month_chart=findViewById(R.id.my_cart_month_order_value);
        retailer_weekly_recycler=findViewById(R.id.retailer_weekly_sku_recycler);
        business_week_chart=findViewById(R.id.my_cart_week_business_value);
        retailer_weekly_recyclerrr=findViewById(R.id.retailer_weekly_sku_recycle);
        business_month_chart=findViewById(R.id.my_cart_month_business_value);
        // Opens and closes the weekly product list. Only GONE counts as closed, so a list that is
        // INVISIBLE is treated as open, and the first tap sets it to GONE. order_text follows the
        // list's visibility.
        retailer_order_cardview_sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(retailer_weekly_recycler.getVisibility()==View.GONE)
                {
                    order_down14.setVisibility(View.VISIBLE);
                    order_down13.setVisibility(View.GONE);
                    retailer_weekly_recycler.setVisibility(View.VISIBLE);
                    order_text.setVisibility(View.VISIBLE);
                }
                else {
                    order_down14.setVisibility(View.GONE);
                    order_down13.setVisibility(View.VISIBLE);
                    retailer_weekly_recycler.setVisibility(View.GONE);
                    order_text.setVisibility(View.GONE);
                }
            }


        });
        // Launches RetailerBusineesSummery with the same slide transition used when leaving this
        // screen. No data is passed in the intent.
        retailer_order_cardview_smonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),RetailerBusineesSummery.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        // Opens and closes the monthly product list in retailer_weekly_recyclerrr, swapping
        // order_down15 and order_down16. order_text1 follows the list's visibility.
        retailer_order_cardview_sku_mon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(retailer_weekly_recyclerrr.getVisibility()==View.GONE)
                {
                    order_down16.setVisibility(View.VISIBLE);
                    order_down15.setVisibility(View.GONE);
                    retailer_weekly_recyclerrr.setVisibility(View.VISIBLE);
                    order_text1.setVisibility(View.VISIBLE);
                }
                else {
                    order_down16.setVisibility(View.GONE);
                    order_down15.setVisibility(View.VISIBLE);
                    retailer_weekly_recyclerrr.setVisibility(View.GONE);
                    order_text1.setVisibility(View.GONE);                }

            }
        });

        // Opens and closes the account's business panel. order_down4 shows while it is open and
        // order_down3 while it is closed.
        retailer_busigness_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retailer_business_value_layout.getVisibility() == View.GONE) {
                    order_down4.setVisibility(View.VISIBLE);
                    order_down3.setVisibility(View.GONE);
                    retailer_business_value_layout.setVisibility(View.VISIBLE);
                } else {
                    order_down4.setVisibility(View.GONE);
                    order_down3.setVisibility(View.VISIBLE);
                    retailer_business_value_layout.setVisibility(View.GONE);
                }
            }


        });
        // Opens and closes the account's order panel. order_down2 shows while it is open and
        // order_down while it is closed.
        retailer_order_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retailer_order_value_layout.getVisibility() == View.GONE) {
                    order_down2.setVisibility(View.VISIBLE);
                    order_down.setVisibility(View.GONE);
                    retailer_order_value_layout.setVisibility(View.VISIBLE);
                } else {
                    order_down2.setVisibility(View.GONE);
                    order_down.setVisibility(View.VISIBLE);
                    retailer_order_value_layout.setVisibility(View.GONE);
                }
            }


        });
        // Opens and closes the savings list. Only the list's visibility is checked, so the
        // indicator pair stays in step only if both start in matching states in the layout.
        retailer_order_cardview_saving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (retailer_saving_recycle.getVisibility() == View.GONE) {
                    order_down2_save1.setVisibility(View.VISIBLE);
                    order_down_save.setVisibility(View.GONE);
                    retailer_saving_recycle.setVisibility(View.VISIBLE);
                } else {
                    order_down2_save1.setVisibility(View.GONE);
                    order_down_save.setVisibility(View.VISIBLE);
                    retailer_saving_recycle.setVisibility(View.GONE);
                }
            }
        });

        // Toggles on the layout's own visibility, as the cards above do.
        handset_qtysold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(telvanix_retailer_order_value_layout.getVisibility()==View.GONE) {
                    telvanix_order_down2.setVisibility(View.VISIBLE);
                    telvanix_order_down.setVisibility(View.GONE);
                    telvanix_retailer_order_value_layout.setVisibility(View.VISIBLE);
                }
                else {
                    telvanix_order_down2.setVisibility(View.GONE);
                    telvanix_order_down.setVisibility(View.VISIBLE);
                    telvanix_retailer_order_value_layout.setVisibility(View.GONE);
                }
            }
        });
        // Opens and closes the cashify business panel, swapping telvanix_business_down and
        // telvanix_business_down2 in the same way as the cards above.
        telvanix_retailer_business_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if(telvanix_retailer_business_value_layout.getVisibility()==View.GONE) {
                        telvanix_business_down2.setVisibility(View.VISIBLE);
                        telvanix_business_down.setVisibility(View.GONE);
                        telvanix_retailer_business_value_layout.setVisibility(View.VISIBLE);
                    }
                    else {
                        telvanix_business_down2.setVisibility(View.GONE);
                        telvanix_business_down.setVisibility(View.VISIBLE);
                        telvanix_retailer_business_value_layout.setVisibility(View.GONE);
                    }
                }

        });

        // The four requests are queued in this order, but responses are delivered as they arrive,
        // so any parser may run first. Each parser writes only its own fields, views or list, so
        // the order of arrival does not change the result.
        retailer_detail_request();
        retailer_request();
        retailer_request2();
        retailer_saving();


    }


    /**
     * Clears retailer_save before sending, so the list holds only rows from this response. It
     * POSTs cid to emp_customerSaving.php and passes the body to Json_Parser3. Volley runs the
     * listener on the main thread, so the parser can touch views directly.
     */
    private void retailer_saving() {
        retailer_save.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "emp_customerSaving.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("saving_response", response);
                        Json_Parser3(response);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Each listed Volley error type maps to a short toast. An error of any other type
                // shows nothing, and the savings list stays empty. Toasts use the application
                // context, so they do not hold this activity.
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
                params.put("cid",uid);
                Log.d("check_id",uid);

                return params;
            }


        };
        // The request goes to the queue owned by AppController. Nothing is sent until it is queued
        // there.
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /**
     * Expects an object whose "products" array holds items with id, name, image1 to image3, price
     * and quantity. If "products" is missing, a JSONException is swallowed, no adapter is set, and
     * the list stays empty. Missing item keys become empty strings through optString.
     */
    private void Json_Parser3(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("products");

            // An array element that is not an object throws in getJSONObject and ends the loop.
            // Rows added before it stay in retailer_save, but the adapter lines are skipped, so
            // nothing is shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String digi_weekly_idd = jsonObject1.optString("id");
                String digi_name = jsonObject1.optString("name");
                String digi_image1 = jsonObject1.optString("image1");
                String digi_image2 = jsonObject1.optString("image2");
                String digi_image3 = jsonObject1.optString("image3");
                String digi_price = jsonObject1.optString("price");
                String digi_quantity = jsonObject1.optString("quantity");


                retailer_save.add(new Retailer_saving_model(digi_weekly_idd,digi_name,digi_image1,digi_image2,digi_image3,digi_price,digi_quantity));
            }
            // The adapter wraps the same retailer_save object. With a span count of 1,
            // GridLayoutManager lays out one product per row, like a vertical list.
            Retailer_month_sav retailer_weekly_adapter = new Retailer_month_sav(getApplicationContext(), R.layout.retailer_saving_item, retailer_save);
            GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),1);
            retailer_saving_recycle.setLayoutManager(manager);
            retailer_saving_recycle.setAdapter(retailer_weekly_adapter);


        }
        catch (Exception e)
        {

        }
    }

    /**
     * Clears the monthly list, then POSTs cid with period "month" to the same endpoint
     * retailer_request uses. The body goes to Json_Parser2, which fills the list shown in
     * retailer_weekly_recyclerrr.
     */
    private void retailer_request2() {
        retailer_month_sku_model.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH+"emp_customerCompareSale.php/?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("month_wise_response", response);
                        Json_Parser2(response);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The same error-to-toast mapping as retailer_saving. Any failure leaves the
                // monthly list empty, because the list was cleared before sending.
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
                params.put("cid",uid);
                params.put("period","month");
                Log.d("check_id",uid);

                return params;
            }


        };
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /**
     * Parses the same "products" shape as Json_Parser3, but into Retailer_month_sku_model rows.
     * Any exception skips the adapter, so the monthly list shows nothing rather than a partial
     * list.
     */
    private void Json_Parser2(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("products");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String digi_weekly_idd = jsonObject1.optString("id");
                String digi_name = jsonObject1.optString("name");
                String digi_image1 = jsonObject1.optString("image1");
                String digi_image2 = jsonObject1.optString("image2");
                String digi_image3 = jsonObject1.optString("image3");
                String digi_price = jsonObject1.optString("price");
                String digi_quantity = jsonObject1.optString("quantity");



                retailer_month_sku_model.add(new Retailer_month_sku_model(digi_weekly_idd,digi_name,digi_image1,digi_image2,digi_image3,digi_price,digi_quantity));
            }
            // A new adapter and layout manager are set on each parse. They wrap
            // retailer_month_sku_model itself, so the rows shown are the ones appended above.
            Retailer_month_Adapter retailer_weekly_adapter = new Retailer_month_Adapter(getApplicationContext(), R.layout.retailer_weekly_sku_item, retailer_month_sku_model);
            GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),1);
            retailer_weekly_recyclerrr.setLayoutManager(manager);
            retailer_weekly_recyclerrr.setAdapter(retailer_weekly_adapter);


        }
        catch (Exception e)
        {

        }
    }

    /**
     * Clears the weekly list, then POSTs cid with period "week". The body goes to Json_Parser1,
     * which fills retailer_weekly_recycler.
     */
    private void retailer_request() {
        retailer_weekly_sku_model.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH+"emp_customerCompareSale.php/?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("week_wise_response", response);
                        Json_Parser1(response);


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
                HashMap<String, String> params = new HashMap<>();
                params.put("cid",uid);
                params.put("period","week");
                Log.d("check_id",uid);

                return params;
            }


        };
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /**
     * Parses the weekly "products" array into Retailer_weekly_sku_model rows. Like the other list
     * parsers, it swallows every exception and sets no adapter when parsing fails.
     */
    private void Json_Parser1(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("products");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String digi_weekly_idd = jsonObject1.optString("id");
                String  digi_name = jsonObject1.optString("name");
                String  digi_image1 = jsonObject1.optString("image1");
                String  digi_image2 = jsonObject1.optString("image2");
                String  digi_image3 = jsonObject1.optString("image3");
                String  digi_price = jsonObject1.optString("price");
                String  digi_quantity = jsonObject1.optString("quantity");



                retailer_weekly_sku_model.add(new Retailer_weekly_sku_model(digi_weekly_idd,digi_name,digi_image1,digi_image2,digi_image3,digi_price,digi_quantity));
            }
            // The weekly adapter shares retailer_weekly_sku_model. One column gives one product
            // per row.
            Retailer_weekly_Adapter retailer_weekly_adapter = new Retailer_weekly_Adapter(getApplicationContext(), R.layout.retailer_weekly_sku_item, retailer_weekly_sku_model);
            GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),1);
            retailer_weekly_recycler.setLayoutManager(manager);
            retailer_weekly_recycler.setAdapter(retailer_weekly_adapter);


        }
        catch (Exception e)
        {

        }
    }

    /**
     * POSTs cid to emp_customerBusinessValue.php and sends the body to Json_Parser, which fills
     * every figure text and all eight charts. Unlike the list requests, it clears no state first,
     * because Json_Parser overwrites each field it reads.
     */
    private void retailer_detail_request() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH+"emp_customerBusinessValue.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("reslerr_response", response);
                        Json_Parser(response);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, the toast is the only feedback: the figure texts keep their layout
                // defaults, and the charts get no data.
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
                params.put("cid",uid);
                Log.d("check_re_id",uid);

                return params;
            }


        };
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /**
     * Reads the "users" object and keeps every figure as the raw string the server sent. It then
     * sets the telvanix text views, builds the eight bar charts, and sets the retailer text views
     * last. optString turns a missing key into an empty string. Every chart builder runs
     * Float.parseFloat on these strings, so one missing or non-numeric figure throws into the
     * catch around that chart and leaves only that chart unset.
     */
    private void Json_Parser(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONObject throws when "users" is missing or is not an object. The outer catch
            // then swallows the error, and no field, text or chart changes.
            JSONObject jsonObject1 = jsonObject.getJSONObject("users");


            // Every field is assigned before any view or chart is touched, so the chart builders
            // called below read this response's values and not ones left from earlier.
            id = jsonObject1.optString("id");
            name = jsonObject1.optString("name");
            image = jsonObject1.optString("image");
             mobile = jsonObject1.optString("mobile");
             email = jsonObject1.optString("email");
             joining_date = jsonObject1.optString("joining_date");
             cur_week_business_value = jsonObject1.optString("cur_wk_bv");
             cur_week_order_value = jsonObject1.optString("cur_wk_ov");
            user_id = jsonObject1.optString("user_id");
             prev_week_busigness_value = jsonObject1.optString("prev_wk_bv");
             prev_week_order_value = jsonObject1.optString("prev_wk_ov");
             cur_month_business_value = jsonObject1.optString("cur_mon_bv");
             cur_month_order_value = jsonObject1.optString("cur_mon_ov");
             prev_month_business_value = jsonObject1.optString("prev_mon_bv");
            prev_month_order_value = jsonObject1.optString("prev_mon_ov");
             weekly_Percentage_Growth_of_BV = jsonObject1.optString("weekly_per_growth_of_bv");
             weekly_Percentage_Growth_of_OV = jsonObject1.optString("weekly_per_growth_of_ov");
            Monthly_Percentage_Growth_of_BV=jsonObject1.optString("monthly_per_growth_of_bv");
             Monthly_Percentage_Growth_of_OV = jsonObject1.optString("monthly_per_growth_of_ov");
            Log.d("check_value_hollqwqwq",weekly_Percentage_Growth_of_BV);
             // The cashify figures feed the telvanix texts and the four telvanix charts. The
             // digi_* growth keys are shown as text only and are never parsed.
             cur_wk_cashifybv = jsonObject1.optString("cur_wk_cashifybv");
             cur_mon_cashifybv = jsonObject1.optString("cur_mon_cashifybv");
             prev_mon_cashifybv = jsonObject1.optString("prev_mon_cashifybv");
            prev_wk_cashifybv = jsonObject1.optString("prev_wk_cashifybv");
                    digi_weekly_per_growth_of_bv = jsonObject1.optString("digi_weekly_per_growth_of_bv");
            digi_monthly_per_growth_of_bv = jsonObject1.optString("digi_monthly_per_growth_of_bv");
            cur_wk_cashifyov = jsonObject1.optString("cur_wk_cashifyov");
             prev_wk_cashifyov = jsonObject1.optString("prev_wk_cashifyov");
            cur_mon_cashifyov = jsonObject1.optString("cur_mon_cashifyov");
             prev_mon_cashifyov = jsonObject1.optString("prev_mon_cashifyov");
                    digi_weekly_per_growth_of_ov = jsonObject1.optString("digi_weekly_per_growth_of_ov");
             digi_monthly_per_growth_of_ov = jsonObject1.optString("digi_monthly_per_growth_of_ov");


            // The telvanix texts come first and do no parsing, so they appear even when a chart
            // build later throws. A growth value of "12.5" shows as "12.5%", and a missing one
            // shows as "%" alone.
            telvanix_retaler_current_week_order_value_data_tv.setText(cur_wk_cashifyov);
            telvanix_retaler_last_week_order_value_data_tv.setText(prev_wk_cashifyov);
            telvanix_retaler_growth_week_order_value_data.setText(digi_weekly_per_growth_of_ov+"%");

            telvanix_retaler_current_month_order_value_data_tv.setText(cur_mon_cashifyov);
            telvanix_retaler_last_month_order_value_data_tv.setText(prev_mon_cashifyov);
            telvanix_retaler_growtn_month_order_value_data_tv.setText(digi_monthly_per_growth_of_ov+"%");

            telvanix_retaler_current_week_business_value_data_tv.setText(cur_wk_cashifybv);
            telvanix_retaler_last_week_business_value_data_tv.setText(prev_wk_cashifybv);
            telvanix_retaler_growth_week_business_value_data_tv.setText(digi_weekly_per_growth_of_bv+"%");

            telvanix_retaler_current_month_business_value_data_tv.setText(cur_mon_cashifybv);
            telvanix_business_retaler_last_month_order_value_data_tv.setText(prev_mon_cashifybv);
            telvanix_retaler_growtn_month_business_value_data_tv.setText(digi_monthly_per_growth_of_bv+"%");


            // The first parseFloat of this method runs inside this builder call. Each chart is
            // built in its own try, so a bad figure in one chart's source leaves only that chart
            // unset, and the other charts and the retailer text views below are still filled.
            // Example: if "prev_wk_cashifybv" is absent, only the weekly business chart is unset.
            try {
            BarData data = new BarData(getXAxis_monthly_business(), get_monthly_business_DataSet_telvanix());
            telvanix_my_cart_monthly_business_value.setData(data);
            telvanix_my_cart_monthly_business_value.setDescription("Growth Chart");
            // animateXY plays the x and y animations over 2000 milliseconds each, and invalidate
            // asks the chart to redraw with the new data. The other seven charts repeat these same
            // steps.
            telvanix_my_cart_monthly_business_value.animateXY(2000, 2000);
            telvanix_my_cart_monthly_business_value.invalidate();
            } catch (NumberFormatException e) {
                // Only a NumberFormatException is caught here. Any other exception from a chart
                // step goes to the outer catch, which skips the remaining charts and the retailer
                // texts below.
                Log.e("chart_parse_error", "monthly business chart", e);
            }

            try {
            BarData data1 = new BarData(getXAxis_business(), getweek_business_DataSet_telvanix());
            telvanix_my_cart_week_business_value.setData(data1);
            telvanix_my_cart_week_business_value.setDescription("Growth Chart");
            telvanix_my_cart_week_business_value.animateXY(2000, 2000);
            telvanix_my_cart_week_business_value.invalidate();
            } catch (NumberFormatException e) {
                Log.e("chart_parse_error", "weekly business chart", e);
            }

            try {
            BarData data2 = new BarData(getXAxisweekValues_telvanix(), getweekDataSet_telvanix());
            telvanix_my_cart_week_order_value.setData(data2);
            telvanix_my_cart_week_order_value.setDescription("Growth Chart");
            telvanix_my_cart_week_order_value.animateXY(2000, 2000);
            telvanix_my_cart_week_order_value.invalidate();
            } catch (NumberFormatException e) {
                Log.e("chart_parse_error", "weekly order chart", e);
            }

            try {
            BarData data3 = new BarData(getXAximonthValues_telvanix(), getmonthDataSet_telvanix());
            telvanix_my_cart_month_order_value.setData(data3);
            telvanix_my_cart_month_order_value.setDescription("Growth Chart");
            telvanix_my_cart_month_order_value.animateXY(2000, 2000);
            telvanix_my_cart_month_order_value.invalidate();
            } catch (NumberFormatException e) {
                Log.e("chart_parse_error", "monthly order chart", e);
            }

            try {
            // From here, the charts plot the account's own figures. The order charts read the ov
            // strings and the business charts read the bv strings.
            BarData data4 = new BarData(getXAxisweekValues(), getweekDataSet());
            order_week_chart.setData(data4);
            order_week_chart.setDescription("Growth Chart");
            order_week_chart.animateXY(2000, 2000);
            order_week_chart.invalidate();
            } catch (NumberFormatException e) {
                Log.e("chart_parse_error", "retailer weekly order chart", e);
            }

            try {
            BarData data5= new BarData(getXAxismonthValues(), getmonthDataSet());
            order_month_chart.setData(data5);
            order_month_chart.setDescription("Growth Chart");
            order_month_chart.animateXY(2000, 2000);
            order_month_chart.invalidate();
            } catch (NumberFormatException e) {
                Log.e("chart_parse_error", "retailer monthly order chart", e);
            }

            try {
               BarData data6 = new BarData(getXAxisweekValues1(), getbusinessweekDataSet());
            business_week_chart.setData(data6);
            business_week_chart.setDescription("Growth Chart");
            business_week_chart.animateXY(2000, 2000);
            business_week_chart.invalidate();
            } catch (NumberFormatException e) {
                Log.e("chart_parse_error", "retailer weekly business chart", e);
            }

            try {
            BarData data7 = new BarData(getXAxisweekValues2(), getbusinessmonthDataSet());
            business_month_chart.setData(data7);
            business_month_chart.setDescription("Growth Chart");
            business_month_chart.animateXY(2000, 2000);
            business_month_chart.invalidate();
            } catch (NumberFormatException e) {
                Log.e("chart_parse_error", "retailer monthly business chart", e);
            }


            // These retailer texts are set after the eight charts, whether or not every chart
            // figure could be parsed.
            retaler_current_week_order_value_data_tv.setText(cur_week_order_value);
            retaler_last_week_order_value_data_tv.setText(prev_week_order_value);
            retaler_growth_week_order_value_data_tv.setText(weekly_Percentage_Growth_of_OV+"%");

            retaler_current_month_order_value_data_tv.setText(cur_month_order_value);
            retaler_last_month_order_value_data_tv.setText(prev_month_order_value);
            retaler_growth_month_order_value_data_tv.setText(Monthly_Percentage_Growth_of_OV+"%");
            Log.d("check_value_holl", String.valueOf(retaler_growth_week_order_value_data_tv));

            // Growth texts only append "%" to the server string. For example, "-4" shows as "-4%",
            // with no rounding or sign handling.
            retailer_current_week_business_value_data_tv.setText(cur_week_business_value);
            retailer_last_week_business_value_data_tv.setText(prev_week_busigness_value);
            retailer_growth_week_business_value_data_tv.setText(weekly_Percentage_Growth_of_BV+"%");
            retailer_current_month_business_value_data_tv.setText(cur_month_business_value);
            retailer_last_month_business_value_data_tv.setText(prev_month_business_value);
            retailer_growth_month_business_value_data_tv.setText(Monthly_Percentage_Growth_of_BV+"%");


        } catch (Exception e) {

        }
    }

    /**
     * Data for the telvanix weekly order-value chart. The current week is at x index 0 and the
     * previous week at index 1, matching the label order of getXAxisweekValues_telvanix. The
     * returned list holds a single data set, so the chart draws exactly two bars.
     */
    private ArrayList<BarDataSet> getweekDataSet_telvanix() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        // Float.parseFloat throws on an empty or non-numeric string, and the exception reaches
        // the catch around this chart in Json_Parser. It accepts "1250.50" but not "1,250".
        entries1.add(new BarEntry(Float.parseFloat(cur_wk_cashifyov), 0));
        // The previous week's figure is parsed only here. A bad current-week figure fails earlier,
        // on the first entry, so both strings must parse for the chart to be set.
        entries1.add(new BarEntry(Float.parseFloat(prev_wk_cashifyov), 1));
        ArrayList<BarEntry> entries11 = new ArrayList<>();
        entries11.add(new BarEntry(Float.parseFloat(cur_wk_cashifyov), 0));
        ArrayList<BarEntry> entries12 = new ArrayList<>();
        entries11.add(new BarEntry(Float.parseFloat(cur_wk_cashifyov), 0));
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries11, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(entries12, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        return dataSets;
    }

    /**
     * Weekly telvanix business value, with the current week at index 0 and the previous week at
     * index 1. Both strings must parse as floats or the chart is never set.
     */
    private ArrayList<BarDataSet> getweek_business_DataSet_telvanix() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        // Example: "4800" and "5200" give a 4800 bar at index 0 ("Current Week") and a 5200 bar at
        // index 1 ("Last Week"). The two bars take the first two colours of COLORFUL_COLORS.
        entries1.add(new BarEntry(Float.parseFloat(cur_wk_cashifybv), 0));

        entries1.add(new BarEntry(Float.parseFloat(prev_wk_cashifybv), 1));

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_wk_cashifybv), 0));
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_wk_cashifybv), 0));
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        return dataSets;
    }

    /**
     * Monthly telvanix business value, with the current month at index 0 and the previous month at
     * index 1. This is the first builder Json_Parser calls, and a bad figure here leaves only
     * this chart unset.
     */
    private ArrayList<BarDataSet> get_monthly_business_DataSet_telvanix() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        // If cur_mon_cashifybv is "" because the key was missing, this first parse throws a
        // NumberFormatException before prev_mon_cashifybv is read.
        entries1.add(new BarEntry(Float.parseFloat(cur_mon_cashifybv), 0));

        entries1.add(new BarEntry(Float.parseFloat(prev_mon_cashifybv), 1));

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_mon_cashifybv), 0));
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_mon_cashifybv), 0));
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        return dataSets;
    }

    /**
     * X labels for the telvanix monthly business chart. Label index 0 must stay "Current Month" to
     * match the entry at x index 0 in get_monthly_business_DataSet_telvanix.
     */
    private ArrayList<String> getXAxis_monthly_business() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Month");
        xAxis.add("Last Month");
        return xAxis;
    }

    /**
     * X labels for the telvanix weekly business chart, paired with
     * getweek_business_DataSet_telvanix: current week at index 0, last week at index 1.
     */
    private ArrayList<String> getXAxis_business() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Week");
        xAxis.add("Last Week");
        return xAxis;
    }

    /**
     * Labels for the telvanix weekly order chart. Their count, two, matches the two x indices the
     * paired builder uses.
     */
    private ArrayList<String> getXAxisweekValues_telvanix() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Week");
        xAxis.add("Last Week");

        return xAxis;
    }

    /**
     * Labels for the telvanix monthly order chart, paired with getmonthDataSet_telvanix in the
     * same index order.
     */
    private ArrayList<String> getXAximonthValues_telvanix() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Month");
        xAxis.add("Last Month");

        return xAxis;
    }

    /**
     * Monthly telvanix order value, with the current month at index 0 and the previous month at
     * index 1. Paired with getXAximonthValues_telvanix, whose labels follow the same order.
     */
    private ArrayList<BarDataSet> getmonthDataSet_telvanix() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        // Example: "300.5" for the current month and "280" for the previous month become bars of
        // 300.5 and 280.0. The float keeps the fractional part shown in the text view.
        entries1.add(new BarEntry(Float.parseFloat(cur_mon_cashifyov), 0));

        entries1.add(new BarEntry(Float.parseFloat(prev_mon_cashifyov), 1));

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_mon_cashifyov), 0));
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_mon_cashifyov), 0));
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(entries3, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        return dataSets;
    }

    /**
     * Data for the account's weekly business chart: cur_week_business_value at x index 0 and
     * prev_week_busigness_value at x index 1. Only barDataSet1 is returned, so the chart draws
     * those two bars. A value that does not parse as a float throws, and only business_week_chart
     * is left unset.
     */
    private ArrayList<BarDataSet> getbusinessweekDataSet() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_week_business_value), 0));

        entries1.add(new BarEntry(Float.parseFloat(prev_week_busigness_value), 1));

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_week_business_value), 0));
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_week_business_value), 0));
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(entries3, "Brand 3");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        return dataSets;
    }

    /**
     * Week labels for business_week_chart, paired with getbusinessweekDataSet.
     */
    private ArrayList<String> getXAxisweekValues1() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Week");
        xAxis.add("Last Week");

        return xAxis;
    }

    /**
     * Data for the account's monthly business chart: cur_month_business_value at x index 0 and
     * prev_month_business_value at x index 1. Only the first data set is returned. A value such as
     * "1,500" fails to parse, so only business_month_chart is left unset.
     */
    private ArrayList<BarDataSet> getbusinessmonthDataSet() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_month_business_value), 0));

        entries1.add(new BarEntry(Float.parseFloat(prev_month_business_value), 1));

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_month_business_value), 0));
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_month_business_value), 0));
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(entries3, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        return dataSets;
    }

    /**
     * Returns month labels despite its name. It is paired with getbusinessmonthDataSet for
     * business_month_chart.
     */
    private ArrayList<String> getXAxisweekValues2() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Month");
        xAxis.add("Last Month");

        return xAxis;
    }

    /**
     * Data for the account's weekly order chart: cur_week_order_value at index 0 and
     * prev_week_order_value at index 1. Only the first data set is returned. For example, "0" and
     * "12" draw an empty bar at "Current Week" and a 12 bar at "Last Week".
     */
    private ArrayList<BarDataSet> getweekDataSet() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_week_order_value), 0));

        entries1.add(new BarEntry(Float.parseFloat(prev_week_order_value), 1));

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_week_order_value), 0));
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_week_order_value), 0));
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(entries3, "Brand 3");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        return dataSets;
    }

    /**
     * Week labels for order_week_chart, in the same index order as getweekDataSet.
     */
    private ArrayList<String> getXAxisweekValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Week");
        xAxis.add("Last Week");

        return xAxis;
    }

    /**
     * Data for the account's monthly order chart: cur_month_order_value at index 0 and
     * prev_month_order_value at index 1. Only barDataSet1 reaches the returned list, so two bars
     * are drawn.
     */
    private ArrayList<BarDataSet> getmonthDataSet() {
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        entries1.add(new BarEntry(Float.parseFloat(cur_month_order_value), 0));

        entries1.add(new BarEntry(Float.parseFloat(prev_month_order_value), 1));

        ArrayList<BarEntry> entries2 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_month_order_value), 0));
        ArrayList<BarEntry> entries3 = new ArrayList<>();
        entries2.add(new BarEntry(Float.parseFloat(cur_month_order_value), 0));
        BarDataSet barDataSet1 = new BarDataSet(entries1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet2 = new BarDataSet(entries2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(entries3, "Brand 3");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        return dataSets;
    }

    /**
     * Month labels for order_month_chart, paired with getmonthDataSet.
     */
    private ArrayList<String> getXAxismonthValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Current Month");
        xAxis.add("Last Month");

        return xAxis;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

    }

    /**
     * Shows the weekly product rows: name, price, and quantity prefixed with "Qty :". It holds a
     * reference to the activity's list rather than a copy, so rows appended to that list before
     * the adapter is set are the ones it shows.
     */
    private class Retailer_weekly_Adapter extends RecyclerView.Adapter<Retailer_weekly_Adapter.ViewHolder> {
        Context applicationContext;
        ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model;
        int retailer_weekly_sku_item;
        public Retailer_weekly_Adapter(Context applicationContext, int retailer_weekly_sku_item, ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model) {
            this.applicationContext=applicationContext;
            this.retailer_weekly_sku_model=retailer_weekly_sku_model;
            this.retailer_weekly_sku_item=retailer_weekly_sku_item;

        }

        @Override
        public Retailer_weekly_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.retailer_weekly_sku_item,parent,false);
            Retailer_weekly_Adapter.ViewHolder viewHolder = new Retailer_weekly_Adapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Retailer_weekly_Adapter.ViewHolder holder, int position) {
            holder.retailer_listing_product_weekly_sku_tv.setText(retailer_weekly_sku_model.get(position).getName());
            holder.retailer_listing_price_weekly_sku_tv.setText(retailer_weekly_sku_model.get(position).getPrice());
            holder.retailer_listing_quantity_weekly_sku.setText("Qty :"+retailer_weekly_sku_model.get(position).getQuantity());
        }

        @Override
        public int getItemCount() {
            return retailer_weekly_sku_model.size();
        }


        /**
         * Looks up the row's views once when the holder is created, so binding reuses them instead
         * of searching the row for every position.
         */
        public  class ViewHolder extends RecyclerView.ViewHolder{

            ImageView weeklysku_image;
            TextView retailer_listing_product_weekly_sku_tv,retailer_listing_price_weekly_sku_tv,retailer_listing_quantity_weekly_sku;
            public ViewHolder(View itemView) {
                super(itemView);

                weeklysku_image=itemView.findViewById(R.id.retailer_image_weekly_sku);
                retailer_listing_product_weekly_sku_tv=itemView.findViewById(R.id.retailer_listing_product_weekly_sku );
                retailer_listing_price_weekly_sku_tv=itemView.findViewById(R.id.retailer_price_wekly_sku);
                retailer_listing_quantity_weekly_sku=itemView.findViewById(R.id.retailer_quantity_wekly_sku );
            }
        }
    }

    /**
     * Shows the monthly product rows using the same row layout and view ids as the weekly adapter,
     * so both lists look alike. It reads the activity's retailer_month_sku_model list directly.
     */
    private class Retailer_month_Adapter extends RecyclerView.Adapter<Retailer_month_Adapter.ViewHolder> {
        Context applicationContext;
        ArrayList<Retailer_month_sku_model> retailer_month_sku_model;
        int retailer_weekly_sku_item;
        public Retailer_month_Adapter(Context applicationContext, int retailer_weekly_sku_item, ArrayList<Retailer_month_sku_model> retailer_month_sku_model) {
            this.applicationContext=applicationContext;
            this.retailer_month_sku_model=retailer_month_sku_model;
            this.retailer_weekly_sku_item=retailer_weekly_sku_item;
        }

        @Override
        public Retailer_month_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.retailer_weekly_sku_item,parent,false);
            Retailer_month_Adapter.ViewHolder viewHolder = new Retailer_month_Adapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Retailer_month_Adapter.ViewHolder holder, int position) {
            holder.retailer_listing_product_weekly_sku_tv.setText(retailer_month_sku_model.get(position).getName());
            holder.retailer_listing_price_weekly_sku_tv.setText(retailer_month_sku_model.get(position).getPrice());
            holder.retailer_listing_quantity_weekly_sku.setText("Qty :"+retailer_month_sku_model.get(position).getQuantity());
        }

        @Override
        public int getItemCount() {
            return retailer_month_sku_model.size();
        }


        public  class ViewHolder extends RecyclerView.ViewHolder{

            ImageView weeklysku_image;
            TextView retailer_listing_product_weekly_sku_tv,retailer_listing_price_weekly_sku_tv,retailer_listing_quantity_weekly_sku;
            public ViewHolder(View itemView) {
                super(itemView);

                weeklysku_image=itemView.findViewById(R.id.retailer_image_weekly_sku);
                retailer_listing_product_weekly_sku_tv=itemView.findViewById(R.id.retailer_listing_product_weekly_sku );
                retailer_listing_price_weekly_sku_tv=itemView.findViewById(R.id.retailer_price_wekly_sku);
                retailer_listing_quantity_weekly_sku=itemView.findViewById(R.id.retailer_quantity_wekly_sku );
            }
        }
    }


    /**
     * Shows the savings product rows from retailer_save. It inflates retailer_saving_item but
     * looks up the weekly row's view ids, so that layout must define those same ids, or binding
     * throws a NullPointerException.
     */
    private class Retailer_month_sav extends RecyclerView.Adapter<Retailer_month_sav.ViewHolder> {
        Context applicationContext;
        ArrayList<Retailer_saving_model> retailer_save;
        int retailer_weekly_sku_item;
        public Retailer_month_sav(Context applicationContext, int retailer_weekly_sku_item, ArrayList<Retailer_saving_model> retailer_save) {
            this.applicationContext=applicationContext;
            this.retailer_save=retailer_save;
            this.retailer_weekly_sku_item=retailer_weekly_sku_item;
        }

        @Override
        public Retailer_month_sav.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.retailer_saving_item,parent,false);
            Retailer_month_sav.ViewHolder viewHolder = new Retailer_month_sav.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Retailer_month_sav.ViewHolder holder, int position) {
            holder.retailer_listing_product_weekly_sku_tv.setText(retailer_save.get(position).getName());
            holder.retailer_listing_price_weekly_sku_tv.setText(retailer_save.get(position).getPrice());
            holder.retailer_listing_quantity_weekly_sku.setText("Qty :"+retailer_save.get(position).getQuantity());
        }

        @Override
        public int getItemCount() {
            return retailer_save.size();
        }


        /**
         * The holder searches retailer_saving_item for the same four ids the weekly rows use and
         * caches what it finds for reuse on every bind.
         */
        public  class ViewHolder extends RecyclerView.ViewHolder{

            ImageView weeklysku_image;
            TextView retailer_listing_product_weekly_sku_tv,retailer_listing_price_weekly_sku_tv,retailer_listing_quantity_weekly_sku;
            public ViewHolder(View itemView) {
                super(itemView);

                weeklysku_image=itemView.findViewById(R.id.retailer_image_weekly_sku);
                retailer_listing_product_weekly_sku_tv=itemView.findViewById(R.id.retailer_listing_product_weekly_sku );
                retailer_listing_price_weekly_sku_tv=itemView.findViewById(R.id.retailer_price_wekly_sku);
                retailer_listing_quantity_weekly_sku=itemView.findViewById(R.id.retailer_quantity_wekly_sku );
            }
        }
    }
}
