/*
 * Shows the logged-in retailer's orders as a one-column card list and leads to an order's invoice
 * screen. onCreate reads the stored user id, finds the RecyclerView and calls logistics_request.
 * That method posts uid, role and ostatus through the app-wide Volley queue. A successful body
 * goes to Json_Parser, which fills log_model and only then attaches the inner adapter, so the list
 * stays empty until a reply is parsed. Tapping a card writes the order id and retailer id into the
 * "Logistics_id" preferences before the detail screen starts.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.Retailer_TelvanixInvoice_Detail;
import in.telvanix.telvanix_freeversion.model.Retailer_Telvanix_Invoice_Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//orders for retailer

public class RetailerTelvanix_order extends AppCompatActivity {
    CardView cashify_cardview;
    RecyclerView logistics_listng_recycler;
    String uid;
    /**
     * Rows built by Json_Parser; the adapter receives this same list object and reads it on every
     * bind. Json_Parser only appends to it and never clears it.
     */
    ArrayList<Retailer_Telvanix_Invoice_Data> log_model = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_telvanix_order);
        // Plays the slide animation for this screen's entry; the same pair is used for every
        // screen change in this file.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // The back arrow starts the main screen explicitly,
                                                     // and finish then drops this list from the stack.
                                                     startActivity(new Intent(getApplicationContext(), TelvanixMainActivity.class));
                                                     overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                                     finish();
                                                 }
                                             }
        );
        // If no id was stored, uid is the literal "N/A" and is posted to the server as it is.
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id", "N/A");
        logistics_listng_recycler = (RecyclerView) findViewById(R.id.logrecycler);
        // One request per onCreate; the reply arrives asynchronously, so the RecyclerView has no
        // adapter or layout manager until Json_Parser runs.
        logistics_request();

    }

    private void logistics_request() {

        // Volley delivers both listeners on the main thread, so Json_Parser and the toasts can
        // touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.digi_placedAndConfirmedOrderList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the raw reply body under the "category" tag before it is parsed.
                        Log.i("category", response);
                        Json_Parser(response);

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // In Volley, NoConnectionError is a subclass of NetworkError, so it is
                        // handled by this first branch. The later NoConnectionError branch only
                        // matters if the order changes.
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet" + "..." + "Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            // An AuthFailureError gets the same connection message as a network
                            // failure. Any VolleyError type not matched below shows no message at
                            // all.
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet" + "..." + "Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet" + "..." + "Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // For a POST, Volley sends this map as a form-encoded body. Only uid varies; role and
            // ostatus are fixed for this screen.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //Creating parameters
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("uid", uid);
                params.put("role", "retailer");
                params.put("ostatus", "1");
                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /**
     * Reads the "pickups" array and turns each element into one row. Missing fields become empty
     * strings through optString. If the text is not JSON or has no "pickups" array, a
     * JSONException is thrown before the adapter is set, so the list stays blank and a message is
     * shown.
     */
    private void Json_Parser(String imeicheckcontent) {
        try {
            JSONObject object = new JSONObject(imeicheckcontent);
            JSONArray jsonArray = object.getJSONArray("pickups");
            String id;
            String price;
            String name;
            String logo;
            String retailer_id;
            // Each element of "pickups" gives one row, in array order. For example, an array of
            // two objects yields two cards, and an element without "deducted_selling_price" shows
            // just "Price: ".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                name = jsonObject.optString("name");
                logo = jsonObject.optString("image");
                id = jsonObject.optString("id");
                retailer_id = jsonObject.optString("retailer_id");
                price = jsonObject.optString("deducted_selling_price");

                // The arguments must follow the constructor's order (name, logo, id, price,
                // retailer_id). The adapter reads them back through getBrand, getLogo, getId,
                // getPrice and getRet_id.
                log_model.add(new Retailer_Telvanix_Invoice_Data(name, logo, id, price,retailer_id));

            }
            try {
                Retailer_telvanix_order_listing_Adapter mAdapter = new Retailer_telvanix_order_listing_Adapter(getApplicationContext(), R.layout.telvanix_invoice_data, log_model);
                // A grid with span count 1 lays the cards out as a single vertical column.
                GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                logistics_listng_recycler.setLayoutManager(mLayoutManager);
                logistics_listng_recycler.setAdapter(mAdapter);
            } catch (Exception e) {
            }
        } catch (JSONException ex) {
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Back handling is replaced: super is not called, so this activity is not finished here; the
     * main screen is started on top of it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), TelvanixMainActivity.class));
    }

    /**
     * Binds each Retailer_Telvanix_Invoice_Data to a card. As a non-static inner class it can call
     * the activity's startActivity and overridePendingTransition from the click handler.
     */
    private class Retailer_telvanix_order_listing_Adapter extends RecyclerView.Adapter<Retailer_telvanix_order_listing_Adapter.ViewHolder> {

        Context applicationContext;
        int telvanix_invoice_data;
        ArrayList<Retailer_Telvanix_Invoice_Data> log_model;


        public Retailer_telvanix_order_listing_Adapter(Context applicationContext, int telvanix_invoice_data, ArrayList<Retailer_Telvanix_Invoice_Data> log_model) {

            this.applicationContext = applicationContext;
            this.telvanix_invoice_data = telvanix_invoice_data;
            this.log_model = log_model;
        }

        @Override
        public Retailer_telvanix_order_listing_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent but attachToRoot false, so the RecyclerView attaches the
            // row itself and the parent's layout params apply.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.telvanix_invoice_data, parent, false);
            Retailer_telvanix_order_listing_Adapter.ViewHolder viewHolder = new Retailer_telvanix_order_listing_Adapter.ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Retailer_telvanix_order_listing_Adapter.ViewHolder holder, final int position) {

            // The name parsed from "name" is stored first in the model and comes back through
            // getBrand.
            holder.telvanix_name.setText(log_model.get(position).getBrand());
            holder.telvanix_price.setText("Price: "+ log_model.get(position).getPrice());
            // The image URL is BASE_PATH_APP_ADMIN + "digi_products/" + logo, so a logo of "a.png"
            // loads ".../digi_products/a.png". Picasso loads it asynchronously and cancels any
            // earlier load on a recycled ImageView.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + log_model.get(position).getLogo()).into(holder.logistic_image);
            holder.logistic_main_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both ids go into the "Logistics_id" preferences, where Varification_customer
                    // and telvanix_payment_page read them back. The key names must stay identical
                    // across these screens.
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE).edit();
                    // Each commit writes synchronously, and the detail screen starts only after
                    // both ids are committed, so the next screen can read them.
                    editor.putString("logic_id", log_model.get(position).getId()).commit();
                    editor.putString("logic_retailer_id", log_model.get(position).getRet_id()).commit();
                    startActivity(new Intent(getApplicationContext(), Retailer_TelvanixInvoice_Detail.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                }
            });


        }


        @Override
        public int getItemCount() {
            // The row count follows the shared list, so rows appended later show only after the
            // adapter is told of the change.
            return log_model.size();
        }

        /**
         * Caches the four views of one telvanix_invoice_data row, so findViewById runs once per
         * inflated row rather than on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView logistic_image;
            CardView logistic_main_card;
            TextView telvanix_name,telvanix_price;

            public ViewHolder(View itemView) {
                super(itemView);

                logistic_image = (ImageView) itemView.findViewById(R.id.logis_listing_image);
                logistic_main_card = (CardView) itemView.findViewById(R.id.logistic_main_card);
                telvanix_name = (TextView) itemView.findViewById(R.id.telvanix_name);
                telvanix_price=(TextView)itemView.findViewById(R.id.telvanix_price);
            }
        }
    }
}
