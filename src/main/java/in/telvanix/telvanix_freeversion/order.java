/*
 * Loads the signed-in user's orders from a server with Volley POST requests and shows each order
 * as a card in a single-column RecyclerView, with pull-to-refresh and a search box whose text is
 * sent as order_id. The user id and role are read from shared preferences in onCreate before any
 * request is built, because every request's getParams reads uid when the request is sent. The role
 * picks the endpoint (Const.cust_myorder for "customer", Const.myorderr otherwise) and the
 * dashboard that back navigation opens. Each loader parses the "order" JSON array into
 * OrderPageModel rows and also writes the public static date, id and status fields.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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

import in.telvanix.telvanix_freeversion.Distributor.DistributorDashboard;
import in.telvanix.telvanix_freeversion.Employee.Employee_Dashboard;
import in.telvanix.telvanix_freeversion.Logistics.Logistic_Dashboard;
import in.telvanix.telvanix_freeversion.model.OrderPageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class order extends AppCompatActivity {
    /**
     * Parallel lists filled only by loaddata and customer_loaddata: index i in each list describes
     * the same order, so all of them must be appended in the same loop to stay aligned.
     */
    ArrayList<String> Stauss = new ArrayList<>();
    ArrayList<String> ID = new ArrayList<String>();
   /**
    * Holds the search box text captured when the search button is pressed; loaddata2 and
    * customer_loaddata2 read it inside getParams, so it must be assigned before their request is
    * queued.
    */
   String search_item_data;
    ArrayList<String> Image = new ArrayList<String>();
    ArrayList<String> Title = new ArrayList<String>();
    ArrayList<String> Price = new ArrayList<String>();
    ArrayList<String> Time = new ArrayList<String>();
    ArrayList<String> MSG = new ArrayList<String>();
    ArrayList<String> Payment = new ArrayList<String>();
    RecyclerView card_view_order;
    TextView st, back3;
    EditText edit_order_search;
    LinearLayout home_home_layout, home_my_profile, home_my_setting;
    /**
     * Public and static, so it outlives this activity and can be read from other classes; every
     * loader overwrites it once per parsed order.
     */
    public static int status;
    /**
     * After a load finishes, these hold the values of the last order in the response, not of any
     * chosen order. Example: with orders whose ids are "5" then "7", orderId ends as "7".
     */
    public static String deliveryDate, shippingDate, packingDate, cancelDate, placeOrderDate, orderId;
    /**
     * Both default to "N/A" when the preference is missing; "N/A" matches no role test, so such a
     * user gets the non-customer endpoint and back navigation opens nothing.
     */
    String uid, user_role;
    Context context;
    SwipeRefreshLayout pullToRefresh;
    ImageView back_arrow;
    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    OrderSearchRecycler myRecAdapter;
    /**
     * Shared by all four OrderPageModel loaders: each clears it as it starts its request and
     * appends rows when the response arrives.
     */
    ArrayList<OrderPageModel> orderPageModels = new ArrayList<>();
    ImageButton dash_serch_btn;

    /**
     * Reads the stored identity first, then binds the views and their listeners, and finally
     * starts the first load for the user's role; the listeners and the loaders rely on uid and
     * user_role already being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderlist);
        context = this;
        // The preferences file name "Regiter_id" is used as it stands; it must match the name used
        // wherever these values are written.
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs.getString("user_id", "N/A");
        user_role = prefs.getString("user_role", "N/A");
        dash_serch_btn=(ImageButton)findViewById(R.id.order_search);
        edit_order_search=(EditText)findViewById(R.id.edit_order_search);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        st = (TextView) findViewById(R.id.st);
        card_view_order = (RecyclerView) findViewById(R.id.card_view_order);
        // Per RecyclerView, a frozen layout ignores layout requests and scrolling until
        // setLayoutFrozen(false) is called.
        card_view_order.setLayoutFrozen(true);
        back_arrow = (ImageView) findViewById(R.id.back_arrow);

        // Sends the user to the dashboard for their role; retailer and customer share Dashboard.
        // Case is ignored, so "Customer" and "customer" behave alike.
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user_role.equalsIgnoreCase("distributor")) {
                    // NEW_TASK together with CLEAR_TASK finishes every activity in the current
                    // task, this one included, so the dashboard becomes the task's only screen.
                    startActivity(new Intent(getApplicationContext(), DistributorDashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                } else if (user_role.equalsIgnoreCase("retailer")|| (user_role.equalsIgnoreCase("customer"))) {
                    startActivity(new Intent(getApplicationContext(), Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else if (user_role.equalsIgnoreCase("employee")) {
                    startActivity(new Intent(getApplicationContext(), Employee_Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else if (user_role.equalsIgnoreCase("logistic")) {
                    startActivity(new Intent(getApplicationContext(), Logistic_Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                }
            }
        });
        // Makes the search box focusable once it is touched. Returning false leaves the event
        // unconsumed, so the EditText still handles the touch itself and places the cursor and
        // keyboard as usual.
        edit_order_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return false;
            }
        });
        // A search needs a connection and non-empty text; the role then picks the customer or the
        // general search endpoint. Without a connection only a toast is shown and no request is
        // made.
        dash_serch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.CheckInternetConnection(context)) {
                    if (validate()) {
                        // Captured here rather than read in getParams, so the value sent is the
                        // text at the moment of the tap.
                        search_item_data=edit_order_search.getText().toString();
                        if (user_role.equalsIgnoreCase("customer")) {
                            customer_loaddata2();
                        } else{
                            loaddata2();
                        }
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }



            }
        });
        home_home_layout = (LinearLayout) findViewById(R.id.home_home_layout);
        home_my_profile = (LinearLayout) findViewById(R.id.home_my_profile);
        home_my_setting = (LinearLayout) findViewById(R.id.home_my_setting);
        // Opens Dashboard for every role and, unlike the back arrow, without clearing the task, so
        // this screen stays beneath it.
        home_home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_home = new Intent(getApplicationContext(), Dashboard.class);
                startActivity(i_home);
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });


        // The "getvalue" extra tells UserProfile where it was opened from; its value
        // "comingfromdifferent" must match what UserProfile checks.
        home_my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), UserProfile.class).putExtra("getvalue", "comingfromdifferent"));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        home_my_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the system app-details screen for this package. Any exception while
                    // starting it is caught and ignored, so the tap then only changes nothing but
                    // the transition.
                    Intent myIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "in.telvanix.telvanix_freeversion"));
                    startActivity(myIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {

                }
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.orderlist_toolbar);
        setSupportActionBar(toolbar);

        // Hides the list while the full list is reloaded for the role; the loader shows it again
        // and stops the spinner in both its response and its error callback.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                card_view_order.setVisibility(View.GONE);
                // Sets the spinner colours on each refresh; they take effect for the refresh now
                // running.
                pullToRefresh.setColorSchemeResources(R.color.orange, R.color.greenlight, R.color.green);
                if (user_role.equalsIgnoreCase("customer")) {
                    customer_loaddata1();
                } else {
                    loaddata1();
                }

            }


        });
        // First load of the full list; the same role test as on refresh picks the endpoint.
        if (user_role.equalsIgnoreCase("customer")) {
            customer_loaddata1();
        } else {
            loaddata1();
        }

    }

    /**
     * Fetches the customer's full order list. Const.showProgress here is matched by
     * Const.dismisProgress in both callbacks, so the progress stays up only until the server
     * answers or fails.
     */
    private void customer_loaddata1() {
        Const.showProgress(context);
        // Cleared before the request rather than in onResponse, so rows from an earlier load are
        // gone even if this request fails.
        orderPageModels.clear();
        StringRequest orderRipper = new StringRequest(Request.Method.POST, Const.cust_myorder, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                // st is hidden and the list shown on every response, then st is shown again only
                // when the server reports an error.
                st.setVisibility(View.GONE);
                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e) {
                }
                card_view_order.setVisibility(View.VISIBLE);
                Log.i("myorder", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean returns false when "error" is missing or not a boolean, so such a
                    // response is treated as a success and goes on to read "order".
                    Boolean checkErrorValue = jsonObject.optBoolean("error");
                    if (checkErrorValue == false) {
                        // getJSONArray throws JSONException when "order" is missing or not an
                        // array; the outer catch then swallows it and the list stays as cleared
                        // above.
                        JSONArray json = jsonObject.getJSONArray("order");
                        for (int i = 0; i < json.length(); i++) {
                            // optJSONObject returns null for an element that is not an object; the
                            // next call on it would then throw and end parsing in the outer catch,
                            // leaving the rows added so far in the list but no new adapter set.
                            JSONObject jsonvalue = json.optJSONObject(i);
                            deliveryDate = jsonvalue.optString("delivered_date");
                            shippingDate = jsonvalue.optString("shipping_date");
                            packingDate = jsonvalue.optString("packing_date");
                            cancelDate = jsonvalue.optString("cancel_date");
                            placeOrderDate = jsonvalue.optString("created");
                            orderId = jsonvalue.optString("id");
                            // Here status still means the static int field; the local String
                            // status declared a few lines below shadows the field only from its
                            // declaration onward. optInt yields 0 when the value is missing or not
                            // numeric, e.g. "abc".
                            status = jsonvalue.optInt("status");

                            // cart_id and id are both read from "id", so the model receives the
                            // same value twice.
                            String cart_id = jsonvalue.optString("id");
                            String order_item_count = jsonvalue.optString("order_item_count");
                            String id = jsonvalue.optString("id");
                            String total = jsonvalue.optString("total");
                            String created = jsonvalue.optString("created");
                            String status = jsonvalue.optString("status");
                            String payment_method = jsonvalue.optString("payment_method");
                            String payment_status = jsonvalue.optString("payment_status");
                            String order_type = jsonvalue.optString("order_type");
                            // The nine values are passed in OrderPageModel's constructor order;
                            // reordering them here would put values in the wrong model fields.
                            orderPageModels.add(new OrderPageModel(cart_id, order_item_count, id, total, created, status, payment_method, payment_status, order_type));
                        }
                        // The new adapter is built over orderPageModels after the loop, so it sees
                        // every row parsed in this response.
                        myRecAdapter = new OrderSearchRecycler(getApplicationContext(), R.layout.cardview_order_history, orderPageModels);
                        // A grid with span count 1 lays out one card per row, like a vertical
                        // list.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                        card_view_order.setLayoutManager(gridLayoutManager);
                        card_view_order.setAdapter(myRecAdapter);
                        myRecAdapter.notifyDataSetChanged();

                    } else if (checkErrorValue) {
                        st.setVisibility(View.VISIBLE);
                        // On a server-reported error, EmptyOrderPage is opened on top of this
                        // screen, which stays in the back stack.
                        startActivity(new Intent(getApplicationContext(), EmptyOrderPage.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    }
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure path: the same progress, spinner and visibility cleanup as the
                // success path, then a toast chosen by the Volley error type.
                Const.dismisProgress();
                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e) {
                }
                card_view_order.setVisibility(View.VISIBLE);
                // Tested in this order; in Volley NoConnectionError is a subclass of NetworkError,
                // so it is reported by the first branch. Error types not listed produce no toast.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(),"Please check your connection!", Toast.LENGTH_SHORT).show();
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
                // The full-list request sends an empty order_id; the search variant sends the
                // typed text in the same field.
                params.put("API", "order");
                params.put("id", uid);
                params.put("order_id", "");
                return params;
            }
        };
        // Only queues the request; the callbacks above run later, when the response or failure is
        // delivered.
        AppController.getInstance(this).addToReqQueue(orderRipper);
    }

    /**
     * Search for customers: same endpoint and parsing as customer_loaddata1, but order_id carries
     * search_item_data and a server-reported error only shows st instead of opening
     * EmptyOrderPage.
     */
    private void customer_loaddata2() {
        orderPageModels.clear();
        StringRequest orderRipper = new StringRequest(Request.Method.POST, Const.cust_myorder, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Unlike customer_loaddata1, the search path shows no progress dialog. It hides
                // st where rows are shown, and an error response sets it visible.
                Log.i("myorder", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean checkErrorValue = jsonObject.optBoolean("error");
                    if (checkErrorValue == false) {
                        JSONArray json = jsonObject.getJSONArray("order");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonvalue = json.optJSONObject(i);
                            deliveryDate = jsonvalue.optString("delivered_date");
                            shippingDate = jsonvalue.optString("shipping_date");
                            packingDate = jsonvalue.optString("packing_date");
                            cancelDate = jsonvalue.optString("cancel_date");
                            placeOrderDate = jsonvalue.optString("created");
                            orderId = jsonvalue.optString("id");
                            status = jsonvalue.optInt("status");

                            String cart_id = jsonvalue.optString("id");
                            String order_item_count = jsonvalue.optString("order_item_count");
                            String id = jsonvalue.optString("id");
                            String total = jsonvalue.optString("total");
                            String created = jsonvalue.optString("created");
                            String status = jsonvalue.optString("status");
                            String payment_method = jsonvalue.optString("payment_method");
                            String payment_status = jsonvalue.optString("payment_status");
                            String order_type = jsonvalue.optString("order_type");
                            orderPageModels.add(new OrderPageModel(cart_id, order_item_count, id, total, created, status, payment_method, payment_status, order_type));
                        }
                        // Hidden only after the loop, so a parse failure part way through leaves
                        // st as it was.
                        st.setVisibility(View.GONE);
                        myRecAdapter = new OrderSearchRecycler(getApplicationContext(), R.layout.cardview_order_history, orderPageModels);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                        card_view_order.setLayoutManager(gridLayoutManager);
                        card_view_order.setAdapter(myRecAdapter);
                        myRecAdapter.notifyDataSetChanged();
                    } else if (checkErrorValue) {
                        st.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "order");
                params.put("id", uid);
                // search_item_data was set by the search button before this request was queued.
                params.put("order_id",search_item_data);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(orderRipper);
    }

    /**
     * Rejects only an empty box and moves focus to it; text made of spaces passes and is sent as
     * is.
     */
    private boolean validate() {
        boolean valid = true;
        if (edit_order_search.getText().toString().isEmpty()) {
            edit_order_search.requestFocus();
            valid = false;
        }
        return valid;
    }


    /**
     * Search for non-customer roles against Const.myorderr. Like customer_loaddata2 it shows no
     * progress and stays on this screen when the server reports an error.
     */
    private void loaddata2() {
        orderPageModels.clear();
        StringRequest orderRipper = new StringRequest(Request.Method.POST, Const.myorderr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("myorder", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean checkErrorValue = jsonObject.optBoolean("error");
                    // A missing "error" key counts as success here as well.
                    if (checkErrorValue == false) {
                        JSONArray json = jsonObject.getJSONArray("order");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonvalue = json.optJSONObject(i);
                            deliveryDate = jsonvalue.optString("delivered_date");
                            shippingDate = jsonvalue.optString("shipping_date");
                            packingDate = jsonvalue.optString("packing_date");
                            cancelDate = jsonvalue.optString("cancel_date");
                            placeOrderDate = jsonvalue.optString("created");
                            orderId = jsonvalue.optString("id");
                            status = jsonvalue.optInt("status");

                            String cart_id = jsonvalue.optString("id");
                            String order_item_count = jsonvalue.optString("order_item_count");
                            String id = jsonvalue.optString("id");
                            String total = jsonvalue.optString("total");
                            String created = jsonvalue.optString("created");
                            String status = jsonvalue.optString("status");
                            String payment_method = jsonvalue.optString("payment_method");
                            String payment_status = jsonvalue.optString("payment_status");
                            String order_type = jsonvalue.optString("order_type");
                            orderPageModels.add(new OrderPageModel(cart_id, order_item_count, id, total, created, status, payment_method, payment_status, order_type));
                        }
                        st.setVisibility(View.GONE);
                        // Binding the adapter is wrapped in its own try, so a failure there is
                        // swallowed without reaching the outer handler.
                        try {
                            myRecAdapter = new OrderSearchRecycler(getApplicationContext(), R.layout.cardview_order_history, orderPageModels);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            card_view_order.setLayoutManager(gridLayoutManager);
                            card_view_order.setAdapter(myRecAdapter);
                            myRecAdapter.notifyDataSetChanged();
                        }catch(Exception e){}


                    }  else if (checkErrorValue) {
                        st.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "order");
                params.put("id", uid);
                params.put("order_id", search_item_data);
                // Logs the search text sent, under the tag "check_input".
                Log.d("check_input",search_item_data);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(orderRipper);
    }


    /**
     * Full-list load for every role other than customer; the request and handling match
     * customer_loaddata1 except for the endpoint Const.myorderr.
     */
    private void loaddata1() {
        Const.showProgress(context);
        orderPageModels.clear();
        StringRequest orderRipper = new StringRequest(Request.Method.POST, Const.myorderr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                // Hidden on every response, then shown again below only when "error" is true.
                st.setVisibility(View.GONE);
                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e) {
                }
                card_view_order.setVisibility(View.VISIBLE);
                Log.i("myorder", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean checkErrorValue = jsonObject.optBoolean("error");
                    if (checkErrorValue == false) {
                        JSONArray json = jsonObject.getJSONArray("order");
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonvalue = json.optJSONObject(i);
                            deliveryDate = jsonvalue.optString("delivered_date");
                            shippingDate = jsonvalue.optString("shipping_date");
                            packingDate = jsonvalue.optString("packing_date");
                            cancelDate = jsonvalue.optString("cancel_date");
                            placeOrderDate = jsonvalue.optString("created");
                            orderId = jsonvalue.optString("id");
                            status = jsonvalue.optInt("status");

                            String cart_id = jsonvalue.optString("id");
                            String order_item_count = jsonvalue.optString("order_item_count");
                            String id = jsonvalue.optString("id");
                            String total = jsonvalue.optString("total");
                            String created = jsonvalue.optString("created");
                            String status = jsonvalue.optString("status");
                            String payment_method = jsonvalue.optString("payment_method");
                            String payment_status = jsonvalue.optString("payment_status");
                            String order_type = jsonvalue.optString("order_type");
                            // Each row becomes one card in OrderSearchRecycler, in the order the
                            // server returned them.
                            orderPageModels.add(new OrderPageModel(cart_id, order_item_count, id, total, created, status, payment_method, payment_status, order_type));
                        }
                        myRecAdapter = new OrderSearchRecycler(getApplicationContext(), R.layout.cardview_order_history, orderPageModels);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                        card_view_order.setLayoutManager(gridLayoutManager);
                        card_view_order.setAdapter(myRecAdapter);
                        myRecAdapter.notifyDataSetChanged();
                    } else if (checkErrorValue) {
                        st.setVisibility(View.VISIBLE);
                        // A server-reported error (for example no orders) replaces the visible
                        // content with EmptyOrderPage.
                        startActivity(new Intent(getApplicationContext(), EmptyOrderPage.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    }
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed here too, so a failed request does not leave the progress showing.
                Const.dismisProgress();
                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e) {
                }
                card_view_order.setVisibility(View.VISIBLE);
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(),"Please check your connection!", Toast.LENGTH_SHORT).show();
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
                params.put("API", "order");
                params.put("id", uid);
                params.put("order_id", "");
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(orderRipper);
    }

    /**
     * Mirrors the back arrow: each known role opens its own dashboard with the task cleared. For
     * any other role no branch matches, and since super.onBackPressed is not called, the press
     * does nothing.
     */
    @Override
    public void onBackPressed() {
        if (user_role.equalsIgnoreCase("distributor")) {
            startActivity(new Intent(getApplicationContext(), DistributorDashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            overridePendingTransition(R.anim.slide_in, R.anim.side_out);

        } else if (user_role.equalsIgnoreCase("retailer")|| (user_role.equalsIgnoreCase("customer"))) {
            startActivity(new Intent(getApplicationContext(), Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        } else if (user_role.equalsIgnoreCase("employee")) {
            startActivity(new Intent(getApplicationContext(), Employee_Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        } else if (user_role.equalsIgnoreCase("logistic")) {
            startActivity(new Intent(getApplicationContext(), Logistic_Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        }
    }

    /**
     * Builds the list with the seven parallel ArrayLists and the ordererrrr adapter instead of
     * OrderPageModel rows, against Const.myorderr with an empty order_id.
     */
    private void loaddata() {
        ID.clear();
        Image.clear();
        Title.clear();
        Price.clear();
        Stauss.clear();
        Payment.clear();
        StringRequest orderRipper = new StringRequest(Request.Method.POST, Const.myorderr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("myorder", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean checkErrorValue = jsonObject.optBoolean("error");
                    if (checkErrorValue == false) {
                        JSONArray json = jsonObject.getJSONArray("order");
                        for (int j = 0; j < json.length(); j++) {
                            JSONObject jsonvalue = json.optJSONObject(j);
                            deliveryDate = jsonvalue.optString("delivered_date");
                            shippingDate = jsonvalue.optString("shipping_date");
                            packingDate = jsonvalue.optString("packing_date");
                            cancelDate = jsonvalue.optString("cancel_date");
                            placeOrderDate = jsonvalue.optString("created");
                            orderId = jsonvalue.optString("id");
                            status = jsonvalue.optInt("status");

                            // Lists are filled by position: Image gets order_item_count, Price
                            // gets the id again, Title gets total and Time gets created;
                            // ordererrrr receives them in this same order.
                            ID.add(jsonvalue.optString("id"));
                            Image.add(jsonvalue.optString("order_item_count"));
                            Price.add(jsonvalue.optString("id"));
                            Title.add(jsonvalue.optString("total"));
                            Time.add(jsonvalue.optString("created"));
                            Stauss.add(jsonvalue.optString("status"));
                            Payment.add(jsonvalue.optString("payment_method"));
                            // order_type is read per row but not stored in any list.
                            String order_type=jsonvalue.optString("order_type");
                        }
                    }
                    // The list is shown whenever at least one id was parsed; EmptyOrderPage opens
                    // only when nothing was parsed and "error" is true, so an empty array with
                    // "error" false changes nothing.
                    if (ID.size() > 0) {
                        try {
                            // A LinearLayoutManager gives a vertical list of rows.
                            card_view_order.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            card_view_order.setAdapter(new ordererrrr(ID, Image, Price, Title, Time, Stauss, Payment));
                        }catch(Exception e){}
                    }  else if (checkErrorValue) {
                        startActivity(new Intent(getApplicationContext(), EmptyOrderPage.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    }
                } catch (JSONException e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT);
                } else if (error instanceof ServerError) {
                    // Of these branches only the ServerError one calls show().
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT);
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT);
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT);
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "order");
                params.put("id", uid);
                params.put("order_id", "");
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(orderRipper);
    }


    /**
     * Customer counterpart of loaddata: the same parallel-list parsing and ordererrrr adapter, but
     * against Const.cust_myorder.
     */
    private void customer_loaddata() {
        ID.clear();
        Image.clear();
        Title.clear();
        Price.clear();
        Stauss.clear();
        Payment.clear();
        StringRequest orderRipper = new StringRequest(Request.Method.POST, Const.cust_myorder, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("myorder", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean checkErrorValue = jsonObject.optBoolean("error");
                    if (checkErrorValue == false) {
                        JSONArray json = jsonObject.getJSONArray("order");
                        for (int j = 0; j < json.length(); j++) {
                            JSONObject jsonvalue = json.optJSONObject(j);
                            deliveryDate = jsonvalue.optString("delivered_date");
                            shippingDate = jsonvalue.optString("shipping_date");
                            packingDate = jsonvalue.optString("packing_date");
                            cancelDate = jsonvalue.optString("cancel_date");
                            placeOrderDate = jsonvalue.optString("created");
                            orderId = jsonvalue.optString("id");
                            status = jsonvalue.optInt("status");

                            ID.add(jsonvalue.optString("id"));
                            Image.add(jsonvalue.optString("order_item_count"));
                            Price.add(jsonvalue.optString("id"));
                            Title.add(jsonvalue.optString("total"));
                            Time.add(jsonvalue.optString("created"));
                            Stauss.add(jsonvalue.optString("status"));
                            Payment.add(jsonvalue.optString("payment_method"));
                            String order_type=jsonvalue.optString("order_type");
                        }
                    }
                    // Unlike loaddata, the adapter here is set outside an inner try, so a failure
                    // reaches the outer catch, which catches any Exception.
                    if (ID.size() > 0) {
                        card_view_order.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        card_view_order.setAdapter(new ordererrrr(ID, Image, Price, Title, Time, Stauss, Payment));
                    }  else if (checkErrorValue) {
                        startActivity(new Intent(getApplicationContext(), EmptyOrderPage.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    }
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT);
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT);
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT);
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT);
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "order");
                params.put("id", uid);
                params.put("order_id", "");
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(orderRipper);
    }
}
