/*
 * Android screen that shows one product's details and lets the user add it to a cart. onCreate
 * reads the user id and role from the "Regiter_id" preferences and the product id from the
 * launching intent. The role picks one of two endpoint pairs: customer_viewdata or viewdata for
 * the detail fetch, and customer_data or data for add-to-cart. Each detail response is passed to
 * setNames, which fills the text views, builds a three-page image pager and starts a timer that
 * advances it. A successful add raises the shared Dashboard cart count and saves it under
 * "cart_counter".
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

public class showdata1 extends AppCompatActivity {
    ViewPager viewPager;
    /**
     * Quantity chosen with the stepper buttons. It starts at 1 and is written into displayInteger,
     * whose text, not this field, is sent as qty.
     */
    int minteger = 1;
    RecyclerView details;
    ImageView image_pre, image_next, back, image2, image3, image4;
    TextView mrp, sv, pr, product_color, mobile_desc_heading, Ramm, networkk, Simm, stoo, stooo, Rammmm,
            sizee, OSS, Batteryy, Camm;
LinearLayout ram_check,storage_check;
    EditText displayInteger;
    SliderLayout sliderLayout;
    TextView pprice;
    /**
     * Read once in onCreate; it decides both the detail endpoint and the add-to-cart endpoint, so
     * the two always follow the same role.
     */
    String user_role;
    /**
     * Static, so it is shared by every instance of this screen. It holds the id of the last
     * product parsed from a detail response. The add-to-cart button sends the ID extra instead.
     */
    public static String mobileid;
    TextView mobilename,proo;
    /**
     * Pager position counter shared by the next arrow, the previous arrow and the auto-advance
     * task; the wrap checks keep it between 0 and 3 for the three pages.
     */
    int currentPage = 0;
    Button text_action_bottom1, text_action_bottom2;
    private Fragment Fr;
    Button view;
    /**
     * Stored user id, sent as the "id" parameter of every add-to-cart request; it is "N/A" when
     * nothing was saved.
     */
    String uid;
    public static String unique;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_data_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both values fall back to "N/A" when missing, and "N/A" is treated as a role other than
        // customer.
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id", "N/A");
        user_role = sharedPreferences.getString("user_role", "N/A");
        // Precondition: the launching intent must carry extras with an "ID" string. The
        // add-to-cart button reuses this same id.
        String id=getIntent().getExtras().getString("ID");
