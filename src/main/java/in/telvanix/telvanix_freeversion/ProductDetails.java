/*
 * Shows one product's details and lets the user put it in the cart. onCreate reads the saved user
 * id and role and the product id and stock count from the Intent extras. It then asks either the
 * customer or the general details endpoint, chosen by role, and hands each product entry to
 * setNames, which fills the views, builds a three-image pager and starts a Timer that turns its
 * pages. The two bottom buttons post the typed quantity to the matching add-to-cart endpoint. On
 * success the shared Dashboard.notificationCountCart goes up by one, is saved in the
 * "cart_counter" preferences and is redrawn on the menu's cart badge, and the buy variant then
 * opens Item.
 */
package in.telvanix.telvanix_freeversion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.smarteist.autoimageslider.SliderLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the layout's Toolbar as the support action bar, so the dashboard menu with its cart badge
 * is shown here. Every request below is queued through AppController, and its listeners write
 * straight into this instance's views and fields.
 */
public class ProductDetails extends AppCompatActivity {

    RecyclerView details;

    /**
     * Saved user id from the "Regiter_id" preferences, or "N/A" when none is saved. Every
     * add-to-cart request sends it as "id".
     */
    String uid;
    /**
     * Role from the same preferences. "customer", in any letter case, selects the cust_ endpoints.
     * Any other value, including the "N/A" default, selects the general endpoints, for both
     * details and cart requests.
     */
    String user_role;
    private Fragment Fr;
    /**
     * Static, so it is shared by every ProductDetails instance. It is set only when a detail
     * response is parsed; the cart buttons send the ID extra instead.
     */
    public static String mobileid, unique;

   /**
    * text_action_bottom1 adds to the cart and stays on this screen. text_action_bottom2 adds and
    * then opens Item. Only text_action_bottom1 is hidden when the stock is zero or the price is
    * "0".
    */
   Button view,text_action_bottom1,text_action_bottom2;

