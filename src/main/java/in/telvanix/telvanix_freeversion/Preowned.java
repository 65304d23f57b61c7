/*
 * Lists the products of category 9 in a one-column grid. It also has a bottom bar to the
 * dashboard, the profile, this app's system settings page and search, plus a cart menu item.
 * onCreate reads the stored user_role and chooses one of two loaders. Both loaders POST the same
 * parameters, parse the "products" array into GetSetCategory items in cartcateory, and install a
 * fresh CategoryRecycler. On success and on error alike they dismiss the progress dialog and make
 * the list visible.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class Preowned extends AppCompatActivity {

    CategoryRecycler myRecAdapter;
    RecyclerView recyclerView;
    /**
     * Both loaders share this list. Each load clears it before the request is queued, and the
     * response handler refills it before the adapter is built over it.
     */
    ArrayList<GetSetCategory> cartcateory = new ArrayList();
    LinearLayout refurbist_home_layout,refurbist_my_profile,refurbist_my_setting;
    Button refurbist_serch_btn;
    Context context;
    /**
     * Read once in onCreate. It chooses which loader runs and is also sent to the server as the
     * role parameter.
     */
    String user_role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preowned);

        context =this;
        // The role is read from the "Regiter_id" preferences. When the key is unset it is "N/A",
        // which counts as not a customer.
        user_role = getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_role", "N/A");

        //Enable back button
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above; the call enables the toolbar's up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //click listener enabled
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow behaves like the system back key, followed by the slide animation.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.card_view_recycler_pre);
        refurbist_home_layout =findViewById(R.id.refurbist_home_layout);
        refurbist_my_profile =findViewById(R.id.refurbist_my_profile);
        refurbist_my_setting =findViewById(R.id.refurbist_my_setting);
        refurbist_serch_btn = findViewById(R.id.refurbist_search_btn);

        refurbist_serch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only when Const reports a connection; otherwise a toast appears and
                // nothing opens.
                if (Const.CheckInternetConnection(context))
                {
                    startActivity(new Intent(getApplicationContext(),SearchProductFragment.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                }
                else
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
            }
        });

        refurbist_home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home opens the dashboard with no connection check, because no request is made
                // here.
                Intent intent = new Intent(getApplicationContext(),Dashboard.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        refurbist_my_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile with the extra getvalue set to "comingfromdifferent", which
                // UserProfile can read to tell how it was opened.
                startActivity(new Intent(getApplicationContext(),UserProfile.class).putExtra("getvalue","comingfromdifferent"));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        refurbist_my_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open this app's details page in the system settings
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                // Opens the system app-details screen for this app's package. Any exception from
                // startActivity, such as no activity handling the intent, is caught and the tap
                // does nothing.
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:in.telvanix.telvanix_freeversion"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                }
            }
        });

        // equalsIgnoreCase means "Customer" or "CUSTOMER" also take the customer endpoint. The
        // default "N/A" and every other role go to loaddata_pre.
        if (user_role.equalsIgnoreCase("customer"))
            customer_loaddata_pre();
        else
            loaddata_pre();
    }

    /**
     * Fetches category 9 from Const.cust_getByCategoryId. Apart from the URL it works exactly like
     * loaddata_pre, so a change to parsing or error handling belongs in both.
     */
    private void customer_loaddata_pre() {

        // The progress dialog appears before the request is queued. Both the success and the error
        // listener dismiss it.
        Const.showProgress(Preowned.this);

        cartcateory.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.cust_getByCategoryId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is made visible in both listeners, so it shows even when the
                        // request fails.
                        recyclerView.setVisibility(View.VISIBLE);
                        Const.dismisProgress();
                        Log.i("category", response);

                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);
                            // optBoolean returns false when "error" is missing, so a response
                            // without that key counts as success. When error is true the loop is
                            // skipped, but an adapter over the now-empty list is still installed,
                            // which blanks the screen.
                            boolean error = obj.optBoolean("error");
                            if (error == false) {
                                // getJSONArray throws if "products" is missing or is not an array.
                                // Control then goes to the catch, which shows the parse toast, and
                                // no new adapter is set.
                                JSONArray deptsDetails = obj.getJSONArray("products");
                                for (int i = 0; i < deptsDetails.length(); i++) {
                                    // optJSONObject returns null for an element that is not an
                                    // object. The next optString call then throws a
                                    // NullPointerException, which the catch handles. Items added
                                    // before that element stay in cartcateory.
                                    JSONObject data = deptsDetails.optJSONObject(i);

                                    // optString returns an empty string for a missing key. Absent
                                    // fields therefore become empty text, not parse failures.
                                    String ID = data.optString("id");
                                    String ITEM_NAME = data.optString("name");
                                    String img = data.optString("image3");
                                    String item_pirce = data.optString("price");
                                    String mrp = data.optString("mrp");
                                    String off = data.optString("off_per");
                                    String mem = data.optString("internal_memory");
                                    String qty = data.optString("quantity");
                                    String color = data.optString("color");
                                    String catgid = data.optString("category_id");

                                    cartcateory.add(new GetSetCategory(ID, ITEM_NAME, img, item_pirce,mrp,off,mem,qty,color,catgid));
                                }
                            }

                            // A new adapter is created for every response. A GridLayoutManager
                            // with span 1 lays the items out as a single vertical column.
                            myRecAdapter = new CategoryRecycler(getApplicationContext(), R.layout.item, cartcateory);
                            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(myRecAdapter);
                            myRecAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            // Any exception in parsing or adapter setup is logged with its stack
                            // trace and reported with a toast. If the failure came before
                            // setAdapter, the adapter that was already on screen stays.
                            Log.e("category", "Could not read products response", e);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        recyclerView.setVisibility(View.VISIBLE);
                        Const.dismisProgress();
                        // Each recognised Volley error type gets its own toast. AuthFailureError
                        // reuses the internet message, and an error of any other type only hides
                        // the progress dialog.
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
                // Volley calls getParams when it builds the POST body. user_role is therefore read
                // when the request is sent, and category_id is always "9".
                String api_value = "products";
                Map<String, String> params = new HashMap<>();
                params.put("API", api_value);
                params.put("category_id", "9");
                params.put("role", user_role);


                return params;
            }
        };
        // The request goes into the queue held by AppController. Volley delivers both listeners on
        // the main thread, so they can update views directly.
        AppController.getInstance(Preowned.this).addToReqQueue(stringRequest);

    }

    /**
     * Used for every role except customer. It posts the same body to Const.category and parses the
     * reply the same way.
     */
    private void loaddata_pre() {

        Const.showProgress(Preowned.this);

        cartcateory.clear();
        // Only the URL differs from the customer loader; the listeners and parameters below repeat
        // it.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.category,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        recyclerView.setVisibility(View.VISIBLE);
                        Const.dismisProgress();
                        Log.i("category", response);

                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(response);
                            boolean error = obj.optBoolean("error");
                            if (error == false) {
                                // The same parsing rules apply as in the customer loader: a
                                // missing "products" array, or a non-object element, ends in the
                                // catch.
                                JSONArray deptsDetails = obj.getJSONArray("products");
                                for (int i = 0; i < deptsDetails.length(); i++) {
                                    JSONObject data = deptsDetails.optJSONObject(i);

                                    String ID = data.optString("id");
                                    String ITEM_NAME = data.optString("name");
                                    String img = data.optString("image3");
                                    String item_pirce = data.optString("price");
                                    String mrp = data.optString("mrp");
                                    String off = data.optString("off_per");
                                    String mem = data.optString("internal_memory");
                                    String qty = data.optString("quantity");
                                    String color = data.optString("color");
                                    String catgid = data.optString("category_id");

                                    cartcateory.add(new GetSetCategory(ID, ITEM_NAME, img, item_pirce,mrp,off,mem,qty,color,catgid));
                                }
                            }

                            // A new one-column adapter replaces whatever the list showed before.
                            myRecAdapter = new CategoryRecycler(getApplicationContext(), R.layout.item, cartcateory);
                            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(myRecAdapter);
                            myRecAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            Log.e("category", "Could not read products response", e);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        recyclerView.setVisibility(View.VISIBLE);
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The body is identical to the customer request, including the role value.
                String api_value = "products";
                Map<String, String> params = new HashMap<>();
                params.put("API", api_value);
                params.put("category_id", "9");
                params.put("role", user_role);


                return params;
            }
        };
        AppController.getInstance(Preowned.this).addToReqQueue(stringRequest);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem notificationItemCart = menu.findItem(R.id.action_cart);

        // This runs each time the menu is prepared. The cart badge is refreshed from
        // Dashboard.notificationCountCart, so a change to that count shows once the menu is
        // prepared again.
        NotificationCountSetClass.setAddToCart(getApplicationContext(), notificationItemCart, Dashboard.notificationCountCart);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the dashboard menu, which holds the cart action. Returning true lets the menu
        // show.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart)
        {
            // The cart opens Item only when connected. Otherwise a toast appears and the call
            // falls through to super.
            if (Const.CheckInternetConnection(context))
            {
                Intent intent = new Intent(getApplicationContext(), Item.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                // Returning true marks the cart tap as handled, so super is not called.
                return true;
            }
            else
                Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }
}
