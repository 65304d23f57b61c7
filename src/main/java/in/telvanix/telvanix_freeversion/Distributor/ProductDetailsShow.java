/*
 * Loads the distributor's cart from Const.mycart, lists each line and sums the quantities and
 * amounts. onCreate binds the views, wires the pay button and calls loaddata. Its success callback
 * fills the parallel names and details lists plus count and total. CartAdapter reads the lists,
 * and the pay handler saves the sums before moving on to DistributorPaymentPage. A parse failure
 * empties all four values so no partial cart is shown, and the pay button is made visible only
 * after a non-empty cart has been read.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The distributor's cart: the rows added with addtocartD (mycart), their item count and total.
 * It saves the total and the count in Value_info (counting, counting1) for DistributorPaymentPage
 * and goes on there.
 */
public class ProductDetailsShow extends AppCompatActivity {
    RecyclerView dist_cart_recycler;
    TextView dist_cart_total, dist_cart_count;
    Button dist_cart_pay;
    /**
     * names and details are parallel: index i of each is one cart line, and CartAdapter reads both
     * by position.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> details = new ArrayList<>();
    String uid;
    /**
     * Running sums filled by loaddata: count adds quantities and total adds price times quantity.
     * Both are reset to zero on a parse failure.
     */
    int total = 0, count = 0;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_show);
        context = this;
        // Sent as the id parameter; holds "N/A" when Regiter_id has no user_id.
        uid = getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_id", "N/A");
        dist_cart_recycler = (RecyclerView) findViewById(R.id.dist_cart_recycler);
        // The layout manager is set up front; the adapter is added only after a response parses.
        dist_cart_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dist_cart_total = (TextView) findViewById(R.id.dist_cart_total);
        dist_cart_count = (TextView) findViewById(R.id.dist_cart_count);
        dist_cart_pay = (Button) findViewById(R.id.dist_cart_pay);
        dist_cart_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // The sums are stored as strings, e.g. a total of 1500 and a count of 3 become
                    // "1500" and "3".
                    SharedPreferences.Editor editor = getSharedPreferences("Value_info", MODE_PRIVATE).edit();
                    editor.putString("counting", String.valueOf(total));
                    // Both puts share one editor, so this single commit saves them together, and
                    // it writes them before DistributorPaymentPage is started.
                    editor.putString("counting1", String.valueOf(count)).commit();
                    startActivity(new Intent(getApplicationContext(), DistributorPaymentPage.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    // The payment page's back opens this screen again.
                    finish();
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        loaddata();
    }

    private void loaddata() {
        Const.showProgress(ProductDetailsShow.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.mycart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("dist_cart", response);
                try {
                    // A body without a cart array throws here and falls into the catch.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("cart");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.optJSONObject(i);
                        // Quantity and price must be whole numbers. A missing field gives an empty
                        // string, parseInt throws, and the whole cart fails.
                        int qty = Integer.parseInt(c.optString("p_quantity"));
                        int price = Integer.parseInt(c.optString("price"));
                        // Builds a label in the form name-internal_memory-color, e.g. "A-64-Red".
                        names.add(c.optString("name") + "-" + c.optString("internal_memory") + "-" + c.optString("color"));
                        // Example: qty 2 at price 750 gives "Qty : 2   Rs : 1500", adds 2 to count
                        // and 1500 to total.
                        details.add("Qty : " + qty + "   Rs : " + price * qty);
                        count = count + qty;
                        total = total + price * qty;
                    }
                } catch (Exception e) {
                    Log.e("dist_cart", "cart parse failed", e);
                    // Lines read before the failing one are dropped along with the sums. The
                    // return also skips setting the adapter, so the pay button keeps its layout
                    // state.
                    names.clear();
                    details.clear();
                    count = 0;
                    total = 0;
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set on every parsed response; an empty cart gives zero rows.
                dist_cart_recycler.setAdapter(new CartAdapter());
                // An empty cart shows only the message, and the total text and pay button keep
                // their layout state.
                if (names.isEmpty()) {
                    dist_cart_count.setText("Your cart is empty");
                } else {
                    dist_cart_count.setText("Items : " + count);
                    dist_cart_total.setText("Total : Rs " + total);
                    dist_cart_pay.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Only the listed VolleyError types get a toast; the list, the sums and the pay
                // button stay untouched.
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
                // API=products and the user id are the only form fields posted.
                params.put("API", "products");
                params.put("id", uid);
                return params;
            }
        };
        // Queued on the app-wide AppController queue, obtained here with the application context.
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    /** One row per cart line: the product, then its quantity and amount. */
    private class CartAdapter extends RecyclerView.Adapter<CartAdapter.Dataholder> {

        @Override
        public Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the platform two-line list row: text1 holds the product label and text2 the
            // quantity and amount.
            return new Dataholder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(Dataholder holder, int position) {
            holder.name.setText(names.get(position));
            holder.detail.setText(details.get(position));
        }

        @Override
        public int getItemCount() {
            // The row count follows names, and details always matches it because both are appended
            // together and cleared together.
            return names.size();
        }

        class Dataholder extends RecyclerView.ViewHolder {
            TextView name, detail;

            Dataholder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(android.R.id.text1);
                detail = (TextView) itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
