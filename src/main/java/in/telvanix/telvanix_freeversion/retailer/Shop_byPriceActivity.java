/*
 * Shows a single-column list of products whose price falls between a min and max passed in by the
 * launching screen, under a header that is also passed in. onCreate reads the stored user id and
 * role, sets up the toolbar and header, and then sends one POST request. A "customer" role goes to
 * the customer product search endpoint and every other role goes to the general search endpoint.
 * Both request methods send the same parameters, parse the same "search_result" shape into
 * shopbByPrice_list and bind it to a SearchCategoryRecycler_under adapter. A progress dialog opens
 * before the request, and each Volley callback closes it before doing anything else.
 */
package in.telvanix.telvanix_freeversion.retailer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import in.telvanix.telvanix_freeversion.Adapter.SearchCategoryRecycler_under;
import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.ShopbByPrice_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop_byPriceActivity extends AppCompatActivity {
    Context context;
    TextView header_sbp;
    RecyclerView shopbyprice_recycler;
    /**
     * Filled by whichever search response arrives; the adapter is built on this same list object,
     * so the models added here are the rows the RecyclerView shows.
     */
    ArrayList<ShopbByPrice_model> shopbByPrice_list = new ArrayList<>();
    String uid, user_role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_by_price);
        context = this;

        // Both values come from the "Regiter_id" preferences with "N/A" as the default. A user
        // with no stored role takes the non-customer branch below, and a missing id is sent to the
        // server as "N/A".
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE);
        user_role = prefs.getString("user_role", "N/A");
        uid = prefs.getString("user_id", "N/A");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar runs first so that getSupportActionBar returns this toolbar, which
        // is the bar that gets the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The range and header are read from the launching intent as strings. getStringExtra
        // returns null for a missing extra, and these values go into the request parameters
        // unchanged.
        String min = getIntent().getStringExtra("min");
        String max = getIntent().getStringExtra("max");

        String header = getIntent().getStringExtra("header");
        shopbyprice_recycler = (RecyclerView) findViewById(R.id.shopbyprice_recycler);
        header_sbp = (TextView)findViewById(R.id.header_sbp);
        header_sbp.setText(header);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed leaves the screen, then overridePendingTransition replaces the
                // exit animation with the slide pair. It has to follow the back call to apply to
                // that transition.
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        // equalsIgnoreCase makes "Customer" or "CUSTOMER" match as well. Any other role, including
        // the "N/A" default, uses the general search; for example, a stored role of "retailer"
        // calls searchFilterbyImageDashboard.
        if (user_role.equalsIgnoreCase("customer")) {
            searchFilterbyImageDashboard_customer(min,max);
        }

        else {
            searchFilterbyImageDashboard(min, max);
        }
    }

    /**
     * Posts the price range to Const.cust_searchProducts and, on success, fills the list and
     * attaches the adapter. The method returns once the request is queued, and the listeners below
     * run later, when Volley delivers the result on the main thread.
     */
    private void searchFilterbyImageDashboard_customer(final String min1, final String max1) {
        Const.showProgress(context);
        StringRequest searchTagRequest = new StringRequest(Request.Method.POST, Const.cust_searchProducts,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        // The raw body is logged under the tag "response1" before parsing, so it
                        // shows in the log even when parsing fails.
                        Log.d("response1", response);
                        try {
                            JSONObject jsonObjectfilters = new JSONObject(response);
                            // optBoolean returns false when "error" is missing, so a body without
                            // that key counts as success and goes on to read "search_result".
                            boolean errorstatus = jsonObjectfilters.optBoolean("error");
                            if (!errorstatus) {
                                // Throws if "search_result" is absent. The outer catch shows a
                                // message, but no adapter is set.
                                JSONArray search_resultarray = jsonObjectfilters.getJSONArray("search_result");
                                // An empty array adds nothing, but the adapter is still attached,
                                // so the screen shows an empty list with no message.
                                for (int s = 0; s < search_resultarray.length(); s++) {
                                    // optJSONObject yields null for an element that is not an
                                    // object. The next optString then throws a
                                    // NullPointerException, which the outer catch turns into the
                                    // parsing toast, and no adapter is set.
                                    JSONObject jsonObjectlvl = search_resultarray.optJSONObject(s);
                                    // optString gives an empty string for any missing key, so
                                    // every item gets all eleven fields even when the server
                                    // leaves some out. The display image is taken from the
                                    // "image3" key.
                                    String id = jsonObjectlvl.optString("id");
                                    String name = jsonObjectlvl.optString("name");
                                    String image = jsonObjectlvl.optString("image3");
                                    String price = jsonObjectlvl.optString("price");
                                    String mrp = jsonObjectlvl.optString("mrp");
                                    String off_per = jsonObjectlvl.optString("off_per");
                                    String cat_name = jsonObjectlvl.optString("cat_name");
                                    String internal_memory = jsonObjectlvl.optString("internal_memory");
                                    String color = jsonObjectlvl.optString("color");
                                    String category_id = jsonObjectlvl.optString("category_id");
                                    String quantity = jsonObjectlvl.optString("quantity");

                                    ShopbByPrice_model item = new ShopbByPrice_model(id, name, image, price, mrp, off_per, cat_name, internal_memory, color, category_id, quantity);
                                    shopbByPrice_list.add(item);
                                }
                                // The adapter gets the application context, the search_id row
                                // layout and shopbByPrice_list. A GridLayoutManager with span
                                // count 1 lays the rows out in a single column.
                                SearchCategoryRecycler_under cuf = new SearchCategoryRecycler_under(getApplicationContext(), R.layout.search_id, shopbByPrice_list);
                                RecyclerView.LayoutManager manager = new GridLayoutManager(context, 1);
                                shopbyprice_recycler.setLayoutManager(manager);
                                shopbyprice_recycler.setAdapter(cuf);
                                cuf.notifyDataSetChanged();
                            } else {
                                // This branch is reached only when "error" is true, so e is true
                                // here too and the server's message is shown for a long duration.
                                boolean e = jsonObjectfilters.optBoolean("error");
                                if (e) {
                                    try {
                                        // getString throws if "error_msg" is missing. A general
                                        // message is shown instead.
                                        Toast.makeText(getApplicationContext(), jsonObjectfilters.getString("error_msg"), Toast.LENGTH_LONG).show();
                                    } catch (JSONException e1) {
                                        Toast.makeText(getApplicationContext(), "Something went wrong! Please try again after some time!!", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        } catch (Exception e1) {
                            // Any exception from parsing or view setup lands here, including a
                            // body that is not JSON. The dialog was already closed at the top of
                            // onResponse.
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The progress dialog closes and each error type shows a toast.
                        Const.dismisProgress();
                        // The checks run top to bottom and stop at the first match. An error that
                        // is none of these types closes the dialog and shows no toast.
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
                            Toast.makeText(getApplicationContext(),
                                    "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "products");
                params.put("fkeyword", "");
                params.put("id", uid);
                params.put("skeyword", "");
                params.put("min", min1);
                params.put("max", max1);

                return params;
            }
        };
        // Hands the request to the AppController queue. The dialog opened by showProgress stays up
        // until one of the two listeners runs.
        AppController.getInstance(this).addToReqQueue(searchTagRequest);
    }

    /**
     * Same flow as the customer method, but it posts to Const.Search. The parameters, including
     * the stored uid, and the parsing of "search_result" are identical, so a change to the request
     * or the response format has to be made in both methods.
     */
    private void searchFilterbyImageDashboard(final String min1, final String max1) {
        Const.showProgress(context);
        StringRequest searchTagRequest = new StringRequest(Request.Method.POST, Const.Search,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.d("response1", response);
                        try {
                            JSONObject jsonObjectfilters = new JSONObject(response);
                            boolean errorstatus = jsonObjectfilters.optBoolean("error");
                            if (!errorstatus) {
                                // getJSONArray throws JSONException when "search_result" is
                                // missing or is not an array, and the outer catch reports this as
                                // a parsing error.
                                JSONArray search_resultarray = jsonObjectfilters.getJSONArray("search_result");
                                for (int s = 0; s < search_resultarray.length(); s++) {
                                    JSONObject jsonObjectlvl = search_resultarray.optJSONObject(s);
                                    String id = jsonObjectlvl.optString("id");
                                    String name = jsonObjectlvl.optString("name");
                                    String image = jsonObjectlvl.optString("image3");
                                    String price = jsonObjectlvl.optString("price");
                                    String mrp = jsonObjectlvl.optString("mrp");
                                    String off_per = jsonObjectlvl.optString("off_per");
                                    String cat_name = jsonObjectlvl.optString("cat_name");
                                    String internal_memory = jsonObjectlvl.optString("internal_memory");
                                    String color = jsonObjectlvl.optString("color");
                                    String category_id = jsonObjectlvl.optString("category_id");
                                    String quantity = jsonObjectlvl.optString("quantity");

                                    ShopbByPrice_model item = new ShopbByPrice_model(id, name, image, price, mrp, off_per, cat_name, internal_memory, color, category_id, quantity);
                                    shopbByPrice_list.add(item);
                                }
                                // For example, a response with three entries in "search_result"
                                // adds three models and shows three rows in one column.
                                SearchCategoryRecycler_under cuf = new SearchCategoryRecycler_under(getApplicationContext(), R.layout.search_id, shopbByPrice_list);
                                RecyclerView.LayoutManager manager = new GridLayoutManager(context, 1);
                                shopbyprice_recycler.setLayoutManager(manager);
                                shopbyprice_recycler.setAdapter(cuf);
                                cuf.notifyDataSetChanged();
                            } else {
                                boolean e = jsonObjectfilters.optBoolean("error");
                                if (e) {
                                    try {
                                        Toast.makeText(getApplicationContext(), jsonObjectfilters.getString("error_msg"), Toast.LENGTH_LONG).show();
                                    } catch (JSONException e1) {
                                        Toast.makeText(getApplicationContext(), "Something went wrong! Please try again after some time!!", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        } catch (Exception e1) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is closed before any toast, whatever the error type.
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
                            Toast.makeText(getApplicationContext(),
                                    "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // StringRequest form-encodes this map as the POST body: API, fkeyword, id,
                // skeyword, min and max.
                params.put("API", "products");
                params.put("fkeyword", "");
                params.put("id", uid);
                params.put("skeyword", "");
                params.put("min", min1);
                params.put("max", max1);

                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(searchTagRequest);
    }
}
