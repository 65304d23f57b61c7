/*
 * loaddata posts the user id and turns each "cart" entry into a GetSetPhone appended to cartdata.
 * It then writes the row count to Dashboard's static counter, the badge and the "cart_counter"
 * preferences before attaching cardRecycler. An observer on that adapter swaps in the empty view
 * once a change leaves no rows, and an empty reply gets that view at once.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

/**
 * The cart screen. It lists the user's cart rows (mycart, or cust_mycart for the customer role)
 * through cardRecycler, where a row's quantity is changed or the row removed, keeps the cart badge
 * at the number of rows, shows the empty state when the cart is empty, and goes on to the checkout
 * summary (checkinfo).
 */
public class Item extends AppCompatActivity {
    RecyclerView cart_recycler;
    Button cart_checkout;
    /**
     * Shared by the reply handler, the adapter and its observer. loaddata only appends to it, so
     * it depends on running once per screen instance.
     */
    ArrayList<GetSetPhone> cartdata = new ArrayList<>();
    String uid, user_role;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        context = this;
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        // Missing login data reads as "N/A", and that text is posted as the id.
        uid = prefs.getString("user_id", "N/A");
        user_role = prefs.getString("user_role", "N/A");
        cart_recycler = (RecyclerView) findViewById(R.id.cart_recycler);
        cart_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        cart_checkout = (Button) findViewById(R.id.cart_checkout);
        cart_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a toast is shown and checkinfo is not opened.
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(Item.this, checkinfo.class));
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (user_role.equalsIgnoreCase("customer")) {
            loaddata(Const.cust_mycart);
        } else {
            loaddata(Const.mycart);
        }
    }

    private void loaddata(String url) {
        Const.showProgress(Item.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("showcart", response);
                try {
                    // A reply without a "cart" array throws here. The catch returns before the
                    // badge, preferences or adapter are touched, so they keep their previous
                    // values.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("cart");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.optJSONObject(i);
                        // "price" is read twice, filling both price and pricee1. The image comes
                        // from "image3" and the offer from "off_per". Missing keys become empty
                        // strings through optString.
                        cartdata.add(new GetSetPhone(c.optString("product_id"), c.optString("user_id"), c.optString("p_quantity"),
                                c.optString("status"), c.optString("name"), c.optString("image3"), c.optString("price"),
                                c.optString("internal_memory"), c.optString("sim_type"), c.optString("price"), c.optString("quantity"),
                                c.optString("category_id"), c.optString("color"), c.optString("mrp"), c.optString("off_per")));
                    }
                } catch (Exception e) {
                    Log.e("showcart", "cart response could not be read", e);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count is the number of rows, not the sum of quantities: three rows of
                // quantity 2 each give a badge of 3. The same value goes to the static field, the
                // badge and the preferences so the three agree.
                Dashboard.notificationCountCart = cartdata.size();
                NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                        .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                cardRecycler adapter = new cardRecycler(cartdata);
                // cardRecycler reports a removed row with notifyDataSetChanged; the last one gone
                // leaves the empty state.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        if (cartdata.isEmpty()) {
                            showEmpty();
                        }
                    }
                });
                // When the reply has no rows the cart adapter is never attached, so its observer
                // never fires and showEmpty is called directly.
                if (cartdata.isEmpty()) {
                    showEmpty();
                } else {
                    cart_recycler.setAdapter(adapter);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "products");
                // The cart endpoints take the user id under "id", while the invoice call sends it
                // as "uid".
                params.put("id", uid);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    private void showEmpty() {
        // An empty list is passed to EmptyActivity as the adapter's data. Hiding checkout keeps
        // the summary from being opened with no rows.
        cart_recycler.setAdapter(new EmptyActivity(new ArrayList<String>()));
        cart_checkout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }
}