    ViewPager viewPager;
    SliderLayout sliderLayout;
    TextView sizee,storage,storage_sto,screen,os,Rammmm,stoo,stooo,OSS,Batteryy,Camm,proo,mrp,Ramm,networkk,warranty,warrantyhead,Simm,battery,cameraa,newtwok,processor,product_sim,product_color, easypaymentoptionhead1,easypaymentoptionhead2,productdetailshead,pr,mobilename,text_6months,easypaymentoptionhead,sv,mobile_desc_heading,text_gone,text_gone1,pprice;
      ImageView image_next,image_pre,back,image2,image3,image4;
    LinearLayout set_color,ram_check,storage_check,refirbished_openbox_linear,refirbished_valueplus_linear,refirbished_superb_linear;
    Context context;
    /**
     * Created in setNames, where any earlier Timer is cancelled first, and cancelled again in
     * onDestroy. It stays null until a details response reaches setNames.
     */
    Timer timer;
    /**
     * The page the auto-advance shows next; the arrows set it after their move. It goes back to 0
     * when it reaches 3, because the pager holds three images.
     */
    int currentPage = 0;
    final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 9000;
    /**
     * Counter behind increaseInteger and decreaseInteger, starting at 1. It is never read back
     * from displayInteger. If the user types 5 and then taps plus, the field shows 2, not 6.
     */
    int minteger = 1;
    /**
     * The bottom buttons send its trimmed text unchanged as "qty". Nothing checks that it is a
     * number or positive before the request goes out.
     */
    EditText displayInteger;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // Kept so the click listeners created below can build Toasts and pass a Context to
        // Const.CheckInternetConnection.
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp);
        toolbar.setNavigationIcon(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow acts like the back key and adds the same slide transition that the
        // forward navigations in this class use.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Called after onBackPressed, so the slide animation replaces the default
                // transition of the closing activity.
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        // With nothing saved, both values become "N/A". That role is not "customer", so the
        // general details and cart requests are used.
        SharedPreferences sh1 = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = sh1.getString("user_id", "N/A");
        user_role = sh1.getString("user_role", "N/A");
        // getExtras returns null when the starting Intent carries no extras, and the next line
        // would then throw. Callers must supply "ID", which is sent as product_id in every details
        // and cart request.
        Bundle bundle = this.getIntent().getExtras();
        final String key = bundle.getString("ID");
        // May be null or non-numeric. The try block below handles both by leaving the add button
        // visible.
        String qty=bundle.getString("Qty_Stock");

        storage_sto = (TextView) findViewById(R.id.storage_sto);
        screen   = (TextView) findViewById(R.id.screen);
        os  = (TextView) findViewById(R.id.os);
        text_6months    = (TextView) findViewById(R.id.text_6months);
        battery      = (TextView) findViewById(R.id.battery);
        newtwok      = (TextView) findViewById(R.id.newtwok);
        cameraa       = (TextView) findViewById(R.id.cameraa);
        processor        = (TextView) findViewById(R.id.processor);
        set_color         = (LinearLayout) findViewById(R.id.set_color);
        product_sim       = (TextView) findViewById(R.id.product_sim);
        productdetailshead   = (TextView) findViewById(R.id.productdetailshead);
        warranty         = (TextView) findViewById(R.id.warranty);
        warrantyhead      = (TextView) findViewById(R.id.warrantyhead);
        easypaymentoptionhead  = (TextView) findViewById(R.id.easypaymentoptionhead);
        easypaymentoptionhead1  = (TextView) findViewById(R.id.easypaymentoptionhead1);
        easypaymentoptionhead2 = (TextView) findViewById(R.id.easypaymentoptionhead2);
        image_next      = (ImageView) findViewById(R.id.image_next);
        image_pre      = (ImageView) findViewById(R.id.image_pre);
        viewPager     = (ViewPager) findViewById(R.id.view_pg);
        product_color        = (TextView) findViewById(R.id.product_color);
        back         = (ImageView) findViewById(R.id.back);
        pr            = (TextView) findViewById(R.id.pr);
        sv         = (TextView) findViewById(R.id.sv);
        mobile_desc_heading    = (TextView) findViewById(R.id.mobile_desc_heading);
        mrp                = (TextView) findViewById(R.id.mrp);
        networkk           =(TextView) findViewById(R.id.Networkk);
        Simm = (TextView) findViewById(R.id.Simmtype);
        Ramm = (TextView) findViewById(R.id.Ramm);
        stoo =(TextView) findViewById(R.id.stoo);
        proo =(TextView) findViewById(R.id.proo);
        refirbished_openbox_linear =(LinearLayout)findViewById(R.id.refirbished_openbox_linear);
        refirbished_valueplus_linear =(LinearLayout)findViewById(R.id.refirbished_valueplus_linear);
        refirbished_superb_linear =(LinearLayout)findViewById(R.id.refirbished_superb_linear);
        image2=(ImageView)findViewById(R.id.image2);
        mobilename            = (TextView) findViewById(R.id.mobilename);

        pprice             = (TextView) findViewById(R.id.pprice);

        displayInteger=(EditText)findViewById(R.id.integer_number);
        text_action_bottom2=(Button)findViewById(R.id.text_action_bottom2);
        text_action_bottom1= (Button) findViewById(R.id.text_action_bottom1);
        text_gone = (TextView) findViewById(R.id.text_gone);
        text_gone1= (TextView) findViewById(R.id.text_gone1);

        ShimmerFrameLayout container =
                findViewById(R.id.shimmer_view_container);
        // Starts the shimmer effect of the placeholder container while the details load.
        container.startShimmer();


        // Stock check before any data arrives. "0" or "00" parse to zero and show "Out Of Stock"
        // with the add button hidden, while the buy button stays visible. "5" shows the button. A
        // null or non-numeric value throws inside parseInt, and the catch shows the button too.
        try {
        if (Integer.parseInt(qty) == 0) {
            text_gone.setText("Out Of Stock");
            text_gone.setVisibility(View.VISIBLE);
            text_gone1.setVisibility(View.GONE);
            text_action_bottom1.setVisibility(View.GONE);
        }else{text_action_bottom1.setVisibility(View.VISIBLE);}
        }catch(Exception e){text_action_bottom1.setVisibility(View.VISIBLE);}

        // Chooses the details endpoint by role. Both requests parse the same JSON shape and end in
        // setNames, so only the URL differs.
        if (user_role.equalsIgnoreCase("customer")) {
            customer_viewdata(key);
        } else {
            viewdata(key);
        }

        // Adds the typed quantity to the cart and stays here. The role chooses customer_data or
        // data on each click, not once at startup.
        text_action_bottom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked on every click. When it is false only the Toast appears and no request
                // is queued.
                boolean check = Const.CheckInternetConnection(context);
                if (check) {
                            if (user_role.equalsIgnoreCase("customer")) {

                        // key is the "ID" extra captured from onCreate, not the static mobileid,
                        // so the product id sent does not depend on the details response.
                        customer_data(displayInteger.getText().toString().trim(),key);
                                 } else {
                                data(displayInteger.getText().toString().trim(),key);
                                     }


                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Same checks as the add button, but the buynow requests open Item after a successful add.
        text_action_bottom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean check = Const.CheckInternetConnection(context);
                if (check) {
                        if (user_role.equalsIgnoreCase("customer")) {
                            customer_data_buynow(displayInteger.getText().toString().trim(),key);
                        } else {
                            data_buynow(displayInteger.getText().toString().trim(),key);

                        }


                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Add-to-cart for roles other than customer, posting to Const.addcart. It differs from data
     * only in opening Item after success, so the user lands on the cart.
     */
    private void data_buynow(final String qty,final String val) {

        // Dismissed first in both the response and error listeners, so a parse failure or network
        // error does not leave it showing.
        Const.showProgress(this);

        StringRequest request = new StringRequest(StringRequest.Method.POST, Const.addcart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Const.dismisProgress();
                Log.i("qty", response);
                try {

                    Log.i("qtycheck", response);
                    // The constructor throws on a body that is not a JSON object, and the catch
                    // then shows the parsing Toast.
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean returns false when "error" is missing or not a boolean, so a
                    // reply without the key is treated as success. A reply of {"error":true} takes
                    // the error branch.
                    boolean errorcheck = jsonObject.optBoolean("error");
                    if (errorcheck == false) {

                            // Goes up by one per successful request, whatever qty was sent; 3
                            // units still add 1. The order matters: setNotifyCount gets the new
                            // value, then invalidateOptionsMenu triggers onPrepareOptionsMenu to
                            // redraw the badge, then the value is stored as text under
                            // "count_cart".
                            Dashboard.notificationCountCart++;
                            NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                            invalidateOptionsMenu();
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit();
                            editor.putString("count_cart", String.valueOf(Dashboard.notificationCountCart));
                            editor.apply();
                            Toast.makeText(getApplicationContext(), "Item added to cart.", Toast.LENGTH_SHORT).show();
                        // Reached only when the add succeeded. On an error reply the user stays on
                        // this screen with the message.
                        startActivity(new Intent(getApplicationContext(), Item.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    } else if (errorcheck==true) {
                        // getString throws when "error_msg" is absent. The catch then
                        // shows a generic parsing message instead.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Volley's NoConnectionError extends NetworkError, so it is caught by this first
                // branch. Error types not listed here show no Toast, though the progress is still
                // dismissed above.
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
                Map<String, String> param = new HashMap<>();
                param.put("qty",qty);
                param.put("product_id",val);
                param.put("id",uid);
                return param;

            }
        };

        // Queues the request and returns at once. The outcome arrives later in one of the two
        // listeners above.
        AppController.getInstance(this).addToReqQueue(request);

    }

    /**
     * Details request for the customer role against Const.cust_product_details. The parameters and
     * parsing match viewdata, so the two must be changed together.
     */
    private void customer_viewdata(final String key) {
        Const.showProgress(this);
        StringRequest request = new StringRequest(StringRequest.Method.POST, Const.cust_product_details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Const.dismisProgress();
                Log.i("fetchdetail4", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws when "product" is missing or is not an array, which
                    // leads to the parsing Toast. An empty array never calls setNames, so no Timer
                    // or pager adapter is created.
                    JSONArray array = jsonObject.getJSONArray("product");

                    for (int i = 0; i < array.length(); i++) {
                        // optJSONObject returns null for an entry that is not an object. The
                        // optString call on the next line then throws, and the catch shows the
                        // parsing Toast.
                        JSONObject jsonObject1 = array.optJSONObject(i);
                        ProductDetails.mobileid = jsonObject1.optString("id");
                        String off_per = jsonObject1.optString("off_per");
                        final String mrp = jsonObject1.optString("mrp");
                        final String name = jsonObject1.optString("name");
                        final String image = jsonObject1.optString("image");
                        final String image1 = jsonObject1.optString("image1");
                        final String image2 = jsonObject1.optString("image2");
                        final String image3 = jsonObject1.optString("image3");
                        final String price = jsonObject1.optString("price");
                        final String os = jsonObject1.optString("os");
                        final String display_size = jsonObject1.optString("display_size");
                       final String ram = jsonObject1.optString("ram");
                        final String sim_type = jsonObject1.optString("sim_type");
                        final String internal_memory = jsonObject1.optString("internal_memory");

                       final String battery_capacity = jsonObject1.optString("battery_capacity");
                       // The "internet_connectivity" key feeds the network row in setNames.
                       final String network_type_2g_3g_4g = jsonObject1.optString("internet_connectivity");
                        final    String primery_camera = jsonObject1.optString("primery_camera");
                      final  String rear_camera = jsonObject1.optString("rear_camera");

                       final String color = jsonObject1.optString("color");

                        final String processor = jsonObject1.optString("processor");
                       final String  category_id = jsonObject1.optString("category_id");

                        // Each array entry overwrites mobileid and calls setNames again, so the
                        // last product in the array decides what is shown.
                        setNames(name, image, price, os, display_size, ram, internal_memory, battery_capacity, network_type_2g_3g_4g, primery_camera, rear_camera, sim_type, color, processor, mrp, off_per,image1,image2,image3,category_id);

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> param = new HashMap<>();
                // The body carries API=products and the product id from the "ID" extra.
                param.put("API", "products");
                param.put("product_id", key);
                Log.d("check_pid", key);
                return param;
            }
        };

        AppController.getInstance(this).addToReqQueue(request);

    }

    /**
     * Customer version of data_buynow, posting to Const.cust_addTocart with the same qty,
     * product_id and id parameters and the same success steps, including opening Item.
     */
    private void customer_data_buynow(final String qty, final String pid) {
        Const.showProgress(this);

        StringRequest request = new StringRequest(StringRequest.Method.POST, Const.cust_addTocart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Const.dismisProgress();
                Log.i("qty", response);
                try {

                    Log.i("qtycheck", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean errorcheck = jsonObject.optBoolean("error");
                    if (errorcheck == false) {
                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        invalidateOptionsMenu();
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit();
                        editor.putString("count_cart", String.valueOf(Dashboard.notificationCountCart));
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "Item added to cart.", Toast.LENGTH_SHORT).show();
                        // As in data_buynow, Item is opened only after the count is updated and
                        // saved, so the badge there can read the new value.
                        startActivity(new Intent(getApplicationContext(), Item.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    } else if (errorcheck==true) {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> param = new HashMap<>();
                param.put("qty", qty);
                param.put("product_id", pid);
                param.put("id", uid);
                return param;
            }
        };

        AppController.getInstance(this).addToReqQueue(request);
    }



    /**
     * Cancelling stops further ticks from posting Update to the Handler after the activity is
     * gone. The null check covers an activity closed before any details response created a Timer.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs after each invalidateOptionsMenu call in the success branches, so the badge always
     * shows the current shared count.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemCart = menu.findItem(R.id.action_cart);
        // Receives whatever findItem returns for action_cart in the dashboard menu inflated below.
        NotificationCountSetClass.setAddToCart(getApplicationContext(), itemCart, Dashboard.notificationCountCart);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true makes the inflated dashboard menu, with its cart item, visible.
        return true;
    }

    /**
     * Only the cart item is handled here. It opens Item when connected and returns true; when not
     * connected it shows a Toast and falls through to the superclass like any other item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();

        if (i == R.id.action_cart) {
            boolean check = Const.CheckInternetConnection(context);
            if (check) {
                startActivity(new Intent(getApplicationContext(), Item.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                return true;
            } else {
                Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }




    /**
     * Adds to the cart through Const.addcart with no progress dialog, and opens Item on success
     * without calling invalidateOptionsMenu. Volley errors and parse failures produce no message
     * at all.
     */
    private void data1(final String qty, final String pid) {

        StringRequest request = new StringRequest(StringRequest.Method.POST, Const.addcart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qtybuy", response);
                try {

                    Log.i("qtybuty", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean errorcheck = jsonObject.optBoolean("error");
                    if (errorcheck == false) {

                        final Intent intent = new Intent(getApplicationContext(), Item.class);
                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);

                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit();
                        editor.putString("count_cart", String.valueOf(Dashboard.notificationCountCart));
                        editor.apply();

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    } else if (errorcheck==true) {
                        // The error message uses a long Toast with the toast_drawable background,
                        // unlike the short plain Toasts of the other cart methods.
                        Toast toast = Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg") , Toast.LENGTH_LONG);
                        View toastView = toast.getView();
                        toastView.setBackgroundResource(R.drawable.toast_drawable);
                        toast.show();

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
                Map<String, String> param = new HashMap<>();
                param.put("qty", qty);
                param.put("product_id", pid);
                param.put("id", uid);
                return param;
            }
        };
        AppController.getInstance(this).addToReqQueue(request);

    }


    /**
     * Customer version of data1 against Const.cust_addTocart. It has the same silent error
     * handling and the same jump to Item on success.
     */
    private void customer_data1(final String qty, final String pid) {

        StringRequest request = new StringRequest(StringRequest.Method.POST, Const.cust_addTocart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qtybuy", response);
                try {

                    Log.i("qtybuty", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean errorcheck = jsonObject.optBoolean("error");
                    if (errorcheck == false) {

                        final Intent intent = new Intent(getApplicationContext(), Item.class);
                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);

                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit();
                        editor.putString("count_cart", String.valueOf(Dashboard.notificationCountCart));
                        editor.apply();

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    } else if (errorcheck==true) {
                        Toast toast = Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg") , Toast.LENGTH_LONG);
                        View toastView = toast.getView();
                        toastView.setBackgroundResource(R.drawable.toast_drawable);
                        toast.show();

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
                Map<String, String> param = new HashMap<>();
                param.put("qty", qty);
                param.put("product_id", pid);
                param.put("id", uid);
                return param;
            }
        };
        AppController.getInstance(this).addToReqQueue(request);

    }

    /**
     * Customer add-to-cart used by text_action_bottom1. It stays on this screen and only updates
     * the badge and saved count after success.
     */
    private void customer_data(final String qty, final String pid) {
        Const.showProgress(this);

        StringRequest request = new StringRequest(StringRequest.Method.POST, Const.cust_addTocart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Const.dismisProgress();
                Log.i("qty", response);
                try {

                    Log.i("qtycheck", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean errorcheck = jsonObject.optBoolean("error");
                    if (errorcheck == false) {
                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        invalidateOptionsMenu();
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit();
                        editor.putString("count_cart", String.valueOf(Dashboard.notificationCountCart));
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "Item added to cart.", Toast.LENGTH_SHORT).show();

                    } else if (errorcheck==true) {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> param = new HashMap<>();
                param.put("qty", qty);
                param.put("product_id", pid);
                param.put("id", uid);
                return param;
            }
        };

        AppController.getInstance(this).addToReqQueue(request);
    }

    /**
     * Add-to-cart for roles other than customer, used by text_action_bottom1. It posts to
     * Const.addcart and stays on screen after success.
     */
    private void data(final String qty, final String pid) {
        Const.showProgress(this);

        StringRequest request = new StringRequest(StringRequest.Method.POST, Const.addcart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Const.dismisProgress();
                Log.i("qty", response);
                try {

                    Log.i("qtycheck", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean errorcheck = jsonObject.optBoolean("error");
                    if (errorcheck == false) {
                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        invalidateOptionsMenu();
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit();
                        editor.putString("count_cart", String.valueOf(Dashboard.notificationCountCart));
                        editor.apply();
                        Toast.makeText(getApplicationContext(), "Item added to cart.", Toast.LENGTH_SHORT).show();

                    } else if (errorcheck==true) {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> param = new HashMap<>();
                param.put("qty", qty);
                param.put("product_id", pid);
                param.put("id", uid);
                return param;
            }
        };

        AppController.getInstance(this).addToReqQueue(request);
    }

    /**
     * Details request for roles other than customer against Const.detail. Each product entry goes
     * to setNames, and each entry also overwrites mobileid.
     */
    private void viewdata(final String key) {

        Const.showProgress(this);
        StringRequest request = new StringRequest(StringRequest.Method.POST, Const.detail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Const.dismisProgress();
                Log.i("fetchdetail4", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("product");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject1 = array.optJSONObject(i);
                        ProductDetails.mobileid = jsonObject1.optString("id");
                        String off_per = jsonObject1.optString("off_per");
                        final String mrp = jsonObject1.optString("mrp");
                        final String name = jsonObject1.optString("name");
                        final String image = jsonObject1.optString("image");
                        final String image1 = jsonObject1.optString("image1");
                        final String image2 = jsonObject1.optString("image2");
                        final String image3 = jsonObject1.optString("image3");
                        final String price = jsonObject1.optString("price");
                        final String os = jsonObject1.optString("os");
                        final String display_size = jsonObject1.optString("display_size");
                       final String ram = jsonObject1.optString("ram");
                        final String sim_type = jsonObject1.optString("sim_type");
                        final String internal_memory = jsonObject1.optString("internal_memory");

                       final String battery_capacity = jsonObject1.optString("battery_capacity");
                       final String network_type_2g_3g_4g = jsonObject1.optString("internet_connectivity");
                        final    String primery_camera = jsonObject1.optString("primery_camera");
                      final  String rear_camera = jsonObject1.optString("rear_camera");

                       final String color = jsonObject1.optString("color");

                        final String processor = jsonObject1.optString("processor");
                       final String  category_id = jsonObject1.optString("category_id");

                        setNames(name, image, price, os, display_size, ram, internal_memory, battery_capacity, network_type_2g_3g_4g, primery_camera, rear_camera, sim_type, color, processor, mrp, off_per,image1,image2,image3,category_id);

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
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
                Map<String, String> param = new HashMap<>();
                param.put("API", "products");
                param.put("product_id", key);
                Log.d("check_pid", key);
                return param;
            }
        };

        AppController.getInstance(this).addToReqQueue(request);

    }


    /**
     * Fills the views from one product and rebuilds the pager, its arrows and the Timer. Because
     * it can run more than once, it cancels the earlier Timer and replaces the adapter and the
     * click listeners each time.
     */
    @SuppressLint("SetTextI18n")
    private void setNames(final String name, final String image, final String price, final String os, final String display_size, final String ram, final String internal_memory, final String battery_capacity, final String network_type_2g_3g_4g, final String primery_camera, final String rear_camera, final String sim_type, final String color, final String processor, final String mrp, final String off_per, final String image1, final String image2, final String image3, final String category_id) {

        // Shown exactly as the server sent it, without formatting or a currency sign.
        pprice.setText(price);

        try {
            // An exact string match, so "0.00" does not count as out of stock. The else-if keeps
            // the add button hidden when onCreate already showed "Out Of Stock" for a zero stock
            // count. The catch repeats those two branches.
            if (price.equalsIgnoreCase("0")) {
                text_gone.setText("Out Of Stock");
                text_gone.setVisibility(View.VISIBLE);
                text_gone1.setVisibility(View.GONE);
                text_action_bottom1.setVisibility(View.GONE);
           } else if (text_gone.getVisibility()==View.VISIBLE) {

               text_action_bottom1.setVisibility(View.GONE);
            }else{text_action_bottom1.setVisibility(View.VISIBLE);}
        }catch(Exception e){if (text_gone.getVisibility()==View.VISIBLE) {

            text_action_bottom1.setVisibility(View.GONE);
        }else{text_action_bottom1.setVisibility(View.VISIBLE);}}
        // off_per joined with "% off": "20" gives "20% off", and an empty value gives "% off".
        // Whether the row shows depends on mrp below.
        pr.setText(off_per +"% off");

        // Name and storage joined with " - ": "A" and "64 GB" give "A - 64 GB", and an empty
        // storage leaves a trailing " - ".
        mobilename.setText(name+" - "+internal_memory);

        // Fixed payment lines, each prefixed with the bullet string resource.
        easypaymentoptionhead1.setText(getString(R.string.bullet)+" Cash On Delivery (COD)");
        easypaymentoptionhead2.setText(getString(R.string.bullet)+" Net Banking and Credit/ Debit/ ATM card");
        // optString returns "" for a missing key, so an absent field hides its row. No branch here
        // sets these rows VISIBLE, so a row hidden by one call stays hidden when a later call
        // brings a value.
        if (sim_type.equalsIgnoreCase("")){product_sim.setVisibility(View.GONE);}else{product_sim.setText(getString(R.string.bullet)+" Sim Type : " + sim_type);}
        // The colour is lower-cased and shown without a bullet, unlike the other rows.
        if (color.equalsIgnoreCase("")){product_color.setVisibility(View.GONE);}else{product_color.setText("Color : " + color.toLowerCase());}
        if (battery_capacity.equalsIgnoreCase("")){battery.setVisibility(View.GONE);}else{battery.setText(getString(R.string.bullet)+" Battery : " + battery_capacity);}
        if (processor.equalsIgnoreCase("")){this.processor.setVisibility(View.GONE);}else{this.processor.setText(getString(R.string.bullet)+" Procesor  : " + processor);}
        if (network_type_2g_3g_4g.equalsIgnoreCase("")){newtwok.setVisibility(View.GONE);}else{newtwok.setText(getString(R.string.bullet)+" Network  : " + network_type_2g_3g_4g);}
        // Only primery_camera decides visibility. rear_camera is appended after "|" even when
        // empty, so "13MP" with no rear value shows "13MP|".
        if (primery_camera.equalsIgnoreCase("")){cameraa.setVisibility(View.GONE);}else{cameraa.setText(getString(R.string.bullet)+" Camera  : " + primery_camera+"|"+rear_camera);}
        if (os.equalsIgnoreCase("")){this.os.setVisibility(View.GONE);}else{this.os.setText(getString(R.string.bullet)+" OS : " + os);}
        if (internal_memory.equalsIgnoreCase("")){storage_sto.setVisibility(View.GONE);}else{storage_sto.setText(getString(R.string.bullet)+" Storage : " + internal_memory);}
        if (display_size.equalsIgnoreCase("")){screen.setVisibility(View.GONE);}else{screen.setText(getString(R.string.bullet)+" Screen Size : " + display_size);}
        // An empty or non-numeric mrp counts as zero, so the pager, the timer and the category
        // banners are still set up. A positive mrp shows the struck price and the discount, zero
        // hides both, and a negative value leaves their visibility unchanged.
        float mrp_value = Const.parseMrp(mrp);
        if (mrp_value>0){this.mrp.setVisibility(View.VISIBLE); pr.setVisibility(View.VISIBLE);}else if (mrp_value==0){this.mrp.setVisibility(View.GONE); pr.setVisibility(View.GONE);}
        // The text and the strike-through are set whether or not the row is visible. The OR keeps
        // the flags already on the paint.
        this.mrp.setText(mrp);this.mrp.setPaintFlags(this.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Pages run in reverse field order: page 0 shows image3 and page 2 shows image1. The
        // "image" field is not used in the pager. An empty field gives Const.base_path alone as
        // that page's path.
        final String[] img = new String[]{
                Const.base_path + image3,
                Const.base_path + image2,
                Const.base_path + image1};

        // A new adapter on each call sets the pager's pages again from this product's three paths.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(ProductDetails.this, img);
        viewPager.setAdapter(viewPagerAdapter);

        image_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The arrows also check the connection and only show a Toast when it is false,
                // even though they just change pages.
                boolean check = Const.CheckInternetConnection(context);
                if (check) {
                    // One page back from the page shown (none before the first); the
                    // auto-advance goes on from there.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    // Example: on page 2, one tap back shows page 1 and sets currentPage to 2, so
                    // the next tick shows page 2 again. On page 0 the page stays 0 and currentPage
                    // becomes 1.
                    currentPage = viewPager.getCurrentItem() + 1;
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }

        });

        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean check = Const.CheckInternetConnection(context);
                if (check) {
                    // One page on from the page shown, from the last back to the first.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % 3, true);
                    // Example: on page 2 the arrow shows page 0 and sets currentPage to 1, so the
                    // next tick moves on to page 1.
                    currentPage = viewPager.getCurrentItem() + 1;
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }

        });

        // Auto-advance the image pager periodically
        final Handler handler = new Handler();
        // Starting from currentPage 0, the ticks show pages 0, 1 and 2. The next tick finds 3,
        // resets it to 0 and shows page 0 again.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == 3) {
                    currentPage = 0;
                }
                // Post-increment shows the current value and then moves it one ahead for the next
                // tick.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // Timer fires on a background thread, so each tick only posts Update to the Handler, which
        // was created on the main thread where Volley delivers responses; the page change
        // therefore runs on the main thread. The first tick comes after DELAY_MS (1000 ms), then
        // every PERIOD_MS (9000 ms). Every call to setNames cancels the previous Timer and
        // schedules another in the timer field.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The three-argument Timer.schedule runs with fixed delay, so each gap is measured from
        // the previous run of this task. The task only posts, so it never waits for the page
        // change itself.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);




        // Compares the category as text, and only "7", "8" or "9" change anything. "7" and "9"
        // each show their own banner with a six-month warranty text, and "8" shows the open-box
        // banner with a no-warranty text. Any other id leaves the banners and warranty texts as
        // they were. Banners are only ever made visible, never hidden again.
        try {
            if (category_id.equalsIgnoreCase("7")) {
                refirbished_superb_linear.setVisibility(View.VISIBLE);
                warranty.setText(getString(R.string.bullet)+" Seller warranty of 6 months");
                text_6months.setText("Seller warranty of 6 months");

            }
            else if (category_id.equalsIgnoreCase("8")) {
                refirbished_openbox_linear.setVisibility(View.VISIBLE);
                warranty.setText(getString(R.string.bullet)+" No warranty for this product");
                text_6months.setText("No warranty for this product");
            }
            else if (category_id.equalsIgnoreCase("9")) {
                refirbished_valueplus_linear.setVisibility(View.VISIBLE);
                warranty.setText(getString(R.string.bullet)+" Seller warranty of 6 months");
                text_6months.setText("Seller warranty of 6 months");
            }

        }
        catch (Exception e){
        }
    }

    /**
     * Takes a View, the form a layout's android:onClick attribute needs. It has no upper limit and
     * shows the new count in displayInteger.
     */
    public void increaseInteger(View view) {
        minteger = minteger + 1;
        display(minteger);
    }


    /**
     * Clamped at 1: from 1 the count drops to 0 and is reset to 1, so the shown quantity never
     * goes below one.
     */
    public void decreaseInteger(View view) {
        minteger = minteger - 1;
        if (minteger < 1) {
            minteger = 1;
        }
        display(minteger);
    }


    private void display(int number) {
        // Concatenating with "" turns the int into text. It replaces whatever the user had typed
        // in the field.
        displayInteger.setText("" + number);
    }


}
