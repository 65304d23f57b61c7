/*
 * Shows one account's profile and its order and business figures for the current and previous week
 * and month, plus two product lists. The account is identified by an id kept in SharedPreferences.
 * onCreate binds the views, wires six cards that expand and collapse their sections, and sends
 * three Volley POST requests. Json_Parser fills the profile text, twenty-four figure views and
 * eight two-bar charts from one response. Json_Parser1 and Json_Parser2 fill the weekly and
 * monthly product lists. The string fields Json_Parser writes are the input of the chart data-set
 * methods, so those methods only work after Json_Parser has assigned them.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
 * Activity that holds every view and parsed value as a field. Everything is started from onCreate,
 * and the three response handlers write into the views independently, in whatever order their
 * responses arrive.
 */
public class Retailer_Detail extends AppCompatActivity {
    /**
     * Profile views. Json_Parser sets them only after all eight charts are built, so a number that
     * fails to parse leaves them at their layout defaults.
     */
    TextView retailer_detail_name_tv, retailer_detail_email_tv, retailer_detail_mobile_tv, retailer_detail_desc_tv;
    /**
     * Raw profile strings from the "users" object of the detail response. Each was read with
     * optString, so a missing key leaves "" rather than null. image is appended to BASE_PATH +
     * "shop/" to form the picture URL.
     */
    String user_id, id, name, image, mobile, email, joining_date, prev_week_busigness_value, shop_name;
    ImageView retailer_detail_imageview;
    /**
     * Order-value views of the first section. The current and previous values are shown as
     * received, and the growth view gets the growth text with "%" appended.
     */
    TextView  retaler_current_week_order_value_data_tv, retaler_last_week_order_value_data_tv, retaler_growth_week_order_value_data_tv;
    TextView retaler_current_month_order_value_data_tv, retaler_last_month_order_value_data_tv, retaler_growth_month_order_value_data_tv;

    /**
     * Business-value counterparts of the order views above, filled the same way from the week and
     * month business keys.
     */
    TextView retailer_current_week_business_value_data_tv, retailer_last_week_business_value_data_tv, retailer_growth_week_business_value_data_tv;
    TextView retailer_current_month_business_value_data_tv, retailer_last_month_business_value_data_tv, retailer_growth_month_business_value_data_tv;
    /**
     * Growth strings come straight from the server and are only displayed; they are never parsed
     * as numbers here.
     */
    String Monthly_Percentage_Growth_of_BV, Monthly_Percentage_Growth_of_OV;
    /**
     * Each of these strings is shown as text and also passed to Float.parseFloat by a chart
     * data-set method, so each must hold a plain number.
     */
    String cur_month_business_value, cur_month_order_value, prev_month_business_value, prev_month_order_value;
    String cur_week_business_value, cur_week_order_value, prev_week_order_value;
    String weekly_Percentage_Growth_of_BV, weekly_Percentage_Growth_of_OV;
    /**
     * Figures for the second section, read from response keys of the same names. The order and
     * business current and previous values feed the telvanix_ charts; the growth strings are only
     * displayed with "%".
     */
    String cur_mon_cashifyov,cur_wk_cashifyov,prev_mon_cashifyov,prev_wk_cashifyov,digi_weekly_per_growth_of_ov,digi_monthly_per_growth_of_ov,cur_mon_cashifybv,cur_wk_cashifybv,prev_mon_cashifybv,prev_wk_cashifybv,digi_weekly_per_growth_of_bv,digi_monthly_per_growth_of_bv;

    /**
     * Second-section views. Json_Parser sets these before building any chart, so they still show
     * their values when a later number fails to parse.
     */
    TextView telvanix_retaler_current_week_order_value_data_tv, telvanix_retaler_last_week_order_value_data_tv, telvanix_retaler_growth_week_order_value_data;
    TextView telvanix_retaler_current_month_order_value_data_tv, telvanix_retaler_last_month_order_value_data_tv, telvanix_retaler_growtn_month_order_value_data_tv;
    TextView telvanix_retaler_current_week_business_value_data_tv, telvanix_retaler_last_week_business_value_data_tv, telvanix_retaler_growth_week_business_value_data_tv;
    TextView telvanix_retaler_current_month_business_value_data_tv, telvanix_business_retaler_last_month_order_value_data_tv, telvanix_retaler_growtn_month_business_value_data_tv;

    /**
     * Clickable headers. Each click toggles one section and swaps that section's pair of arrow
     * views.
     */
    CardView retailer_order_card, telvanix_retailer_business_cardview, telvanix_retailer_order_card, retailer_busigness_card, retailer_order_cardview_sku_mon, retailer_order_cardview_sku;
    /**
     * Sections shown or hidden by the card listeners; GONE means collapsed.
     */
    LinearLayout retailer_order_value_layout, telvanix_retailer_order_value_layout, telvanix_retailer_business_value_layout, retailer_business_value_layout;
    /**
     * Arrow pairs. In each pair one view is visible while its section is collapsed and the other
     * while it is expanded, so the two are always set opposite to each other.
     */
    TextView order_text, order_text1, telvanix_order_down, telvanix_order_down2, order_down, order_down2, telvanix_business_down, telvanix_business_down2, order_down13, order_down14, order_down15, order_down16;
    TextView order_down3, order_down4;
    /**
     * Both hold the same preference value. reseller_id is sent by the detail request, and
     * reseller_id1 is sent by the two product-list requests.
     */
    String reseller_id , reseller_id1;
    /**
     * Charts of the first section, one per figure: week and month, order and business.
     */
    BarChart order_week_chart, order_month_chart, business_week_chart, business_month_chart;
    /**
     * Charts of the second section, built from the second-section fields.
     */
    BarChart telvanix_my_cart_week_order_value, telvanix_my_cart_month_order_value, telvanix_my_cart_week_business_value, telvanix_my_cart_monthly_business_value;

    /**
     * retailer_weekly_recycler shows the "week" product list and retailer_weekly_recyclerrr shows
     * the "month" list.
     */
    RecyclerView retailer_weekly_recycler, retailer_weekly_recyclerrr;
    int count = 1;

