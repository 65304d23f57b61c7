/*
 * Shows the logged-in employee's name from the "Regiter_id" preferences, posts that user's id to
 * Const.emp_dashboard once in onCreate, and fills four counters from the reply. The same reply
 * carries a brands array, and each entry becomes a button. Brand buttons and the price-range
 * button both go through push() to Push_noti_productlist. The fixed entries are wired by open(),
 * and each holds one prebuilt Intent. Const.CheckInternetConnection is called before any screen is
 * started, and request failures surface only as toasts.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.push_notification.Push_noti_productlist;

/**
 * Home of the employee role: who is logged in, the figures of emp_dashboard.php, and the entries
 * to the employee's screens. A brand of the reply, or a price range, opens the product list whose
 * products can be pushed.
 */
public class Employee_Dashboard extends AppCompatActivity {

    /**
     * Counter views, filled only when the reply's error flag is false; otherwise they keep the
     * text the layout gives them.
     */
    TextView tv_user_name, emp_retailers, emp_wholesellers, emp_month_orders, emp_month_total;
    /**
     * Receives one Button per brand of the reply; buttons are only added, and the request runs
     * once per onCreate.
     */
    LinearLayout emp_push_brands;
    /**
     * Price-range bounds, handed to push() exactly as typed, with no trimming or number check;
     * empty fields go as empty strings.
     */
    EditText emp_push_min, emp_push_max;
    Context context;
    /**
     * Posted as "id"; when the preferences hold no user_id this is "N/A" and is sent unchanged.
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_dashboard);
        context = Employee_Dashboard.this;

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_name", ""));
        uid = getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_id", "N/A");
        emp_retailers = findViewById(R.id.emp_retailers);
        emp_wholesellers = findViewById(R.id.emp_wholesellers);
        emp_month_orders = findViewById(R.id.emp_month_orders);
        emp_month_total = findViewById(R.id.emp_month_total);
        emp_push_brands = findViewById(R.id.emp_push_brands);
        emp_push_min = findViewById(R.id.emp_push_min);
        emp_push_max = findViewById(R.id.emp_push_max);

        // Each Intent is built here once and captured by its listener, so every tap on that view
        // starts the same Intent object.
        open(R.id.emp_business, new Intent(getApplicationContext(), Employee_business_invoice.class));
        open(R.id.emp_finance, new Intent(getApplicationContext(), Employee_finance.class));
        open(R.id.emp_confirmed_orders, new Intent(getApplicationContext(), ConfirmListOrder.class));
        open(R.id.emp_my_retailers, new Intent(getApplicationContext(), Retailer_Listing.class));
        // Retailer_Listing serves both lists; only the "role" extra of "wholeseller" sets this
        // entry apart from the retailers entry above.
        open(R.id.emp_my_wholesellers, new Intent(getApplicationContext(), Retailer_Listing.class).putExtra("role", "wholeseller"));
        open(R.id.emp_business_value, new Intent(getApplicationContext(), Retailer_Business_Value.class));
        open(R.id.emp_order_value, new Intent(getApplicationContext(), Retailer_Order_Value.class));
        // Price search: keyword, brand id and logo are passed empty, so only min and max describe
        // the list to open.
        findViewById(R.id.emp_push_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push(emp_push_min.getText().toString(), emp_push_max.getText().toString(), "", "", "");
            }
        });
        dashboard_request();
    }

    /**
     * Binds a click on the view with this id to starting intent with the slide transition; when
     * the connection check returns false, a toast is shown instead.
     */
    private void open(int id, final Intent intent) {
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

    /** Opens the product list of a price range or a brand, with the extras Push_noti_productlist reads. */
    private void push(String min, String max, String keyword, String id, String logo) {
        // All five extras are always put, even when empty, so the receiving screen finds every
        // key.
        if (Const.CheckInternetConnection(context)) {
            startActivity(new Intent(getApplicationContext(), Push_noti_productlist.class).putExtra("min", min)
                    .putExtra("max", max).putExtra("keyword", keyword).putExtra("id", id).putExtra("logo", logo));
        } else
            Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
    }

    /**
     * Volley delivers the reply on the main thread, which is why the listener can set texts and
     * add buttons directly.
     */
    private void dashboard_request() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.emp_dashboard,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("emp_dashboard", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // optBoolean yields false when "error" is missing, so a reply without
                            // that key is handled as a success.
                            if (!obj.optBoolean("error")) {
                                // optString gives "" for a missing key, so an absent field shows
                                // the label alone, e.g. "Retailers: ".
                                emp_retailers.setText("Retailers: " + obj.optString("retailers"));
                                emp_wholesellers.setText("Wholesalers: " + obj.optString("wholesellers"));
                                emp_month_orders.setText("Orders this month: " + obj.optString("month_orders"));
                                emp_month_total.setText("Business this month: \u20b9 " + obj.optString("month_total"));
                                // getJSONArray throws when "brands" is absent or not an array; the
                                // catch then shows the parse toast, while the four counters set
                                // above stay filled.
                                JSONArray brands = obj.getJSONArray("brands");
                                for (int i = 0; i < brands.length(); i++) {
                                    // Final, so each button's listener reads its own brand entry
                                    // rather than the last one of the loop.
                                    final JSONObject brand = brands.getJSONObject(i);
                                    Button button = new Button(context);
                                    button.setText(brand.optString("brand"));
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Example: an entry
                                            // {"brand":"A","id":"7","logo":"a.png"} opens the list
                                            // with keyword "A", id "7" and logo
                                            // BASE_PATH_APP_ADMIN + "brands/a.png", with min and
                                            // max empty.
                                            push("", "", brand.optString("brand"), brand.optString("id"), Const.BASE_PATH_APP_ADMIN + "brands/" + brand.optString("logo"));
                                        }
                                    });
                                    emp_push_brands.addView(button);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("emp_dashboard", "Cannot read dashboard reply", e);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only these Volley error types show a toast; any other failure type
                        // leaves the screen without a message.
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
                // The only form field of the request.
                params.put("id", uid);
                return params;
            }
        };
        AppController.getInstance(Employee_Dashboard.this).addToReqQueue(stringRequest);
    }
}
