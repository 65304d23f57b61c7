/*
 * Lists top-selling products in a two-column grid. onCreate reads the stored user role, sets up
 * the toolbar, and then calls loadbox2Images, which posts the role to the home slider endpoint.
 * The response listener copies each entry of the "Top10selling" array into topmobilepick_list.
 * Only if parsing ends with no exception and no error flag does it attach a Top_mobilepick_adapter
 * built on that list. Both callbacks close the progress dialog, which is opened before the
 * request, before doing anything else.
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

import in.telvanix.telvanix_freeversion.Adapter.Top_mobilepick_adapter;
import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Top_mobilepick_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_allActivity extends AppCompatActivity {
    Context context;
    RecyclerView   topmobile_pickrecycler;
    /**
     * Holds the parsed entries and is handed to the adapter after the parse loop finishes.
     */
    ArrayList<Top_mobilepick_model> topmobilepick_list = new  ArrayList<>();
    String user_role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        context = this;

        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE);
        // Defaults to "N/A" when no role is stored. The value is only posted as "role" and is not
        // checked here.
        user_role = prefs.getString("user_role", "N/A");


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        topmobile_pickrecycler = (RecyclerView) findViewById(R.id.topmobile_pickrecycler);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        // Called last so that the recycler field is already assigned when the response listener
        // sets its adapter.
        loadbox2Images();
    }

    private void loadbox2Images() {
        Const.showProgress(context);
        // POSTs to Const.home_slider. The listener uses only the "Top10selling" key of the
        // returned object, whatever other keys it holds.
        StringRequest imageRequest = new StringRequest(Request.Method.POST, Const.home_slider,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("dashboard_imagee", response);
                        try {
                            JSONObject dahboard_jObj = new JSONObject(response);
                            JSONArray dashboard_youmayajsonArray;
                            // optBoolean treats a missing "error" as false, so such a body is
                            // parsed. When "error" is true the listener returns with no toast and
                            // no adapter, which leaves the grid empty.
                            boolean errorStatus = dahboard_jObj.optBoolean("error");
                            if (!errorStatus) {
                                // Scans every key of the response object. If none matches
                                // "Top10selling", the list stays empty and an empty grid is
                                // attached.
                                for (Iterator<String> iter = dahboard_jObj.keys(); iter.hasNext(); ) {
                                    String key = iter.next();
                                    if (key.equalsIgnoreCase("Top10selling")) {
                                        dashboard_youmayajsonArray = dahboard_jObj.getJSONArray("Top10selling");
                                        for (int di = 0; di < dashboard_youmayajsonArray.length(); di++) {
                                            // getJSONObject throws for an element that is not an
                                            // object, which stops parsing and shows the exception
                                            // text. Entries added before that element stay in the
                                            // list, but no adapter is set.
                                            JSONObject dashboardarray = dashboard_youmayajsonArray.getJSONObject(di);
                                            String sold_qty = dashboardarray.optString("sold_qty");
                                            String sku_id = dashboardarray.optString("sku_id");
                                            String id = dashboardarray.optString("id");
                                            String category_id = dashboardarray.optString("category_id");
                                            String brand_id = dashboardarray.optString("brand_id");
                                            String name = dashboardarray.optString("name");
                                            String slug = dashboardarray.optString("slug");
                                            String description = dashboardarray.optString("description");
                                            // The image passed to the model is read from the
                                            // "image3" key, not "image1".
                                            String image1 = dashboardarray.optString("image3");
                                            String image2 = dashboardarray.optString("image2");
                                            String image3 = dashboardarray.optString("image1");
                                            String dist_price = dashboardarray.optString("dist_price");
                                            String price = dashboardarray.optString("price");
                                            String cust_price = dashboardarray.optString("cust_price");
                                            String mrp = dashboardarray.optString("mrp");
                                            String quantity = dashboardarray.optString("quantity");
                                            String internal_memory = dashboardarray.optString("internal_memory");
                                            String color = dashboardarray.optString("color");
                                            String brand_name = dashboardarray.optString("brand_name");
                                            String off_per = dashboardarray.optString("off_per");

                                            topmobilepick_list.add(new Top_mobilepick_model(brand_name, image1, id, sku_id, category_id, name, dist_price, price, cust_price, mrp, quantity, internal_memory, color, off_per));
                                        }
                                    }
                                }
                            } else {
                                return;
                            }
                        } catch (Exception ex) {
                            // The toast shows the exception's toString, such as a JSONException
                            // message for a non-JSON body. The return skips attaching the adapter.
                            Toast.makeText(context, "" + ex, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Runs only after a clean parse. A span count of 2 gives a two-column
                        // grid, so 10 entries fill 5 rows. Any exception while attaching is caught
                        // and no message is shown.
                        try {
                            Top_mobilepick_adapter topmobileadapater = new Top_mobilepick_adapter(getApplicationContext(),
                                    R.layout.topmobilepick_listingitem, topmobilepick_list);
                            RecyclerView.LayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
                            topmobile_pickrecycler.setLayoutManager(manager);
                            topmobile_pickrecycler.setAdapter(topmobileadapater);
                        } catch (Exception e) {
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Closes the dialog, then maps the Volley error type to a toast. The first
                        // matching instanceof wins, and types not listed show nothing.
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
                params.put("role", user_role);
                return params;
            }
        };

        AppController.getInstance(this).addToReqQueue(imageRequest);
    }
}
