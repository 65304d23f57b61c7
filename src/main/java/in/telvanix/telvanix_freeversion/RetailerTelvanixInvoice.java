/*
 * Loads the user's placed and confirmed orders while a progress indicator is shown, then lists
 * each order as a card with its name, price and image. onCreate reads the user id from the
 * "Regiter_id" preferences and sends the POST. The success listener passes the body to
 * Json_Parser, which appends to log_model and attaches the inner adapter over that list. A tap
 * stores the order and retailer ids under "Logistics_id" and opens the detail screen.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;
import in.telvanix.telvanix_freeversion.model.Retailer_Telvanix_Invoice_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the orders returned by digi_placedAndConfirmedOrderList.php for the stored user as a
 * single-column list. Tapping a row opens Retailer_TelvanixInvoice_Detail.
 */
public class RetailerTelvanixInvoice extends AppCompatActivity {

    RecyclerView logistics_listng_recycler;
    CardView cashify_cardview;
    /**
     * Rows parsed from the response. The adapter receives this same list object, so its item count
     * follows this list.
     */
    ArrayList<Retailer_Telvanix_Invoice_Data> log_model = new ArrayList<>();
    /**
     * Read in onCreate, "N/A" if none is stored, and sent by getParams as the uid parameter.
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_telvanix_invoice);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow starts TelvanixMainActivity instead of finishing this screen, so
                // this activity stays on the stack beneath it.
                startActivity(new Intent(getApplicationContext(), TelvanixMainActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id", "N/A");

        logistics_listng_recycler = findViewById(R.id.logrecycler);

        // Runs after uid and the recycler are set, because the request and its callbacks use both.
        logistics_request();
    }

    /**
     * Shows the shared progress indicator, then posts uid, role and ostatus. Both callbacks
     * dismiss the indicator first, so it closes on success and on every Volley error.
     */
    private void logistics_request() {
        Const.showProgress(RetailerTelvanixInvoice.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "digi_placedAndConfirmedOrderList.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("category", response);
                Json_Parser(response);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // The first matching branch wins. An error of none of these types still closes the
                // indicator but shows no toast.
                if (error instanceof NetworkError) {
                    Toast.makeText(RetailerTelvanixInvoice.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(RetailerTelvanixInvoice.this.getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {

                    Toast.makeText(RetailerTelvanixInvoice.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(RetailerTelvanixInvoice.this.getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {

                    Toast.makeText(RetailerTelvanixInvoice.this.getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(RetailerTelvanixInvoice.this.getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("uid", uid);
                // The role is fixed here, while uid comes from preferences.
                params.put("role", "retailer");
                params.put("ostatus","0");

                return params;
            }
        };
        // Queued through the AppController singleton; the listeners above run once the server
        // answers or the request fails.
        AppController.getInstance(RetailerTelvanixInvoice.this).addToReqQueue(stringRequest);
    }

    /**
     * Expects a JSON object with a "pickups" array. Missing fields inside a row become "" through
     * optString. If "pickups" itself is missing, a JSONException is thrown, a message is shown, and
     * no adapter is set. Rows are appended to log_model without clearing it first, so calling this
     * twice lists each order twice.
     */
    private void Json_Parser(String response) {

        try {
            JSONObject json = new JSONObject(response);

            JSONArray jsonArray = json.getJSONArray("pickups");
            // The five values are passed by position, so their order must match the
            // Retailer_Telvanix_Invoice_Data constructor's parameters.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                String brand = jsonObject1.optString("name");
                String image = jsonObject1.optString("image");
                String id = jsonObject1.optString("id");
                String retailer_name = jsonObject1.optString("retailer_id");
               String price = jsonObject1.optString("deducted_selling_price");


                log_model.add(new Retailer_Telvanix_Invoice_Data(brand, image, id, price, retailer_name));

            }


            // Any exception while attaching the adapter is swallowed, which leaves an empty list
            // with no message.
            try {

                Logistics_listing_Adapter logistics_listing_adapter = new Logistics_listing_Adapter(getApplicationContext(), R.layout.telvanix_invoice_data, log_model);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                logistics_listng_recycler.setLayoutManager(gridLayoutManager);
                logistics_listng_recycler.setAdapter(logistics_listing_adapter);


            } catch (Exception e) {

            }


        } catch (JSONException e) {
            Toast.makeText(RetailerTelvanixInvoice.this.getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Binds each order to a telvanix_invoice_data card with name, prefixed price and product
     * image, and stores the tapped row's ids before opening the detail screen.
     */
    private class Logistics_listing_Adapter extends RecyclerView.Adapter<Logistics_listing_Adapter.ViewHolder> {
        Context applicationContext;
        int logistics_listing_item;
        ArrayList<Retailer_Telvanix_Invoice_Data> log_model;

        public Logistics_listing_Adapter(Context applicationContext, int logistics_listing_item, ArrayList<Retailer_Telvanix_Invoice_Data> log_model) {
            this.applicationContext = applicationContext;
            this.logistics_listing_item = logistics_listing_item;
            this.log_model = log_model;
        }

        @NonNull
        @Override
        public Logistics_listing_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false so that RecyclerView itself adds the row view to the list.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.telvanix_invoice_data, viewGroup, false);
            return new ViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull Logistics_listing_Adapter.ViewHolder holder, int position) {
            holder.telvanix_name.setText(log_model.get(position).getBrand());
            holder.telvanix_price.setText("Price: " + log_model.get(position).getPrice());

            final int finalPosition = position;
            // The URL is the admin base path, then "digi_products/", then getLogo(). Picasso loads
            // it asynchronously into the card's image view.
            Picasso.with(RetailerTelvanixInvoice.this.getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + log_model.get(position).getLogo()).into(holder.logistic_image);
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = RetailerTelvanixInvoice.this.getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE).edit();
                    // Each put is committed at once, so the first commit writes logic_id alone and
                    // the second writes both keys.
                    editor.putString("logic_id", log_model.get(finalPosition).getId()).commit();
                    editor.putString("logic_retailer_id", log_model.get(finalPosition).getRet_id()).commit();

                    // Starts the detail screen after the ids are stored, then replaces the open
                    // animation with slide_in and side_out.
                    RetailerTelvanixInvoice.this.startActivity(new Intent(RetailerTelvanixInvoice.this.getApplicationContext(), Retailer_TelvanixInvoice_Detail.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                }
            });
        }

        @Override
        public int getItemCount() {

            // Zero when "pickups" was empty, which gives an empty list.
            return log_model.size();
        }

        /**
         * Caches one card's image, name, price and card views so that binding only assigns values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView telvanix_name,telvanix_price;
            ImageView logistic_image;
            CardView logistic_main_card;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                logistic_image = itemView.findViewById(R.id.logis_listing_image);
                logistic_main_card = itemView.findViewById(R.id.logistic_main_card);
                telvanix_name = itemView.findViewById(R.id.telvanix_name);
                telvanix_price = itemView.findViewById(R.id.telvanix_price);
            }

        }
    }

    /**
     * Starts TelvanixMainActivity without calling super, so this activity is not finished.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), TelvanixMainActivity.class));

    }
}