    /**
     * Monthly product rows. They are cleared in retailer_request2, appended in Json_Parser2, and
     * passed by reference to Retailer_month_Adapter, which reads its item count from this same
     * list.
     */
    ArrayList<Retailer_month_sku_model> retailer_month_sku_model = new ArrayList<>();
    /**
     * Weekly product rows, handled the same way by retailer_request, Json_Parser1 and
     * Retailer_weekly_Adapter.
     */
    ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lookups below need the layout set first; findViewById before setContentView would return
        // null for every id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer__detail);
        // Applies the slide_in and side_out animations to the transition into this screen.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        // The shop name is only shown in the title line later. If the intent has no such extra,
        // this is null and the title reads "(null) " followed by the name.
        shop_name = getIntent().getStringExtra("shop_name");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow drawable replaces the toolbar's navigation icon. The click listener below
        // handles taps on it instead of the action bar's default up handling.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationIcon(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes through the normal back path, then sets the same pair of animations for
                // the exit.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        // Arrow indicators of the second section; they follow the same two-view pattern as the
        // first section's arrows.
        telvanix_order_down = (TextView) findViewById(R.id.telvanix_order_down);
        telvanix_order_down2 = (TextView) findViewById(R.id.telvanix_order_down2);
        telvanix_business_down = (TextView) findViewById(R.id.telvanix_business_down);
        telvanix_business_down2 = (TextView) findViewById(R.id.telvanix_business_down2);


        // Arrow and caption views of the first section and of the two product lists.
        order_down = (TextView) findViewById(R.id.order_down);
        order_down2 = (TextView) findViewById(R.id.order_down2);
        order_down3 = (TextView) findViewById(R.id.order_down3);
        order_down4 = (TextView) findViewById(R.id.order_down4);
        order_text1 = (TextView) findViewById(R.id.order_text1);
        order_text = (TextView) findViewById(R.id.order_text);
        order_down13 = (TextView) findViewById(R.id.order_down13);
        order_down14 = (TextView) findViewById(R.id.order_down14);
        order_down15 = (TextView) findViewById(R.id.order_down15);
        order_down16 = (TextView) findViewById(R.id.order_down16);

        // Header cards. They become clickable once the listeners below are attached.
        retailer_order_card = (CardView) findViewById(R.id.retailer_order_cardview);
        telvanix_retailer_business_cardview = (CardView) findViewById(R.id.telvanix_retailer_business_cardview);
        telvanix_retailer_order_card = (CardView) findViewById(R.id.telvanix_retailer_order_cardview);
        retailer_busigness_card = (CardView) findViewById(R.id.retailer_business_cardview);
        retailer_order_cardview_sku_mon = (CardView) findViewById(R.id.retailer_order_cardview_sku_mon);
        retailer_order_cardview_sku = (CardView) findViewById(R.id.retailer_order_cardview_sku);


        retailer_detail_name_tv = (TextView) findViewById(R.id.retailer_detail_name);
        retailer_detail_email_tv = (TextView) findViewById(R.id.retailer_detail_email);
        retailer_detail_mobile_tv = (TextView) findViewById(R.id.retailer_detail_mobile);
        retailer_detail_imageview = (ImageView) findViewById(R.id.retailer_detail_image);
        retailer_detail_desc_tv = (TextView) findViewById(R.id.retailer_detail_desc);


        // Figure views; every one is later filled only by Json_Parser.
        retaler_current_week_order_value_data_tv = (TextView) findViewById(R.id.retaler_current_week_order_value_data);
        retaler_last_week_order_value_data_tv = (TextView) findViewById(R.id.retaler_last_week_order_value_data);
        retaler_growth_week_order_value_data_tv = (TextView) findViewById(R.id.retaler_growth_week_order_value_data);

        retaler_current_month_order_value_data_tv = (TextView) findViewById(R.id.retaler_current_month_order_value_data);
        retaler_last_month_order_value_data_tv = (TextView) findViewById(R.id.retaler_last_month_order_value_data);
        retaler_growth_month_order_value_data_tv = (TextView) findViewById(R.id.retaler_growtn_month_order_value_data);

        retailer_current_week_business_value_data_tv = (TextView) findViewById(R.id.retailer_current_week_business_value_data);
        retailer_last_week_business_value_data_tv = (TextView) findViewById(R.id.retailer_last_week_business_value_data);
        retailer_growth_week_business_value_data_tv = (TextView) findViewById(R.id.retailer_growth_week_business_value_data);

        retailer_current_month_business_value_data_tv = (TextView) findViewById(R.id.retailer_current_month_business_value_data);
        retailer_last_month_business_value_data_tv = (TextView) findViewById(R.id.retailer_last_month_business_value_data);
        retailer_growth_month_business_value_data_tv = (TextView) findViewById(R.id.retailer_growth_month_business_value_data);

