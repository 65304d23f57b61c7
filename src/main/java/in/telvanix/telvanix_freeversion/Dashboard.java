/*
 * Home screen for retailers and customers. onCreate reads the role and user name from Regiter_id,
 * restores the cart count from cart_counter, wires each tile through open, hides the buyback block
 * for customers and starts a single home load. loaddata posts the role, builds the slider URLs and
 * six lists from the reply, then sets every adapter, even when parsing stopped early. The cart
 * badge is redrawn from notificationCountCart in onPrepareOptionsMenu, which the
 * invalidateOptionsMenu call in onResume triggers. The cart icon opens Item only when a connection
 * is present.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import in.telvanix.telvanix_freeversion.Adapter.Dashboard_brand_listing_Adapter;
import in.telvanix.telvanix_freeversion.Adapter.Hot_deal_adapter;
import in.telvanix.telvanix_freeversion.Adapter.LimitedStock_Adapter;
import in.telvanix.telvanix_freeversion.Adapter.Mostview_adapter;
import in.telvanix.telvanix_freeversion.Adapter.MyPagerAdapter;
import in.telvanix.telvanix_freeversion.Adapter.Season_best_bargain_adapter;
import in.telvanix.telvanix_freeversion.Adapter.Top_mobilepick_adapter;
import in.telvanix.telvanix_freeversion.Telvanix.RetailerTelvanix_order;
import in.telvanix.telvanix_freeversion.TelvanixModel.Cashify_Mobile_Series_product_Model;
import in.telvanix.telvanix_freeversion.model.Hot_deal_model;
import in.telvanix.telvanix_freeversion.model.LimitedStock_model;
import in.telvanix.telvanix_freeversion.model.Mostview_model;
import in.telvanix.telvanix_freeversion.model.Season_best_bargain_model;
import in.telvanix.telvanix_freeversion.model.Top_mobilepick_model;
import in.telvanix.telvanix_freeversion.retailer.Shop_byPriceActivity;
import in.telvanix.telvanix_freeversion.retailer.View_allActivity;
import in.telvanix.telvanix_freeversion.retailer.View_allMostviewActivity;

/**
 * Home of the retailer and customer roles: the slider, the buy / sell-your-phone pages, the
 * product lists of the home reply, brands, shop by price, search, filter, contact, the cart icon
 * with its badge and the bottom bar.
 */
public class Dashboard extends AppCompatActivity {

    /** The cart count of the badge, also kept as a String in cart_counter/count_cart. */
    public static int notificationCountCart;

