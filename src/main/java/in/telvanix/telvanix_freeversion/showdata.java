/*
 * Shows one product's details and adds it to the cart, choosing between two sets of server
 * endpoints by the stored user role. onCreate reads the user id and role from shared preferences
 * and the product ID from the intent, then queues a Volley POST for the details. When the response
 * arrives, setNames fills the text views, loads three image URLs into a ViewPager and starts a
 * timer that pages through them. The add-to-cart button posts the quantity in the EditText, which
 * the plus and minus handlers keep at 1 or more. On success it raises the cart counter held in
 * Dashboard, persists it, and the options menu shows it on the cart icon.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.smarteist.autoimageslider.SliderLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class showdata extends AppCompatActivity {
    TextView pprice,mrp,sizee,stoo,sv,stooo,Camm,Ramm,Batteryy,pr,Rammmm,mobilename,networkk,proo,product_color,OSS,Simm;
    SliderLayout sliderLayout;
    EditText displayInteger;
    /**
     * Written by the detail response; the add-to-cart button sends the ID extra instead. Because it
     * is static, its value outlives this activity instance.
     */
    public static String mobileid;
    String uid;
    private Fragment Fr;
    public static String unique;
    Button text_action_bottom1, text_action_bottom2, view;
    TextView mobile_desc_heading;
    RecyclerView details;
    String user_role;
    ImageView back;
    /**
     * Quantity shown in displayInteger. It starts at 1 and is kept at 1 or more by
     * decreaseInteger. It is never read back from the field, so a typed value is replaced on the
     * next plus or minus press.
     */
    int minteger = 1;
    ViewPager viewPager;
    /**
     * Index of the page that the next forward step will show, not the page on screen. The next
     * button and the timer post-increment it and wrap 3 back to 0.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 1000;
    final long PERIOD_MS = 9000;
    ImageView image2,image3, image4, image_next, image_pre;
    LinearLayout ram_check, storage_check;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailphone);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // User id and role saved under these keys. Both default to "N/A" when missing, and an
        // "N/A" role takes the non-customer branch below.
        SharedPreferences prefs5 = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs5.getString("user_id", "N/A");
        user_role=prefs5.getString("user_role","N/A");
        Intent in = getIntent();
        Bundle b = in.getExtras();
        String id = b.getString("ID");
        // The role check ignores case. Any role other than customer, including the default, uses
        // the detail and addcart endpoints instead of the customer ones.
        if (user_role.equalsIgnoreCase("customer")) {
            // This only queues the request. Volley delivers the response on the main thread after
            // onCreate returns, so the views bound below are already set when setNames uses them.
            customer_viewdata(id);
        }else{
            viewdata(id);
        }


        image_next = (ImageView) findViewById(R.id.image_next);
        image_pre = (ImageView) findViewById(R.id.image_pre);
        viewPager = (ViewPager) findViewById(R.id.view_pg);
        product_color = (TextView) findViewById(R.id.product_color);
        back = (ImageView) findViewById(R.id.back);
        pr = (TextView) findViewById(R.id.pr);
        sv = (TextView) findViewById(R.id.sv);
        mobile_desc_heading = (TextView) findViewById(R.id.mobile_desc_heading);
        mrp = (TextView) findViewById(R.id.mrp);
        networkk = (TextView) findViewById(R.id.Networkk);
        Simm = (TextView) findViewById(R.id.Simmtype);

        Ramm = (TextView) findViewById(R.id.Ramm);
        stoo = (TextView) findViewById(R.id.stoo);

        proo = (TextView) findViewById(R.id.proo);

        // Goes back to Dashboard in a new task and finishes this activity, so it is removed from
        // the back stack rather than left under the dashboard.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                showdata.this.overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                finish();

            }
        });

        image2 = (ImageView) findViewById(R.id.image2);

        mobilename = (TextView) findViewById(R.id.mobilename);

        pprice = (TextView) findViewById(R.id.pprice);

        displayInteger = (EditText) findViewById(R.id.integer_number);
        text_action_bottom2 = (Button) findViewById(R.id.text_action_bottom2);

        text_action_bottom1 = (Button) findViewById(R.id.text_action_bottom1);
        // Sends the quantity text as typed, trimmed, with the product ID from the intent extra.
        // The role picks customer_data or data; both keep the user on this screen and report
        // through a toast.
        text_action_bottom1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(user_role.equalsIgnoreCase("customer")){
                    customer_data(displayInteger.getText().toString().trim(),id);
                }else{
                    data(displayInteger.getText().toString().trim(),id);
                }
            }
        });
    }

    /**
     * Requests one product's details from the customer endpoint, with API=products and the product
     * id as form parameters. It renders each element of the returned "product" array through
     * setNames. A network failure shows Volley's error text in a toast.
     */
    private void customer_viewdata(final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_product_details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("fetchdetail4", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // getJSONArray throws if "product" is missing or is not an array. A body that
                    // is not JSON throws as well. Both cases land in the catch below and show the
                    // load-failure toast.
                    JSONArray jsonarray = jsonObject1.getJSONArray("product");

                    // Each element is rendered. setNames appends to most text views, so a
                    // two-element array would give concatenated names and specs, while the price
                    // and MRP fields keep the last element's values.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject product = jsonarray.optJSONObject(i);

                        String product_id=product.optString("id");
                        // mobileid is static and is overwritten for every element. The
                        // add-to-cart button sends the ID extra instead.
                        mobileid=product_id;
                        // optString returns an empty string for absent keys, so a missing field
                        // shows up as a blank inside the composed labels rather than failing.
                        String offper = product.optString("off_per");
                        String mrp = product.optString("mrp");
                        String pname1 = product.optString("name");
                        String image1 = product.optString("image");
                        String image1_1 = product.optString("image1");
                        String image1_2 = product.optString("image2");
                        String image1_3 = product.optString("image3");
                        String price = product.optString("price");
                        String sto = product.optString("os");
                        String siz = product.optString("display_size");
                        String RAMM = product.optString("ram");
                        String simmm = product.optString("sim_type");
                        String Stora = product.optString("internal_memory");
                        String Batteryy = product.optString("battery_capacity");
                        String networkk = product.optString("internet_connectivity");
                        String cmm = product.optString("primery_camera");
                        String cmmm = product.optString("rear_camera");
                        String color = product.optString("color");
                        String processor = product.optString("processor");
                        setNames(pname1,image1,price,sto,siz,RAMM,Stora,Batteryy,networkk,cmm,cmmm,simmm,color,processor,mrp,offper,image1_1,image1_2,image1_3);


                    }

                } catch (JSONException e) {
                    Toast.makeText(showdata.this, "Unable to load product details.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(showdata.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley sends these as a form-encoded POST body. The role changes only the URL; the
            // parameters are the same in viewdata.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("API", "products");
                params.put("product_id", id);
                return params;
            }
        };
        AppController.getInstance(showdata.this).addToReqQueue(stringRequest);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Redraws the cart badge from Dashboard.notificationCountCart whenever the menu is
        // prepared, so a count raised by an add-to-cart response appears on the icon.
        MenuItem cartitem = menu.findItem(R.id.action_cart);
        NotificationCountSetClass.setAddToCart(getApplicationContext(), cartitem, Dashboard.notificationCountCart);

        invalidateOptionsMenu();

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart icon opens the Item screen with the same slide animation used elsewhere here,
        // and returns true so the selection is not handled further.
        if (item.getItemId() == R.id.action_cart) {
            Intent in = new Intent(getApplicationContext(), Item.class);
            startActivity(in);
            this.overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds to the cart through the addcart endpoint and, unlike data, opens the Item screen on
     * success. A response whose "error" is false or absent counts as success, since optBoolean
     * defaults to false. The counter rises by one whatever qty is, e.g. qty "3" still takes it
     * from 2 to 3.
     */
    private void data1(final String qtybuy, final String buyid) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.addcart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qtybuy", response);
                try {

                    Log.i("qtybuty", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("error");

                    if (!status) {
                        Intent in = new Intent(showdata.this, Item.class);
                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);

                        // Stored as a string under count_cart in the cart_counter preferences
                        // file, so the count outlives the process. apply writes it in the
                        // background.
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE);
                        pref.edit().putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(in);
                        showdata.this.overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    } else if (status) {
                        // getString throws if error_msg is absent, and that exception goes to the
                        // catch below, so no toast is shown in that case.
                        Toast tost = Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_LONG);
                        tost.getView().setBackgroundResource(R.drawable.toast_drawable);
                        tost.show();

                    }

                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("qty", qtybuy);
                params.put("product_id", buyid);
                // uid comes from preferences in onCreate and is "N/A" when no user id was saved.
                params.put("id", uid);
                return params;
            }
        };
        AppController.getInstance(showdata.this).addToReqQueue(stringRequest);
    }

    /**
     * Same flow as data1, with the same parameters and the same success and error handling, but
     * posted to the customer add-to-cart endpoint.
     */
    private void customer_data1(final String qtybuy, final String buyid) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_addTocart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qtybuy", response);
                try {

                    Log.i("qtybuty", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("error");

                    if (!status) {
                        Intent in = new Intent(showdata.this, Item.class);
                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);

                        SharedPreferences pref = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE);
                        pref.edit().putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(in);
                        showdata.this.overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    } else if (status) {
                        Toast tost = Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_LONG);
                        tost.getView().setBackgroundResource(R.drawable.toast_drawable);
                        tost.show();

                    }

                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("qty", qtybuy);
                params.put("product_id", buyid);
                params.put("id", uid);
                return params;
            }
        };
        AppController.getInstance(showdata.this).addToReqQueue(stringRequest);
    }


    /**
     * Posts qty, the product id and the stored user id to the customer add-to-cart endpoint, and
     * stays on this screen, reporting the outcome in a toast. For example, with "error" false the
     * counter goes from 2 to 3; the new value is pushed to the badge helper and saved as "3".
     */
    private void customer_data(final String qty, final String id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_addTocart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qty", response);
                try {

                    Log.i("qtycheck", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // An absent "error" key reads as false, so a response without it is treated as
                    // a successful add.
                    boolean status = jsonObject.optBoolean("error");

                    if (!status) {

                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE);
                        pref.edit().putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        Toast.makeText(showdata.this, "Item added to cart.", Toast.LENGTH_SHORT).show();
                    } else if (status) {
                        Toast.makeText(showdata.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON, or when "error" is true but there is no
                    // error_msg to show.
                    Toast.makeText(showdata.this, "Unable to add item to cart.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(showdata.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("qty", qty);
                params.put("product_id", id);
                params.put("id", uid);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    /**
     * Non-customer counterpart of customer_data. It posts the same three parameters to the addcart
     * endpoint and handles the response the same way.
     */
    private void data(final String qty, final String id) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.addcart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qty", response);
                try {

                    Log.i("qtycheck", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean("error");

                    if (!status) {

                        Dashboard.notificationCountCart++;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        SharedPreferences pref = getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE);
                        pref.edit().putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        Toast.makeText(showdata.this, "Item added to cart.", Toast.LENGTH_SHORT).show();
                    } else if (status) {
                        Toast.makeText(showdata.this, jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    Toast.makeText(showdata.this, "Unable to add item to cart.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(showdata.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("qty", qty);
                params.put("product_id", id);
                params.put("id", uid);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    /**
     * Non-customer counterpart of customer_viewdata. It sends the same request and parses the
     * response the same way, but against the detail endpoint.
     */
    private void viewdata(final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.detail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("fetchdetail4", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonarray = jsonObject1.getJSONArray("product");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject product = jsonarray.optJSONObject(i);

                        String product_id=product.optString("id");
                        mobileid=product_id;
                        String offper = product.optString("off_per");
                        String mrp = product.optString("mrp");
                        String pname1 = product.optString("name");
                        String image1 = product.optString("image");
                        String image1_1 = product.optString("image1");
                        String image1_2 = product.optString("image2");
                        String image1_3 = product.optString("image3");
                        String price = product.optString("price");
                        String sto = product.optString("os");
                        String siz = product.optString("display_size");
                        String RAMM = product.optString("ram");
                        String simmm = product.optString("sim_type");
                        String Stora = product.optString("internal_memory");
                        String Batteryy = product.optString("battery_capacity");
                        String networkk = product.optString("internet_connectivity");
                        String cmm = product.optString("primery_camera");
                        String cmmm = product.optString("rear_camera");
                        String color = product.optString("color");
                        String processor = product.optString("processor");
                        setNames(pname1,image1,price,sto,siz,RAMM,Stora,Batteryy,networkk,cmm,cmmm,simmm,color,processor,mrp,offper,image1_1,image1_2,image1_3);

                    }

                } catch (JSONException e) {
                    Toast.makeText(showdata.this, "Unable to load product details.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(showdata.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("API", "products");
                params.put("product_id", id);
                return params;
            }
        };
        AppController.getInstance(showdata.this).addToReqQueue(stringRequest);
    }

    /**
     * Fills the screen from one product's fields. Argument positions matter: callers pass
     * internal_memory as internalM and sim_type as mstorage, which ends up near the end of the
     * summary line. Most views use append, so a second call repeats text; pprice, proo, pr and mrp
     * use setText and are overwritten instead.
     */
    private void setNames(String pname1, String image1, String price, String sto, String siz, String RAMM, String internalM, String bat, String network, String cmm, String cmmm, String mstorage, String color, String processor, String mrp, String off_percentage, String alt1, String alt2, String alt3) {

        pprice.setText(price);

        proo.setText(processor);
        // For example, off_per "12" gives "Up to 12% off". An absent field gives "Up to % off",
        // which is hidden only when the MRP parses to zero.
        pr.setText("Up to "+off_percentage+"% off");

        mobilename.append(pname1 + "-" + color);
        mobile_desc_heading.append("(" + pname1 + siz + " Screen size, " + RAMM + " Ram, " + internalM + " Storage)");
        // Ramm holds the whole comma-separated specification summary, built from the OS, size,
        // memory, battery, network, camera, SIM and processor values.
        Ramm.append(sto + ", " + siz + " Screen size ," + RAMM + " Ram , " + internalM + " Storage," + bat + " Battery," + network + " Network," + cmm + " Primary Camera," + cmmm + " Rear Camera," + mstorage + " , " + processor + " Processor");
        product_color.append("Color :"+color);
        // Const.parseMrp turns the text into a number. A positive value shows both the
        // struck-through MRP and the discount label, zero hides both, and a negative value leaves
        // whatever visibility they already had.
        float mrpValue = Const.parseMrp(mrp);
        if(mrpValue>0){
            this.mrp.setVisibility(View.VISIBLE);
            pr.setVisibility(View.VISIBLE);
        }
        else if(mrpValue == 0){
            this.mrp.setVisibility(View.GONE);
            pr.setVisibility(View.GONE);
        }

        // The raw MRP string is shown, not the parsed number. OR-ing in the strike-through flag
        // keeps the view's other paint flags.
        this.mrp.setText(mrp);
        this.mrp.setPaintFlags(this.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The pager gets exactly three URLs, from the image3, image2 and image1 fields in that
        // order, each prefixed with Const.base_path. The plain image field is not used here. The
        // wrap points 3 and 0 below rely on this length.
        String[] Files={Const.base_path+alt3,Const.base_path+alt2,Const.base_path+alt1};
        ViewPagerAdapter adp=new ViewPagerAdapter(showdata.this,Files);
        viewPager.setAdapter(adp);

        image_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the page actually on screen, so swipes count. On the first page the target
                // becomes 3 - 1 = 2, the last page.
                currentPage = viewPager.getCurrentItem();
                if (currentPage == 0) {
                    currentPage = 3;
                }
                // Shows the page before the one on screen, wrapping from the first page to the
                // last. The counter is left one past the shown page, so the timer and the next
                // button advance from there.
                viewPager.setCurrentItem(currentPage - 1, true);
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses its own counter, not the pager's current item. Starting from 0, presses
                // show pages 0, 1 and 2, leaving the counter at 3. The fourth press resets it and
                // shows page 0 again, leaving 1.
                if (currentPage == 3) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        });

        final Handler handler = new Handler();
        // Steps the same way as the next button and shares currentPage with it, so a button press
        // shifts where the next automatic step lands.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == 3) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // Each call to setNames cancels the previous timer and creates another. The first tick
        // comes after DELAY_MS (1 s) and then one every PERIOD_MS (9 s). TimerTask runs off the UI
        // thread, so the page change is posted to the handler rather than done here.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so the timer thread no longer posts page changes to this
        // activity's pager after it is destroyed. timer stays null if no details response ever
        // reached setNames.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler. There is no upper limit on the quantity.
     */
    public void increaseInteger(View view) {
        minteger = minteger + 1;
        display(minteger);

    }

    /**
     * For example, at 1 the decrement gives 0, which is raised back to 1, so the quantity never
     * goes below 1.
     */
    public void decreaseInteger(View view) {
        minteger = minteger - 1;
        if (minteger < 1) {
            minteger = 1;
        }
        display(minteger);
    }

    /**
     * Writes the number as text. The add-to-cart click reads this field, not minteger, so whatever
     * the field holds at that moment is what gets sent.
     */
    private void display(int number) {
        displayInteger.setText("" + number);
    }
}