        telvanix_retaler_current_week_order_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_current_week_order_value_data);
        telvanix_retaler_last_week_order_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_last_week_order_value_data);
        telvanix_retaler_growth_week_order_value_data = (TextView) findViewById(R.id.telvanix_retaler_growth_week_order_value_data);
        telvanix_retaler_current_month_order_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_current_month_order_value_data);
        telvanix_retaler_last_month_order_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_last_month_order_value_data);
        telvanix_retaler_growtn_month_order_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_growtn_month_order_value_data);


        telvanix_retaler_current_week_business_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_current_week_business_value_data);
        telvanix_retaler_last_week_business_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_last_week_business_value_data);
        telvanix_retaler_growth_week_business_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_growth_week_business_value_data);

        telvanix_retaler_current_month_business_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_current_month_business_value_data);
        telvanix_business_retaler_last_month_order_value_data_tv = (TextView) findViewById(R.id.telvanix_business_retaler_last_month_order_value_data);
        telvanix_retaler_growtn_month_business_value_data_tv = (TextView) findViewById(R.id.telvanix_retaler_growtn_month_business_value_data);


        // Collapsible section containers that the card listeners toggle.
        retailer_order_value_layout = (LinearLayout) findViewById(R.id.retailer_order_value_layout);
        telvanix_retailer_order_value_layout = (LinearLayout) findViewById(R.id.telvanix_retailer_order_value_layout);
        telvanix_retailer_business_value_layout = (LinearLayout) findViewById(R.id.telvanix_retailer_business_value_layout);
        retailer_business_value_layout = (LinearLayout) findViewById(R.id.retailer_business_value_layout);


        // Reads the account id from the "employeetype_id" preferences file. If "resellerseller_id"
        // was never stored, the id is the literal "N/A", and that text is sent as cid.
        SharedPreferences resllerid = getSharedPreferences("employeetype_id", MODE_PRIVATE);
        String check_reyller_id = resllerid.getString("resellerseller_id", "N/A");
        reseller_id = check_reyller_id;

        // The default above keeps reseller_id non-null here, which Log.d needs for its message
        // argument.
        Log.d("check_reseller_idd", reseller_id);

        // The two first-section business charts share these lookups with the order charts;
        // business_month_chart is bound a few lines further down.
        order_week_chart = (BarChart) findViewById(R.id.my_cart_week_order_value);
        order_month_chart = (BarChart) findViewById(R.id.my_cart_month_order_value);
        retailer_weekly_recycler = (RecyclerView) findViewById(R.id.retailer_weekly_sku_recycler);
        business_week_chart=(BarChart) findViewById(R.id.my_cart_week_business_value);

        telvanix_my_cart_week_order_value = (BarChart) findViewById(R.id.telvanix_my_cart_week_order_value);
        telvanix_my_cart_month_order_value = (BarChart) findViewById(R.id.telvanix_my_cart_month_order_value);
        telvanix_my_cart_week_business_value = (BarChart) findViewById(R.id.telvanix_my_cart_week_business_value);
        telvanix_my_cart_monthly_business_value = (BarChart) findViewById(R.id.telvanix_my_cart_month_business_value);

        retailer_weekly_recyclerrr = (RecyclerView) findViewById(R.id.retailer_weekly_sku_recycle);


        business_month_chart = (BarChart) findViewById(R.id.my_cart_month_business_value);


        // Shows or hides the weekly product list together with its caption order_text. Only GONE
        // counts as collapsed; a list that is VISIBLE or INVISIBLE takes the else branch and is
        // hidden. For example, the first tap on a list that starts GONE shows it and swaps
        // order_down13 for order_down14.
        retailer_order_cardview_sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retailer_weekly_recycler.getVisibility() == View.GONE) {
                    order_down14.setVisibility(View.VISIBLE);
                    order_down13.setVisibility(View.GONE);
                    retailer_weekly_recycler.setVisibility(View.VISIBLE);
                    order_text.setVisibility(View.VISIBLE);
                } else {
                    order_down14.setVisibility(View.GONE);
                    order_down13.setVisibility(View.VISIBLE);
                    retailer_weekly_recycler.setVisibility(View.GONE);
                    order_text.setVisibility(View.GONE);
                }
            }


        });

        // Same toggle for the monthly product list, its caption order_text1 and the arrow pair
        // order_down15/order_down16.
        retailer_order_cardview_sku_mon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retailer_weekly_recyclerrr.getVisibility() == View.GONE) {
                    order_down16.setVisibility(View.VISIBLE);
                    order_down15.setVisibility(View.GONE);
                    retailer_weekly_recyclerrr.setVisibility(View.VISIBLE);
                    order_text1.setVisibility(View.VISIBLE);
                } else {
                    order_down16.setVisibility(View.GONE);
                    order_down15.setVisibility(View.VISIBLE);
                    retailer_weekly_recyclerrr.setVisibility(View.GONE);
                    order_text1.setVisibility(View.GONE);
                }
            }


        });
        // Toggles the first-section business figures with the arrow pair order_down3/order_down4;
        // there is no caption view in this section.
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

        // Toggles the first-section order figures with the arrow pair order_down/order_down2.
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

        // Toggles the second-section order figures with the arrow pair
        // telvanix_order_down/telvanix_order_down2.
        telvanix_retailer_order_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the section's own visibility, as the cards above do.
                if (telvanix_retailer_order_value_layout.getVisibility() == View.GONE) {
                    telvanix_order_down2.setVisibility(View.VISIBLE);
                    telvanix_order_down.setVisibility(View.GONE);
                    telvanix_retailer_order_value_layout.setVisibility(View.VISIBLE);

                } else {
                    telvanix_order_down2.setVisibility(View.GONE);
                    telvanix_order_down.setVisibility(View.VISIBLE);
                    telvanix_retailer_order_value_layout.setVisibility(View.GONE);
                }
            }


        });
        // Toggles the second-section business figures with the arrow pair
        // telvanix_business_down/telvanix_business_down2.
        telvanix_retailer_business_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (telvanix_retailer_business_value_layout.getVisibility() == View.GONE) {
                    telvanix_business_down2.setVisibility(View.VISIBLE);
                    telvanix_business_down.setVisibility(View.GONE);
                    telvanix_retailer_business_value_layout.setVisibility(View.VISIBLE);

                } else {
                    telvanix_business_down2.setVisibility(View.GONE);
                    telvanix_business_down.setVisibility(View.VISIBLE);
                    telvanix_retailer_business_value_layout.setVisibility(View.GONE);
                }
            }


        });


        // Queues the detail request first, then the weekly product request. Each call only
        // enqueues; its response is handled later.
        retailer_detail_request();
        retailer_request();
        // Reads the same preference key again into reseller_id1, which is the cid value the two
        // product requests put in their bodies.
        SharedPreferences resllerid1 = getSharedPreferences("employeetype_id", MODE_PRIVATE);
        String check_reyller_id1 = resllerid1.getString("resellerseller_id", "N/A");
        reseller_id1 = check_reyller_id1;
        // Monthly product request. It differs from retailer_request only in the period value, its
        // list and its RecyclerView.
        retailer_request2();

    }

    /**
     * Requests the monthly product list by POSTing cid and period=month to the compare-sale
     * endpoint. Json_Parser2 handles the response and rebuilds the monthly RecyclerView.
     */
    private void retailer_request2() {


        // Emptied before sending, so a second call does not append to the rows of an earlier
        // response.
        retailer_month_sku_model.clear();
        // Same endpoint as the weekly request; only the period parameter in getParams tells the
        // two apart.
        StringRequest postRequests = new StringRequest(Request.Method.POST, Const.BASE_PATH + "emp_customerCompareSale.php/?",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("category", response);
                        Json_Parser2(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Shows a short toast for the listed Volley error types. An error of any other type
            // shows no message, and in every case the list stays empty.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each Volley error type gets its own toast.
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
                // Volley form-encodes this map into the POST body. A null value here would fail
                // when the body is built, which is why reseller_id1 must be set before the request
                // is sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("cid", reseller_id1);
                // "month" selects the monthly figures; retailer_request sends "week" to the same
                // endpoint.
                params.put("period", "month");

                Log.d("check_id",reseller_id1);
                return params;
            }

        };
        // Hands the request to the app-wide queue from AppController; the response arrives later
        // through the listener above.
        AppController.getInstance(this).addToReqQueue(postRequests);
    }

    /**
     * Turns the monthly response into rows and attaches a new adapter. A body without a "products"
     * array throws JSONException at getJSONArray, which is caught silently, so the list stays
     * empty and no adapter is set.
     */
    private void Json_Parser2(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            // Each element of "products" must be an object. If element i is not, getJSONObject
            // throws; the rows already added stay in the list, but the adapter step below is
            // skipped.
            JSONArray jarr_data = jobj.getJSONArray("products");

            for (int i = 0; i < jarr_data.length(); i++) {
                JSONObject json_data = jarr_data.getJSONObject(i);

                // optString returns "" for a missing key, so a product without a price shows an
                // empty price and one without quantity shows "Qty :".
                String id = json_data.optString("id");
                String name = json_data.optString("name");
                String image1 = json_data.optString("image1");
                String image2 = json_data.optString("image2");
                String image3 = json_data.optString("image3");
                String price = json_data.optString("price");
                String quantity = json_data.optString("quantity");


                // Rows keep the server's order; no sorting or duplicate check is done, so a
                // product listed twice appears twice.
                Retailer_month_sku_model retailer_month_sku_model2 = new Retailer_month_sku_model(id, name, image1, image2, image3, price, quantity);

                retailer_month_sku_model.add(retailer_month_sku_model2);

            }
            try {
                // The adapter keeps a reference to retailer_month_sku_model itself, so its item
                // count is the size of that field.
                Retailer_month_Adapter adapter = new Retailer_month_Adapter(getApplicationContext(), R.layout.retailer_weekly_sku_item, retailer_month_sku_model);
                // One span makes the grid a single column, so the rows lay out as a plain vertical
                // list.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                retailer_weekly_recyclerrr.setLayoutManager(gridLayoutManager);
                retailer_weekly_recyclerrr.setAdapter(adapter);

            } catch (Exception e) {
            }


        } catch (JSONException e) {

        }
    }


    /**
     * Requests the weekly product list with period=week. Json_Parser1 handles the response, and
     * the error path gives the same toasts as the monthly request.
     */
    private void retailer_request() {


        // Cleared for the same reason as the monthly list, before each new request.
        retailer_weekly_sku_model.clear();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "emp_customerCompareSale.php/?",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("category", response);
                        Json_Parser1(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
                Map<String, String> params = new HashMap<String, String>();
                // Sends the same id as the monthly request, read from reseller_id1.
                params.put("cid", reseller_id1);
                params.put("period", "week");

                Log.d("check_id",reseller_id1);
                return params;
            }

        };
        // Enqueued through AppController like the other requests; getParams runs when Volley
        // builds the body, not at this line.
        AppController.getInstance(this).addToReqQueue(postRequest);

    }

    /**
     * Mirror of Json_Parser2 for the weekly data. It fills retailer_weekly_sku_model and attaches
     * a Retailer_weekly_Adapter to retailer_weekly_recycler.
     */
    private void Json_Parser1(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            // A missing or non-array "products" value ends parsing silently, leaving the weekly
            // list empty and without an adapter.
            JSONArray jarr_data = jobj.getJSONArray("products");

            for (int i = 0; i < jarr_data.length(); i++) {
                JSONObject json_data = jarr_data.getJSONObject(i);

                String id = json_data.optString("id");
                String name = json_data.optString("name");
                String image1 = json_data.optString("image1");
                String image2 = json_data.optString("image2");
                String image3 = json_data.optString("image3");
                String price = json_data.optString("price");
                String quantity = json_data.optString("quantity");


                // Same seven fields in the same order as the monthly rows; only the model class
                // differs.
                Retailer_weekly_sku_model retailer_weekly_sku_model2 = new Retailer_weekly_sku_model(id, name, image1, image2, image3, price, quantity);

                retailer_weekly_sku_model.add(retailer_weekly_sku_model2);

            }
            try {
                // Each response builds a fresh adapter over the shared list rather than updating
                // an existing one.
                Retailer_weekly_Adapter adapter = new Retailer_weekly_Adapter(getApplicationContext(), R.layout.retailer_weekly_sku_item, retailer_weekly_sku_model);
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                retailer_weekly_recycler.setLayoutManager(gridLayoutManager);
                retailer_weekly_recycler.setAdapter(adapter);

            } catch (Exception e) {
            }


        } catch (JSONException e) {

        }
    }


    /**
     * Requests the profile and figures by POSTing only cid to the business-value endpoint;
     * Json_Parser handles the response.
     */
    private void retailer_detail_request() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "emp_customerBusinessValue.php?",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("reslerr_response", response);
                        Json_Parser(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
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
                Map<String, String> params = new HashMap<String, String>();
                // This request has no period parameter; a single "users" object carries both the
                // week and the month figures.
                params.put("cid", reseller_id);

                Log.d("check_re_id",reseller_id);
                return params;
            }

        };
        AppController.getInstance(this).addToReqQueue(postRequest);
    }

    /**
     * Fills every figure view and chart from the "users" object. The order of steps matters:
     * second-section text is set first, then the eight charts are built, then the profile,
     * first-section text and image. A NumberFormatException from any chart's data stops everything
     * after it and shows a parsing toast.
     */
    private void Json_Parser(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            // If "users" is missing or not an object, JSONException is thrown here and caught
            // silently, so nothing on the screen changes.
            JSONObject json_data = jobj.getJSONObject("users");

            // All values are read with optString, so a missing key gives "" and never null. This
            // keeps the text calls and Log.d below from receiving null.
            id = json_data.optString("id");
            name = json_data.optString("name");
            image = json_data.optString("image");
            mobile = json_data.optString("mobile");
            email = json_data.optString("email");
            joining_date = json_data.optString("joining_date");
            // These pairs of current and previous values are the numbers the first-section charts
            // parse.
            cur_week_business_value = json_data.optString("cur_wk_bv");
            cur_week_order_value = json_data.optString("cur_wk_ov");
            user_id = json_data.optString("user_id");
            prev_week_busigness_value = json_data.optString("prev_wk_bv");
            prev_week_order_value = json_data.optString("prev_wk_ov");
            cur_month_business_value = json_data.optString("cur_mon_bv");
            cur_month_order_value = json_data.optString("cur_mon_ov");
            prev_month_business_value = json_data.optString("prev_mon_bv");
            prev_month_order_value = json_data.optString("prev_mon_ov");
            // Growth values are kept as text; they go to the views with "%" appended and are never
            // parsed.
            weekly_Percentage_Growth_of_BV = json_data.optString("weekly_per_growth_of_bv");
            weekly_Percentage_Growth_of_OV = json_data.optString("weekly_per_growth_of_ov");
            Monthly_Percentage_Growth_of_BV = json_data.optString("monthly_per_growth_of_bv");
            Monthly_Percentage_Growth_of_OV = json_data.optString("monthly_per_growth_of_ov");


            // Second-section order values. The current and previous pairs feed the telvanix_ order
            // charts.
            cur_wk_cashifyov = json_data.optString("cur_wk_cashifyov");
            prev_wk_cashifyov = json_data.optString("prev_wk_cashifyov");
            cur_mon_cashifyov = json_data.optString("cur_mon_cashifyov");
            prev_mon_cashifyov = json_data.optString("prev_mon_cashifyov");
            digi_weekly_per_growth_of_ov = json_data.optString("digi_weekly_per_growth_of_ov");
            digi_monthly_per_growth_of_ov = json_data.optString("digi_monthly_per_growth_of_ov");

            // Second-section business values, used the same way by the telvanix_ business charts.
            cur_wk_cashifybv = json_data.optString("cur_wk_cashifybv");
            cur_mon_cashifybv = json_data.optString("cur_mon_cashifybv");
            prev_mon_cashifybv = json_data.optString("prev_mon_cashifybv");
            prev_wk_cashifybv = json_data.optString("prev_wk_cashifybv");
            digi_weekly_per_growth_of_bv = json_data.optString("digi_weekly_per_growth_of_bv");
            digi_monthly_per_growth_of_bv = json_data.optString("digi_monthly_per_growth_of_bv");


            telvanix_retaler_current_week_order_value_data_tv.setText(cur_wk_cashifyov);
            telvanix_retaler_last_week_order_value_data_tv.setText(prev_wk_cashifyov);
            // Appends a percent sign to the server text, so "12.5" shows as "12.5%" and a missing
            // key shows just "%".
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




            Log.d("check_value_hollqwqwq", weekly_Percentage_Growth_of_BV);

            // Each chart gets BarData built from an x-label list and a data-set list. Label i
            // names the bar at x index i, so "Current Week" labels the bar at index 0.
            BarData bardata = new BarData(getXAxisweekValues(), getweekDataSet());
            order_week_chart.setData(bardata);
            order_week_chart.setDescription("Growth Chart"); // set the description
            // MPAndroidChart takes these durations in milliseconds, so the bars grow over two
            // seconds on both axes.
            order_week_chart.animateXY(2000, 2000);
            // Redraws the chart with the data just set.
            order_week_chart.invalidate();

            BarData bardata2data = new BarData(getXAxismonthValues(), getmonthDataSet());
            order_month_chart.setData(bardata2data);
            order_month_chart.setDescription("Growth Chart"); // set the description
            order_month_chart.animateXY(2000, 2000);
            order_month_chart.invalidate();


            // Business week chart. If an earlier chart's parse failed, execution never reaches
            // here.
            BarData bardataweekbusiness = new BarData(getXAxisweekValues1(), getbusinessweekDataSet());
            business_week_chart.setData(bardataweekbusiness);
            business_week_chart.setDescription("Growth Chart"); // set the description
            business_week_chart.animateXY(2000, 2000);
            business_week_chart.invalidate();

            // getXAxisweekValues2 returns the month labels that this business month chart needs.
            BarData bardata3data4 = new BarData(getXAxisweekValues2(), getbusinessmonthDataSet());
            business_month_chart.setData(bardata3data4);
            business_month_chart.setDescription("Growth Chart"); // set the description
            business_month_chart.animateXY(2000, 2000);
            business_month_chart.invalidate();

            // Second-section charts follow the same build, animate and invalidate steps as the
            // first four.
            BarData bardatadigifyorder = new BarData(getXAxisweekValues_telvanix(), getweekDataSet_telvanix());
            telvanix_my_cart_week_order_value.setData(bardatadigifyorder);
            telvanix_my_cart_week_order_value.setDescription("Growth Chart"); // set the description
            telvanix_my_cart_week_order_value.animateXY(2000, 2000);
            telvanix_my_cart_week_order_value.invalidate();

            BarData bardatadigifyorder2 = new BarData(getXAximonthValues_telvanix(), getmonthDataSet_telvanix());
            telvanix_my_cart_month_order_value.setData(bardatadigifyorder2);
            telvanix_my_cart_month_order_value.setDescription("Growth Chart"); // set the description
            telvanix_my_cart_month_order_value.animateXY(2000, 2000);
            telvanix_my_cart_month_order_value.invalidate();

            BarData bardigify_business_week = new BarData(getXAxis_business(), getweek_business_DataSet_telvanix());
            telvanix_my_cart_week_business_value.setData(bardigify_business_week);
            telvanix_my_cart_week_business_value.setDescription("Growth Chart"); // set the description
            telvanix_my_cart_week_business_value.animateXY(2000, 2000);
            telvanix_my_cart_week_business_value.invalidate();

            BarData bardigify_business_month = new BarData(getXAxis_monthly_business(), get_monthly_business_DataSet_telvanix());
            telvanix_my_cart_monthly_business_value.setData(bardigify_business_month);
            telvanix_my_cart_monthly_business_value.setDescription("Growth Chart"); // set the description
            telvanix_my_cart_monthly_business_value.animateXY(2000, 2000);
            telvanix_my_cart_monthly_business_value.invalidate();


            try {
                // Builds the title as the shop name in parentheses, a space, then the name. For
                // example, shop_name "Corner Shop" and name "Owner" give "(Corner Shop) Owner".
                retailer_detail_name_tv.setText("("+shop_name+")" +" "+ name);
            } catch (Exception e) {

            }
            // Shown as received; an absent key leaves the view empty.
            retailer_detail_email_tv.setText(email);
            retailer_detail_mobile_tv.setText(mobile);


            // First-section order figures. They are set only when all eight charts were built
            // without a parse failure.
            retaler_current_week_order_value_data_tv.setText(cur_week_order_value);
            retaler_last_week_order_value_data_tv.setText(prev_week_order_value);
            retaler_growth_week_order_value_data_tv.setText(weekly_Percentage_Growth_of_OV + "%");

            retaler_current_month_order_value_data_tv.setText(cur_month_order_value);
            retaler_last_month_order_value_data_tv.setText(prev_month_order_value);
            retaler_growth_month_order_value_data_tv.setText(Monthly_Percentage_Growth_of_OV + "%");

            Log.d("check_value_holl", String.valueOf(retaler_growth_week_order_value_data_tv));


            // First-section business figures, filled the same way as the order figures.
            retailer_current_week_business_value_data_tv.setText(cur_week_business_value);
            retailer_last_week_business_value_data_tv.setText(prev_week_busigness_value);
            retailer_growth_week_business_value_data_tv.setText(weekly_Percentage_Growth_of_BV + "%");

            retailer_current_month_business_value_data_tv.setText(cur_month_business_value);
            retailer_last_month_business_value_data_tv.setText(prev_month_business_value);
            retailer_growth_month_business_value_data_tv.setText(Monthly_Percentage_Growth_of_BV + "%");

            // Picasso loads the picture asynchronously into the image view. An empty image value
            // makes the URL end in "shop/".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "shop/" + image).into(retailer_detail_imageview);

        } catch (
                JSONException e
                )

        {

        } catch (NumberFormatException e) {
            // A bad number in any of the charted fields lands here, after the second-section text
            // was already set but before the profile and first-section views.
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Builds the data for the second-section monthly business chart. The returned list holds one
     * data set with two bars, the current month at x index 0 and the previous month at x index 1.
     * For example, "1500" and "1200" become bars of 1500.0f and 1200.0f.
     */
    private ArrayList<BarDataSet> get_monthly_business_DataSet_telvanix() {

        ArrayList<BarEntry> valueset1 = new ArrayList<>();
        // Each chart data set calls Float.parseFloat on a field that optString filled. The field
        // must hold a numeric string such as "1250.5". A missing key gives "", and "" or any
        // non-numeric text makes parseFloat throw NumberFormatException, which Json_Parser
        // catches with a parsing message.
        BarEntry v1e1 = new BarEntry(Float.parseFloat(cur_mon_cashifybv), 0);
        valueset1.add(v1e1);
        BarEntry v1e2 = new BarEntry(Float.parseFloat(prev_mon_cashifybv), 1);
        valueset1.add(v1e2);
        ArrayList<BarEntry> valueset3 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(Float.parseFloat(cur_mon_cashifybv), 0);
        valueset3.add(v2e1);
        ArrayList<BarEntry> valueset4 = new ArrayList<>();
        BarEntry v3e1 = new BarEntry(Float.parseFloat(cur_mon_cashifybv), 0);
        valueset4.add(v3e1);
        // The label is empty because the x-axis labels already name each bar; setColors gives the
        // set a color list that the chart applies to its bars in turn.
        BarDataSet barDataSet1 = new BarDataSet(valueset1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(valueset4, "");
        barDataSet3.setColors(ColorTemplate.COLORFUL_COLORS);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // The chart draws only the data sets in this list.
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Labels for get_monthly_business_DataSet_telvanix: "Current Month" names x index 0 and "Last
     * Month" names x index 1.
     */
    private ArrayList<String> getXAxis_monthly_business() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Current Month");

        labels.add("Last Month");
        return labels;
    }

    /**
     * Second-section weekly business data: the current week at x index 0 and the previous week at
     * x index 1. Both strings must parse, or Json_Parser stops at this chart.
     */
    private ArrayList<BarDataSet> getweek_business_DataSet_telvanix() {

        ArrayList<BarEntry> valueset1 = new ArrayList<>();
        // Values are stored as float, so a total above 16777216 may be rounded. For example,
        // 16777217 is drawn as 16777216.0.
        BarEntry v1e1 = new BarEntry(Float.parseFloat(cur_wk_cashifybv), 0);
        valueset1.add(v1e1);
        BarEntry v1e2 = new BarEntry(Float.parseFloat(prev_wk_cashifybv), 1);
        valueset1.add(v1e2);
        ArrayList<BarEntry> valueset3 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(Float.parseFloat(cur_wk_cashifybv), 0);
        valueset3.add(v2e1);
        ArrayList<BarEntry> valueset4 = new ArrayList<>();
        BarEntry v3e1 = new BarEntry(Float.parseFloat(cur_wk_cashifybv), 0);
        valueset4.add(v3e1);
        BarDataSet barDataSet1 = new BarDataSet(valueset1, "");
        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(valueset4, "");
        barDataSet3.setColors(ColorTemplate.COLORFUL_COLORS);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // Returns one two-bar data set, like the other chart builders.
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Supplies the x labels for getweek_business_DataSet_telvanix, one label per x index 0 and 1.
     */
    private ArrayList<String> getXAxis_business() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Current Week");

        labels.add("Last Week");
        return labels;
    }


    /**
     * Second-section monthly order data, with the current month at index 0 and the previous month
     * at index 1. It pairs with getXAximonthValues_telvanix.
     */
    private ArrayList<BarDataSet> getmonthDataSet_telvanix() {
        ArrayList<BarEntry> valueset1 = new ArrayList<>();
        BarEntry v1e1 = new BarEntry(Float.parseFloat(cur_mon_cashifyov), 0);
        valueset1.add(v1e1);
        BarEntry v1e2 = new BarEntry(Float.parseFloat(prev_mon_cashifyov), 1);
        valueset1.add(v1e2);
        ArrayList<BarEntry> valueset2 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(Float.parseFloat(cur_mon_cashifyov), 0);
        valueset2.add(v2e1);
        ArrayList<BarEntry> valueset3 = new ArrayList<>();


        BarEntry v3e1 = new BarEntry(Float.parseFloat(cur_mon_cashifyov), 0);
        valueset2.add(v3e1);
        BarDataSet barDataSet1 = new BarDataSet(valueset1, "");

        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        BarDataSet barDataSet2 = new BarDataSet(valueset2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(valueset3, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // Only the two-entry set is returned, so the chart shows exactly two bars.
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * The label order must match the x indexes used in getmonthDataSet_telvanix.
     */
    private ArrayList<String> getXAximonthValues_telvanix() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Current Month");

        labels.add("Last Month");

        return labels;
    }

    /**
     * Second-section weekly order data, with the current week at index 0 and the previous week at
     * index 1. It pairs with getXAxisweekValues_telvanix.
     */
    private ArrayList<BarDataSet> getweekDataSet_telvanix() {
        ArrayList<BarEntry> valueset1 = new ArrayList<>();
        // The previous-week value is parsed on the next step, and either string failing to parse
        // ends the chart building in Json_Parser.
        BarEntry v1e1 = new BarEntry(Float.parseFloat(cur_wk_cashifyov), 0);
        valueset1.add(v1e1);
        BarEntry v1e2 = new BarEntry(Float.parseFloat(prev_wk_cashifyov), 1);
        valueset1.add(v1e2);
        ArrayList<BarEntry> valueset2 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(Float.parseFloat(cur_wk_cashifyov), 0);
        valueset2.add(v2e1);
        ArrayList<BarEntry> valueset3 = new ArrayList<>();
        BarEntry v3e1 = new BarEntry(Float.parseFloat(cur_wk_cashifyov), 0);


        valueset2.add(v3e1);
        BarDataSet barDataSet1 = new BarDataSet(valueset1, "");

        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        BarDataSet barDataSet2 = new BarDataSet(valueset2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(valueset3, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Supplies the x labels for getweekDataSet_telvanix, with index 0 as the current week.
     */
    private ArrayList<String> getXAxisweekValues_telvanix() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Current Week");

        labels.add("Last Week");

        return labels;
    }

    /**
     * First-section weekly business data. It reads cur_week_business_value and
     * prev_week_busigness_value and places them at x indexes 0 and 1.
     */
    private ArrayList<BarDataSet> getbusinessweekDataSet() {

        ArrayList<BarEntry> valueset1 = new ArrayList<>();
        // For example, "800" this week and "640" last week give bars of 800.0f and 640.0f under
        // "Current Week" and "Last Week".
        BarEntry v1e1 = new BarEntry(Float.parseFloat(cur_week_business_value), 0);
        valueset1.add(v1e1);
        BarEntry v1e2 = new BarEntry(Float.parseFloat(prev_week_busigness_value), 1);
        valueset1.add(v1e2);
        ArrayList<BarEntry> valueset2 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(Float.parseFloat(cur_week_business_value), 0);
        valueset2.add(v2e1);
        ArrayList<BarEntry> valueset3 = new ArrayList<>();
        BarEntry v3e1 = new BarEntry(Float.parseFloat(cur_week_business_value), 0);


        valueset2.add(v3e1);
        BarDataSet barDataSet1 = new BarDataSet(valueset1, "");

        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        BarDataSet barDataSet2 = new BarDataSet(valueset2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(valueset3, "Brand 3");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // The returned list holds the single two-bar set.
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Labels for the first-section business week chart, in the same index order as
     * getbusinessweekDataSet.
     */
    private ArrayList<String> getXAxisweekValues1() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Current Week");

        labels.add("Last Week");

        return labels;
    }

    /**
     * First-section monthly business data. The current month is at index 0 and the previous month
     * at index 1, both parsed from the strings Json_Parser stored.
     */
    private ArrayList<BarDataSet> getbusinessmonthDataSet() {
        ArrayList<BarEntry> valueset1 = new ArrayList<>();
        BarEntry v1e1 = new BarEntry(Float.parseFloat(cur_month_business_value), 0);
        valueset1.add(v1e1);
        BarEntry v1e2 = new BarEntry(Float.parseFloat(prev_month_business_value), 1);
        valueset1.add(v1e2);
        ArrayList<BarEntry> valueset2 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(Float.parseFloat(cur_month_business_value), 0);
        valueset2.add(v2e1);
        ArrayList<BarEntry> valueset3 = new ArrayList<>();


        BarEntry v3e1 = new BarEntry(Float.parseFloat(cur_month_business_value), 0);
        valueset2.add(v3e1);
        BarDataSet barDataSet1 = new BarDataSet(valueset1, "");

        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        BarDataSet barDataSet2 = new BarDataSet(valueset2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(valueset3, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // Returns one data set; its two entries line up with the labels from getXAxisweekValues2.
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Despite its name this returns month labels, and Json_Parser pairs it with the business month
     * data set.
     */
    private ArrayList<String> getXAxisweekValues2() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Current Month");

        labels.add("Last Month");
        return labels;
    }

    /**
     * First-section weekly order data, with the current week's order value at index 0 and the
     * previous week's at index 1.
     */
    private ArrayList<BarDataSet> getweekDataSet() {

        ArrayList<BarEntry> valueset1 = new ArrayList<>();
        BarEntry v1e1 = new BarEntry(Float.parseFloat(cur_week_order_value), 0);
        valueset1.add(v1e1);
        BarEntry v1e2 = new BarEntry(Float.parseFloat(prev_week_order_value), 1);
        valueset1.add(v1e2);
        ArrayList<BarEntry> valueset2 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(Float.parseFloat(cur_week_order_value), 0);
        valueset2.add(v2e1);
        ArrayList<BarEntry> valueset3 = new ArrayList<>();
        BarEntry v3e1 = new BarEntry(Float.parseFloat(cur_week_order_value), 0);


        valueset2.add(v3e1);
        BarDataSet barDataSet1 = new BarDataSet(valueset1, "");

        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        BarDataSet barDataSet2 = new BarDataSet(valueset2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(valueset3, "Brand 3");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // One two-bar set for order_week_chart.
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Labels for order_week_chart; their order must match the indexes in getweekDataSet.
     */
    private ArrayList<String> getXAxisweekValues() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Current Week");

        labels.add("Last Week");

        return labels;
    }

    /**
     * First-section monthly order data. cur_month_order_value is placed at index 0 and
     * prev_month_order_value at index 1.
     */
    private ArrayList<BarDataSet> getmonthDataSet() {
        ArrayList<BarEntry> valueset1 = new ArrayList<>();
        BarEntry v1e1 = new BarEntry(Float.parseFloat(cur_month_order_value), 0);
        valueset1.add(v1e1);
        BarEntry v1e2 = new BarEntry(Float.parseFloat(prev_month_order_value), 1);
        valueset1.add(v1e2);
        ArrayList<BarEntry> valueset2 = new ArrayList<>();
        BarEntry v2e1 = new BarEntry(Float.parseFloat(cur_month_order_value), 0);
        valueset2.add(v2e1);
        ArrayList<BarEntry> valueset3 = new ArrayList<>();


        BarEntry v3e1 = new BarEntry(Float.parseFloat(cur_month_order_value), 0);
        valueset2.add(v3e1);
        BarDataSet barDataSet1 = new BarDataSet(valueset1, "");

        barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        BarDataSet barDataSet2 = new BarDataSet(valueset2, "");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);
        BarDataSet barDataSet3 = new BarDataSet(valueset3, "Brand 3");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        // One two-bar set for order_month_chart.
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Labels for order_month_chart, with "Current Month" at index 0 and "Last Month" at index 1.
     */
    private ArrayList<String> getXAxismonthValues() {
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Current Month");

        labels.add("Last Month");
        return labels;
    }

    /**
     * Binds weekly product rows to item views. It reads the activity's list through the reference
     * given to its constructor, so the rows shown are whatever that list holds.
     */
    private class Retailer_weekly_Adapter extends RecyclerView.Adapter<Retailer_weekly_Adapter.ViewHolder> {
        Context applicationContext;
        ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model;
        int retailer_weekly_sku_item;

        /**
         * Stores the context, the layout id and the list reference; the list is not copied.
         */
        public Retailer_weekly_Adapter(Context applicationContext, int retailer_weekly_sku_item, ArrayList<Retailer_weekly_sku_model> retailer_weekly_sku_model) {
            this.applicationContext = applicationContext;
            this.retailer_weekly_sku_model = retailer_weekly_sku_model;
            this.retailer_weekly_sku_item = retailer_weekly_sku_item;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the item layout with attachToRoot false, because RecyclerView adds the view
            // to its parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_weekly_sku_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row shows the product name, the price as received, and the quantity with a "Qty
            // :" prefix. For example, quantity "3" shows "Qty :3".
            holder.retailer_listing_product_weekly_sku_tv.setText(retailer_weekly_sku_model.get(position).getName());
            holder.retailer_listing_price_weekly_sku_tv.setText(retailer_weekly_sku_model.get(position).getPrice());
            holder.retailer_listing_quantity_weekly_sku.setText("Qty :" + retailer_weekly_sku_model.get(position).getQuantity());
            // The row image comes from image3 appended to Const.base_path, which is a different
            // constant from the BASE_PATH used for the requests. Picasso loads it asynchronously
            // into the recycled image view.
            Picasso.with(getApplicationContext()).load(Const.base_path + retailer_weekly_sku_model.get(position).getImage3()).into(holder.weeklysku_image);
        }

        @Override
        public int getItemCount() {
            // The row count is the current size of the shared list.
            return this.retailer_weekly_sku_model.size();
        }

        /**
         * Caches the four views of one row so binding does not repeat the lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView retailer_listing_product_weekly_sku_tv, retailer_listing_price_weekly_sku_tv, retailer_listing_quantity_weekly_sku;
            ImageView weeklysku_image;

            public ViewHolder(View itemView) {
                super(itemView);
                // These ids come from the retailer_weekly_sku_item layout, which both adapters
                // inflate.
                weeklysku_image = (ImageView) itemView.findViewById(R.id.retailer_image_weekly_sku);
                retailer_listing_product_weekly_sku_tv = (TextView) itemView.findViewById(R.id.retailer_listing_product_weekly_sku);
                retailer_listing_price_weekly_sku_tv = (TextView) itemView.findViewById(R.id.retailer_price_wekly_sku);
                retailer_listing_quantity_weekly_sku = (TextView) itemView.findViewById(R.id.retailer_quantity_wekly_sku);

            }
        }
    }

    /**
     * Same binding as Retailer_weekly_Adapter, for the monthly product rows of
     * retailer_weekly_recyclerrr.
     */
    private class Retailer_month_Adapter extends RecyclerView.Adapter<Retailer_month_Adapter.ViewHolder> {
        Context applicationContext;
        ArrayList<Retailer_month_sku_model> retailer_month_sku_model;
        int retailer_weekly_sku_item;

        /**
         * Keeps a reference to the activity's monthly list; the list is not copied.
         */
        public Retailer_month_Adapter(Context applicationContext, int retailer_weekly_sku_item, ArrayList<Retailer_month_sku_model> retailer_month_sku_model) {
            this.applicationContext = applicationContext;
            this.retailer_month_sku_model = retailer_month_sku_model;
            this.retailer_weekly_sku_item = retailer_weekly_sku_item;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the same item layout as the weekly adapter, so both lists look alike.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_weekly_sku_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Shows the name, the price and "Qty :" plus the quantity, taken from the monthly row
            // at this position.
            holder.retailer_listing_product_weekly_sku_tv.setText(retailer_month_sku_model.get(position).getName());
            holder.retailer_listing_price_weekly_sku_tv.setText(retailer_month_sku_model.get(position).getPrice());
            holder.retailer_listing_quantity_weekly_sku.setText("Qty :" + retailer_month_sku_model.get(position).getQuantity());
            // Loads image3 under Const.base_path, the same URL rule as the weekly rows.
            Picasso.with(getApplicationContext()).load(Const.base_path + retailer_month_sku_model.get(position).getImage3()).into(holder.weeklysku_image);
        }

        @Override
        public int getItemCount() {
            // Reports the size of the shared monthly list.
            return this.retailer_month_sku_model.size();
        }

        /**
         * Holds the same four row views as the weekly holder, found by the same ids.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView retailer_listing_product_weekly_sku_tv, retailer_listing_price_weekly_sku_tv, retailer_listing_quantity_weekly_sku;
            ImageView weeklysku_image;

            public ViewHolder(View itemView) {
                super(itemView);
                weeklysku_image = (ImageView) itemView.findViewById(R.id.retailer_image_weekly_sku);
                retailer_listing_product_weekly_sku_tv = (TextView) itemView.findViewById(R.id.retailer_listing_product_weekly_sku);
                retailer_listing_price_weekly_sku_tv = (TextView) itemView.findViewById(R.id.retailer_price_wekly_sku);
                retailer_listing_quantity_weekly_sku = (TextView) itemView.findViewById(R.id.retailer_quantity_wekly_sku);
            }
        }
    }
}