    TextView tv_user_name;
    Context context;
    String user_role;
    /**
     * dashboard_slider shows the images from the home reply; dashboard_pager gets its adapter in
     * onCreate without any network data.
     */
    ViewPager dashboard_slider, dashboard_pager;
    RecyclerView topselling_recycler, mostview_recycler, hotdeal_recycler, limitedstock_recycler, season_recycler, brand_recycler;
    /**
     * Filled only by loaddata, which appends and runs once per onCreate; each list feeds one
     * adapter set at the end of the reply.
     */
    ArrayList<SliderUtils> slider_list = new ArrayList<>();
    ArrayList<Top_mobilepick_model> topmobilepick_list = new ArrayList<>();
    ArrayList<Mostview_model> mostview_list = new ArrayList<>();
    ArrayList<Hot_deal_model> hot_deal_list = new ArrayList<>();
    ArrayList<LimitedStock_model> limitedstock_list = new ArrayList<>();
    ArrayList<Season_best_bargain_model> season_list = new ArrayList<>();
    ArrayList<Cashify_Mobile_Series_product_Model> brand_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // An absent role is "N/A", which counts as non-customer for both the buyback block and the
        // home endpoint.
        user_role = getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_role", "N/A");
        tv_user_name = findViewById(R.id.tv_user_name);
        // The name defaults to an empty string, so a user whose name was never stored sees a blank
        // name.
        tv_user_name.setText(getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_name", ""));
        try {
            // A stored value that is not a number, such as "abc", throws here, and the catch falls
            // back to 0 so onCreate does not fail.
            notificationCountCart = Integer.parseInt(getSharedPreferences("cart_counter", MODE_PRIVATE).getString("count_cart", "0"));
        } catch (Exception e) {
            notificationCountCart = 0;
        }

        dashboard_slider = findViewById(R.id.dashboard_slider);
        dashboard_pager = findViewById(R.id.dashboard_pager);
        // Set up at once, independent of the home reply.
        dashboard_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        topselling_recycler = findViewById(R.id.topselling_recycler);
        mostview_recycler = findViewById(R.id.mostview_recycler);
        hotdeal_recycler = findViewById(R.id.hotdeal_recycler);
        limitedstock_recycler = findViewById(R.id.limitedstock_recycler);
        season_recycler = findViewById(R.id.season_recycler);
        brand_recycler = findViewById(R.id.brand_recycler);

        // Each Intent is built once here and reused on every tap, so its extras never change after
        // onCreate.
        open(R.id.dashboard_search, new Intent(getApplicationContext(), SearchProductFragment.class));
        open(R.id.dashboard_filter, new Intent(getApplicationContext(), FilterActivity.class));
        open(R.id.dashboard_contact_us, new Intent(getApplicationContext(), Contact_us.class));
        open(R.id.dashboard_orders, new Intent(getApplicationContext(), order.class));
        open(R.id.dashboard_invoices, new Intent(getApplicationContext(), Invoice.class));
        open(R.id.dashboard_help, new Intent(getApplicationContext(), Help.class));
        open(R.id.view_all_topselling, new Intent(getApplicationContext(), View_allActivity.class));
        open(R.id.view_all_mostview, new Intent(getApplicationContext(), View_allMostviewActivity.class));
        // Bands go as strings: 0 to 10000, 10000 to 20000 and 20000 to 100000, each with a header
        // for the list; adjacent bands share their edge value.
        open(R.id.shop_price_low, new Intent(getApplicationContext(), Shop_byPriceActivity.class).putExtra("min", "0").putExtra("max", "10000").putExtra("header", "Under 10000"));
        open(R.id.shop_price_mid, new Intent(getApplicationContext(), Shop_byPriceActivity.class).putExtra("min", "10000").putExtra("max", "20000").putExtra("header", "10000 - 20000"));
        open(R.id.shop_price_high, new Intent(getApplicationContext(), Shop_byPriceActivity.class).putExtra("min", "20000").putExtra("max", "100000").putExtra("header", "Above 20000"));
        // Six buyback list screens, each opened with no extras.
        open(R.id.dashboard_buyback_placed, new Intent(getApplicationContext(), RetailerTelvanixInvoice.class));
        open(R.id.dashboard_buyback_confirmed, new Intent(getApplicationContext(), RetailerTelvanix_order.class));
        open(R.id.dashboard_buyback_confirm_list, new Intent(getApplicationContext(), Retailer_confirmList.class));
        open(R.id.dashboard_buyback_verified, new Intent(getApplicationContext(), Retailer_verify_data.class));
        open(R.id.dashboard_buyback_paid, new Intent(getApplicationContext(), RetailerPaid.class));
        open(R.id.dashboard_buyback_unpaid, new Intent(getApplicationContext(), RetailerUnPaidlist.class));
        open(R.id.dashboard_business, new Intent(getApplicationContext(), Retalier_Windows_Detail.class));
        // The buyback lists and the business window are the retailer's.
        if (user_role.equalsIgnoreCase("customer"))
            findViewById(R.id.dashboard_buyback).setVisibility(View.GONE);
        open(R.id.home_my_profile, new Intent(getApplicationContext(), UserProfile.class).putExtra("getvalue", "comingfromdifferent"));

        findViewById(R.id.home_my_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the system app-details page for the package written into the URI; if
                    // no activity can show it, the exception is swallowed and the tap does
                    // nothing. This tile skips the connection check.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:in.telvanix.telvanix_freeversion"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                }
            }
        });

        // Customers load Const.cust_getHomeSlider and every other role, including "N/A", loads
        // Const.home_slider; both replies go through the same parser.
        if (user_role.equalsIgnoreCase("customer"))
            loaddata(Const.cust_getHomeSlider);
        else
            loaddata(Const.home_slider);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count may have changed on another screen.
        invalidateOptionsMenu();
    }

    /** A tap on the view opens the intent's screen, when connected. */
    private void open(int id, final Intent intent) {
        // The connection is tested at tap time, so a tile wired while offline still opens once the
        // device is back online; offline taps only show a toast.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The 14 values of a home list product, in the order of Top_mobilepick_model's constructor. */
    private static String[] product(JSONObject o) {
        // optString yields an empty string for a missing key, so every product gets 14 values even
        // when fields are absent; the same order fills all five product models below.
        String[] keys = {"brand_name", "image3", "id", "sku_id", "category_id", "name", "dist_price", "price", "cust_price", "mrp", "quantity", "internal_memory", "color", "off_per"};
        String[] v = new String[keys.length];
        for (int k = 0; k < keys.length; k++) {
            v[k] = o.optString(keys[k]);
        }
        return v;
    }

    private void show(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // A fresh horizontal LinearLayoutManager on each call, because one layout manager cannot
        // serve two RecyclerViews.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loads the home reply (the role goes along) and fills the slider and every list from it.
     */
    private void loaddata(String url) {
        // Closed first in both listeners, so it goes away on any reply or failure.
        Const.showProgress(Dashboard.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("dashboard", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // With the error flag set nothing is parsed, but the adapters below
                            // are still set, on empty lists.
                            if (!obj.optBoolean("error")) {
                                // Each getJSONArray throws on a missing key and ends parsing
                                // there. With no hotDeals key, for example, slider, top selling
                                // and most viewed fill, while hot deals, limited stock, season and
                                // brands stay empty.
                                JSONArray a = obj.getJSONArray("slider");
                                for (int i = 0; i < a.length(); i++) {
                                    // Each slide is a full image URL: base_path1, then slider/,
                                    // then the file name.
                                    slider_list.add(new SliderUtils(Const.base_path1 + "slider/" + a.getJSONObject(i).optString("image")));
                                }
                                a = obj.getJSONArray("Top10selling");
                                for (int i = 0; i < a.length(); i++) {
                                    // v[0] to v[13] follow the keys in product, from brand_name to
                                    // off_per, so a change to a constructor's order needs the key
                                    // array changed too.
                                    String[] v = product(a.getJSONObject(i));
                                    topmobilepick_list.add(new Top_mobilepick_model(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13]));
                                }
                                // Most viewed, hot deals, limited stock and season repeat the same
                                // pattern, each with its own reply key and model class.
                                a = obj.getJSONArray("mostviewedProducts");
                                for (int i = 0; i < a.length(); i++) {
                                    String[] v = product(a.getJSONObject(i));
                                    mostview_list.add(new Mostview_model(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13]));
                                }
                                a = obj.getJSONArray("hotDeals");
                                for (int i = 0; i < a.length(); i++) {
                                    String[] v = product(a.getJSONObject(i));
                                    hot_deal_list.add(new Hot_deal_model(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13]));
                                }
                                a = obj.getJSONArray("limitedStock");
                                for (int i = 0; i < a.length(); i++) {
                                    String[] v = product(a.getJSONObject(i));
                                    limitedstock_list.add(new LimitedStock_model(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13]));
                                }
                                a = obj.getJSONArray("seasonBestBargain");
                                for (int i = 0; i < a.length(); i++) {
                                    String[] v = product(a.getJSONObject(i));
                                    season_list.add(new Season_best_bargain_model(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13]));
                                }
                                a = obj.getJSONArray("brands");
                                for (int i = 0; i < a.length(); i++) {
                                    JSONObject c = a.getJSONObject(i);
                                    // Brands have their own three keys, brand, logo and id, and do
                                    // not use product.
                                    brand_list.add(new Cashify_Mobile_Series_product_Model(c.optString("brand"), c.optString("logo"), c.optString("id")));
                                }
                            }
                        } catch (Exception e) {
                            // Rows added before the exception stay in their lists and are shown
                            // below.
                            Log.e("dashboard", "home reply", e);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                        // Outside the try, so the adapters are set after a success, an error reply
                        // and a parse failure alike; each list shows whatever was appended to it.
                        dashboard_slider.setAdapter(new ViewPagerAdapterr(slider_list, context));
                        show(topselling_recycler, new Top_mobilepick_adapter(getApplicationContext(), R.layout.topmobilepick_listingitem, topmobilepick_list));
                        show(mostview_recycler, new Mostview_adapter(getApplicationContext(), R.layout.mostview_listing, mostview_list));
                        show(hotdeal_recycler, new Hot_deal_adapter(getApplicationContext(), R.layout.hotdeal_listingitem, hot_deal_list));
                        show(limitedstock_recycler, new LimitedStock_Adapter(getApplicationContext(), R.layout.limitedstock_listing, limitedstock_list));
                        show(season_recycler, new Season_best_bargain_adapter(getApplicationContext(), R.layout.season_bestbargain_listingitem, season_list));
                        show(brand_recycler, new Dashboard_brand_listing_Adapter(getApplicationContext(), R.layout.dashboard_brand_listing_item, brand_list));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        // The first matching type wins; a VolleyError of any other type only
                        // closes the dialog. No adapter is set on this path, so the slider and
                        // lists stay empty.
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
                Map<String, String> params = new HashMap<>();
                // Only the role is sent; nothing in this request identifies the user.
                params.put("role", user_role);
                return params;
            }
        };
        // Queued on the shared queue; Volley delivers the reply later on the main thread, where
        // the listeners update the views.
        AppController.getInstance(Dashboard.this).addToReqQueue(stringRequest);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu shows and again after each invalidateOptionsMenu, so the cart item
        // gets the current static count.
        NotificationCountSetClass.setAddToCart(getApplicationContext(), menu.findItem(R.id.action_cart), notificationCountCart);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflated once; later count changes only re-run onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Offline taps show a toast and fall through to super, so the tap is reported as
        // unhandled.
        if (item.getItemId() == R.id.action_cart) {
            if (Const.CheckInternetConnection(context)) {
                // The cart screen opens without extras.
                startActivity(new Intent(getApplicationContext(), Item.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                return true;
            } else
                Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