// The match ignores case, so "Customer" and "CUSTOMER" also use the customer endpoints; every
// other role, including the "N/A" default, uses the other ones.
if(user_role.equalsIgnoreCase("customer")){
    // The request is only queued here. setNames needs the views looked up below, so it relies on
    // Volley delivering the response later on the main thread, after onCreate has returned.
    customer_viewdata(id);
}else{
    viewdata(id);
}
        image_next = (ImageView) findViewById(R.id.image_next);
        image_pre = (ImageView) findViewById(R.id.image_pre);
        viewPager = findViewById(R.id.view_pg);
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
        // Back opens SearchProductFragment as a new task and finishes this screen, so this screen
        // is not kept on the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent upanel = new Intent(getApplicationContext(), SearchProductFragment.class);
                upanel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(upanel);
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                finish();
            }
        });
        image2 = (ImageView) findViewById(R.id.image2);
        mobilename = (TextView) findViewById(R.id.mobilename);
        pprice = (TextView) findViewById(R.id.pprice);
        displayInteger = (EditText) findViewById(R.id.integer_number);
        text_action_bottom2 = (Button) findViewById(R.id.text_action_bottom2);
        text_action_bottom1 = (Button) findViewById(R.id.text_action_bottom1);
        // Sends the trimmed text of the quantity box with the intent's product id. For example, a
        // box showing " 2 " is sent as qty "2".
        text_action_bottom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              if(user_role.equalsIgnoreCase("customer")){
                  customer_data(displayInteger.getText().toString().trim(), id);
              }else{
                  data(displayInteger.getText().toString().trim(), id);
              }
            }
        });


    }

    /**
     * Posts API=products and the product id to the customer detail endpoint. It expects a JSON
     * object with a "product" array, and each element of that array is passed to setNames.
     */
    private void customer_viewdata(final String id) {
        StringRequest fetch = new StringRequest(Request.Method.POST, Const.cust_product_details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("fetchdetail4", response);
                try {
                    //converting the string to json array object
                    JSONArray array = new JSONObject(response).getJSONArray("product");

                    //traversing through all the object
                    for (int i = 0; i < array.length(); i++) {

                        //getting product object from json array
                        JSONObject product = array.optJSONObject(i);
                        // Each element overwrites the static id, so with several elements it ends
                        // up holding the last one's id.
                        mobileid = product.optString("id");
                        // optString returns "" for a missing key, so absent fields reach setNames
                        // as empty strings rather than failing. The camera key is read as
                        // "primery_camera".
                        String off_per = product.optString("off_per");
                        String mrp = product.optString("mrp");
                        String name = product.optString("name");
                        String imgurl = product.optString("image");
                        String imgurl1 = product.optString("image1");
                        String imgurl2 = product.optString("image2");
                        String imgurl3 = product.optString("image3");
                        String price = product.optString("price");
                        String os = product.optString("os");
                        String display_size = product.optString("display_size");
                        String ram = product.optString("ram");
                        String sim_type = product.optString("sim_type");
                        String internal_memory = product.optString("internal_memory");
                        String battery_capacity = product.optString("battery_capacity");
                        String internet_connectivity = product.optString("internet_connectivity");
                        String primary_camera = product.optString("primery_camera");
                        String rear_camera = product.optString("rear_camera");
                        String color = product.optString("color");
                        String processor = product.optString("processor");
                        // Called once per array element. Because setNames appends to several
                        // views, a two-element array shows both products' text joined together.
                        setNames(name, imgurl, price, os, display_size, ram, internal_memory, battery_capacity, internet_connectivity, primary_camera, rear_camera, sim_type, color, processor,
                                mrp, off_per, imgurl1, imgurl2, imgurl3);


                    }


                } catch (JSONException e) {
                    Toast.makeText(showdata1.this, "Could not load product details.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(showdata1.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("API", "products");
                params.put("product_id", id);
                return params;
            }
        };
        // AppController supplies the shared request queue; the listeners above run when the
        // response arrives.
        AppController.getInstance(this).addToReqQueue(fetch);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true makes the inflated dashboard menu appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cart) {
            // The cart menu item opens the Item screen with the same slide animation used
            // elsewhere on this screen.
            startActivity(new Intent(getApplicationContext(), Item.class));
            overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds to the cart through Const.addcart. On success it opens the Item screen instead of
     * showing a toast.
     */
    private void data1(final String qty, final String product_id) {
        StringRequest sr = new StringRequest(Request.Method.POST, Const.addcart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qtybuy", response);
                try {
                    Log.i("qtybuty", response);
                    JSONObject jobj = new JSONObject(response);
                    // optBoolean gives false for a missing or non-boolean "error", so only a true
                    // value (or the string "true") counts as failure. For example, {"error":false}
                    // and {} both become 0.
                    int error_code = jobj.optBoolean("error") ? 1 : 0;
                    if (error_code == 0) {
                        // The count goes up by one per successful request, not by qty, so adding
                        // qty "3" still adds 1.
                        Dashboard.notificationCountCart = Dashboard.notificationCountCart + 1;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        // The count is stored as a string under "count_cart", so it survives the
                        // static field being reset.
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit().putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        Intent upanel = new Intent(showdata1.this, Item.class);
                        startActivity(upanel);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    } else if (error_code == 1) {
                        Toast.makeText(showdata1.this, jobj.getString("error_msg"), Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("qty", qty);
                params.put("product_id", product_id);
                params.put("id", uid);
                return params;
            }
        };

        AppController.getInstance(this).addToReqQueue(sr);
    }

    /**
     * Same flow as data1, but it posts to the customer cart endpoint. After a successful add it
     * also opens the Item screen.
     */
    private void customer_data1(final String qty, final String product_id) {
        StringRequest sr = new StringRequest(Request.Method.POST,Const.cust_addTocart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qtybuy", response);
                try {
                    Log.i("qtybuty", response);
                    JSONObject jobj = new JSONObject(response);
                    int error_code = jobj.optBoolean("error") ? 1 : 0;
                    if (error_code == 0) {
                        Dashboard.notificationCountCart = Dashboard.notificationCountCart + 1;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit().putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        Intent upanel = new Intent(showdata1.this, Item.class);
                        startActivity(upanel);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    } else if (error_code == 1) {
                        Toast.makeText(showdata1.this, jobj.getString("error_msg"), Toast.LENGTH_SHORT).show();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("qty", qty);
                params.put("product_id", product_id);
                params.put("id", uid);
                return params;
            }
        };

        AppController.getInstance(this).addToReqQueue(sr);
    }

    /**
     * Customer add-to-cart used by the bottom button. A success shows a toast and keeps the user
     * on this screen.
     */
    private void customer_data(final String qty, final String product_id) {
        StringRequest sr = new StringRequest(Request.Method.POST, Const.cust_addTocart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qty", response);
                try {
                    Log.i("qtycheck", response);
                    JSONObject jobj = new JSONObject(response);
                    int error_code = jobj.optBoolean("error") ? 1 : 0;
                    if (error_code == 0) {
                        Dashboard.notificationCountCart = Dashboard.notificationCountCart + 1;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit().putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        Toast.makeText(showdata1.this, "Item added to cart.", Toast.LENGTH_SHORT).show();
                    } else if (error_code == 1) {
                        // If "error" is true but "error_msg" is absent, getString throws. The
                        // catch below then shows "Could not add item to cart." instead.
                        Toast.makeText(showdata1.this, jobj.getString("error_msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(showdata1.this, "Could not add item to cart.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show the Volley error text, unlike data1 and customer_data1,
                // which show nothing.
                Toast.makeText(showdata1.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Every add-to-cart variant sends the same three fields: qty, product_id and the
                // user id as "id".
                Map<String, String> params = new HashMap<String, String>();
                params.put("qty", qty);
                params.put("product_id", product_id);
                params.put("id", uid);
                return params;
            }
        };

        AppController.getInstance(this).addToReqQueue(sr);
    }

    /**
     * Add-to-cart for roles other than customer. Apart from posting to Const.addcart, it behaves
     * the same as customer_data.
     */
    private void data(final String qty, final String product_id) {
        StringRequest sr = new StringRequest(Request.Method.POST, Const.addcart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("qty", response);
                try {
                    Log.i("qtycheck", response);
                    JSONObject jobj = new JSONObject(response);
                    int error_code = jobj.optBoolean("error") ? 1 : 0;
                    if (error_code == 0) {
                        Dashboard.notificationCountCart = Dashboard.notificationCountCart + 1;
                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit().putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        Toast.makeText(showdata1.this, "Item added to cart.", Toast.LENGTH_SHORT).show();
                    } else if (error_code == 1) {
                        Toast.makeText(showdata1.this, jobj.getString("error_msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(showdata1.this, "Could not add item to cart.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(showdata1.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("qty", qty);
                params.put("product_id", product_id);
                params.put("id", uid);
                return params;
            }
        };

        AppController.getInstance(this).addToReqQueue(sr);
    }


    /**
     * Detail fetch for roles other than customer. It sends the same parameters as
     * customer_viewdata and parses the response the same way, but posts to Const.detail.
     */
    private void viewdata(final String id) {

        StringRequest fetch = new StringRequest(Request.Method.POST, Const.detail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("fetchdetail4", response);
                try {
                    //converting the string to json array object
                    JSONArray array = new JSONObject(response).getJSONArray("product");

                    //traversing through all the object
                    for (int i = 0; i < array.length(); i++) {

                        //getting product object from json array
                        JSONObject product = array.optJSONObject(i);
                        // The same static field that customer_viewdata writes, so whichever detail
                        // response arrives last decides its value.
                        mobileid = product.optString("id");
                        String off_per = product.optString("off_per");
                        String mrp =  product.optString("mrp");
                        String name = product.optString("name");
                        String imgurl = product.optString("image");
                        String imgurl1 = product.optString("image1");
                        String imgurl2 = product.optString("image2");
                        String imgurl3 = product.optString("image3");
                        String price = product.optString("price");
                        String os = product.optString("os");
                        String display_size = product.optString("display_size");
                        String ram = product.optString("ram");
                        String sim_type = product.optString("sim_type");
                        String internal_memory = product.optString("internal_memory");
                        String battery_capacity = product.optString("battery_capacity");
                        String internet_connectivity = product.optString("internet_connectivity");
                        String primary_camera = product.optString("primery_camera");
                        String rear_camera = product.optString("rear_camera");
                        String color = product.optString("color");
                        String processor = product.optString("processor");
                        setNames(name, imgurl, price, os, display_size, ram, internal_memory, battery_capacity, internet_connectivity, primary_camera, rear_camera, sim_type, color, processor,
                                mrp,off_per,imgurl1,imgurl2,imgurl3);

                    }


                } catch (JSONException e) {
                    Toast.makeText(showdata1.this, "Could not load product details.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(showdata1.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("API", "products");
                params.put("product_id", id);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(fetch);


    }


    /**
     * Fills the screen from one product's fields. pprice, proo and pr are replaced on each call,
     * while mobilename, mobile_desc_heading, Ramm and product_color are appended to.
     */
    private void setNames(String name, final String imgurl, String price, String os, String display_size, String ram, String internal_memory, String battery_capacity, String internet_connectivity, String primary_camera, String rear_camera, String sim_type, String color, String processor, final String mrp, String off_per, final String imgurl1, final String imgurl2, final String imgurl3) {
        pprice.setText(price);
        proo.setText(processor);
        // With off_per "10" this reads "Up to 10% off"; an empty value gives "Up to % off".
        pr.setText("Up to " + off_per + "% off");
        // Appends to any text the view already holds. For example, name "A" and color "Black" add
        // "A-Black".
        mobilename.append(name + "-" + color);
        mobile_desc_heading.append("(" + name + " , " + display_size + " screen size , " + ram + " ram , " + internal_memory + " storage" + ")");
        // Builds one summary line from all the spec fields in a fixed order. Empty fields leave
        // their labels with nothing in front of them.
        Ramm.append(os + ", " + display_size + " screen size , " + ram + " ram , " + internal_memory + " storage , " + battery_capacity + " battery , " + internet_connectivity + " network," + primary_camera + " Primary Camera , " + rear_camera + " Rear Camera" + " , " + sim_type + " , " + processor+" processor");

        product_color.append("color :" + color);

        // MRP "0" or a value that is not a number hides both the struck-out price and the discount
        // line. A negative value matches neither branch and leaves visibility as it was.
        float mrpValue = Const.parseMrp(mrp);
        if (mrpValue > 0) {
            this.mrp.setVisibility(View.VISIBLE);
            pr.setVisibility(View.VISIBLE);
        } else if (mrpValue == 0) {
            this.mrp.setVisibility(View.GONE);
            pr.setVisibility(View.GONE);
        }
        // The text and the strike-through are applied whatever the visibility. OR-ing the flag
        // keeps the paint flags the view already had.
        this.mrp.setText(mrp);
        this.mrp.setPaintFlags(this.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only image3, image2 and image1 go into the pager, in that order, so page 0 shows image3
        // and the "image" field is not shown. Each path is prefixed with Const.base_path.
        String[] images_list = new String[]{Const.base_path + imgurl3, Const.base_path + imgurl2, Const.base_path + imgurl1};

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, images_list);
        viewPager.setAdapter(viewPagerAdapter);
        image_pre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows the page before the one on screen, wrapping from the first page to the
                // last. The counter is left one past the shown page, so the timer and the next
                // arrow advance from there.
                currentPage = viewPager.getCurrentItem();
                // Example: with page 0 showing, the counter becomes 3 and page 2, the last of the
                // three, is shown. With page 2 showing, page 1 is shown and the counter stays 2.
                if (currentPage == 0) {
                    currentPage = 3;
                }
                viewPager.setCurrentItem(currentPage - 1, true);
            }
        });
        image_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Works from the counter, not from the page on screen. The post-increment shows
                // the old value and then moves the counter on, so counter 3 wraps to 0, page 0 is
                // shown, and the counter becomes 1.
                if (currentPage == 3) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        });

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Same wrap rule as the next arrow. The arrows and this task share one counter, so
                // pressing next moves the automatic sequence forward too.
                if (currentPage == 3) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // setNames can run more than once, once per array element or once per response. Cancelling
        // the old timer keeps only one auto-advance schedule running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after DELAY_MS and the rest every PERIOD_MS, so with 1000 and 9000
        // the pages change at about 1 s, 10 s, 19 s and so on.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    /**
     * Null until the first detail response reaches setNames. It is replaced on each later call and
     * cancelled in onDestroy.
     */
    Timer timer;
    final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 9000; // //time in milliseconds between successive task executions.

    @Override
    protected void onDestroy() {
        // Stops the timer thread, so no new page changes are posted after the screen is destroyed.
        // The null check covers a screen closed before any detail arrived.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The View parameter matches the signature Android requires for a method named in a layout
     * onClick attribute. There is no upper limit.
     */
    public void increaseInteger(View view) {
        minteger = minteger + 1;
        display(minteger);
    }

    public void decreaseInteger(View view) {
        minteger = minteger - 1;
        // Keeps the quantity at least 1. For example, pressing minus at 1 gives 0, which is
        // clamped back to 1.
        if (minteger < 1) {
            minteger = 1;
        }
        display(minteger);
    }

    private void display(int number) {
        // Overwrites whatever is in the quantity box. Text typed into it by hand is never read
        // back into minteger, so the next press counts from minteger.
        displayInteger.setText("" + number);
    }

}
