/*
 * Lists the products of one series in a two-column grid and opens Device_Value for the product the
 * user taps. onCreate reads series_id from the "cashify_brandype_id" preferences.
 * mobile_series_product_request then posts it and passes the reply to Json_Parser, which builds a
 * Cashify_Mobile_Series_product_Model for each "products" entry and attaches the adapter. The tap
 * handler writes the chosen product id into the same preferences file under "series_product_id",
 * and the next screen relies on that write happening before it starts.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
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
import in.telvanix.telvanix_freeversion.TelvanixModel.Cashify_Mobile_Series_product_Model;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mobile_Phone_activity extends AppCompatActivity {
    RecyclerView cashify_mobile_series_product_recycler;
    /**
     * This list is filled only by Json_Parser and is shared by reference with the adapter. Nothing
     * clears it, so a second parse would append after the existing entries.
     */
    ArrayList<Cashify_Mobile_Series_product_Model> cashify_mobile_series_product_model = new ArrayList<>();
    /**
     * This may be the literal "N/A" when no series was stored, and it is posted to the server as
     * is.
     */
    String mob_series_id;
    CardView retailer_cardview;
    SwipeRefreshLayout pullToRefresh;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile__phone_activity);
        // Applies the slide animation to the transition into this screen, right after the content
        // is set.
        overridePendingTransition(R.anim.slide_in,R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable( R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This class does not override onBackPressed, so the default behaviour finishes
                // the activity, and the slide animation then applies to that exit.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in,R.anim.side_out);
            }
        });
        // series_id has to be written to this file before this screen opens. The tap handler below
        // adds series_product_id to the same file.
        SharedPreferences sharedPreferences = getSharedPreferences("cashify_brandype_id",MODE_PRIVATE);
        mob_series_id = sharedPreferences.getString("series_id","N/A");
        Log.d("brand_type",mob_series_id);
        cashify_mobile_series_product_recycler = (RecyclerView)findViewById(R.id.mobie_series__product_listng_recycler);
        pullToRefresh = (SwipeRefreshLayout)findViewById(R.id.pullToRefresh);
        mobile_series_product_request();
    }
    private void mobile_series_product_request() {
        // The dialog is closed as the first step of both callbacks, so it goes away on success and
        // on failure.
        Const.showProgress(Mobile_Phone_activity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH+"digi_brandSeriesProducts.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The grid is made visible on success and on error, before parsing, so it shows
                // whatever state Json_Parser leaves behind.
                cashify_mobile_series_product_recycler.setVisibility(View.VISIBLE);
                Const.dismisProgress();
                Log.i("category", response);
                Json_Parser(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                cashify_mobile_series_product_recycler.setVisibility(View.VISIBLE);
                // Only these Volley error types show a toast. Other failures just close the dialog
                // and leave the grid empty.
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
                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("series_id",mob_series_id);
                return hashmap;
            }
        };
        AppController.getInstance(Mobile_Phone_activity.this).addToReqQueue(stringRequest);
    }
    private void Json_Parser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws when "products" is missing. The broad catch below handles that
            // and any adapter setup failure by showing a parsing error message.
            JSONArray jsonArray = jsonObject.getJSONArray("products");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject product_obj = jsonArray.getJSONObject(i);
                // optString does not throw on a missing field, so an entry without "name" or
                // "image" still produces a row.
                String product_name = product_obj.optString("name");
                String product_logo = product_obj.optString("image");
                String product_id = product_obj.optString("id");
                cashify_mobile_series_product_model.add(new Cashify_Mobile_Series_product_Model(product_name, product_logo, product_id));
            }
            Cashify_Mobile_Series_Product_Adapter cashify_mobile_series_product_adapter = new Cashify_Mobile_Series_Product_Adapter(getApplicationContext(), R.layout.cashify_mobile_series_product_item, cashify_mobile_series_product_model);
            // A span count of 2 puts two cards in each row, e.g. five products fill three rows
            // with one card in the last.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(),2);
            cashify_mobile_series_product_recycler.setLayoutManager(gridLayoutManager);
            cashify_mobile_series_product_recycler.setAdapter(cashify_mobile_series_product_adapter);

        } catch (Exception e)
        {
            // If the failure came before setAdapter, any rows added so far stay in the list but
            // the grid shows nothing.
            Log.e("category", "Failed to parse products", e);
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Binds each product model to a cashify_mobile_series_product_item card. Each card shows an
     * image and a title, and tapping it opens Device_Value.
     */
    private class Cashify_Mobile_Series_Product_Adapter extends RecyclerView.Adapter<Cashify_Mobile_Series_Product_Adapter.ViewHolder> {
        Context applicationContext;
        int cashify_mobile_series_product_item;
        ArrayList<Cashify_Mobile_Series_product_Model> cashify_mobile_series_product_model;

        public Cashify_Mobile_Series_Product_Adapter(Context applicationContext, int cashify_mobile_series_product_item, ArrayList<Cashify_Mobile_Series_product_Model> cashify_mobile_series_product_model) {
            this.applicationContext = applicationContext;
            this.cashify_mobile_series_product_item = cashify_mobile_series_product_item;
            this.cashify_mobile_series_product_model = cashify_mobile_series_product_model;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashify_mobile_series_product_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The image comes from BASE_PATH_APP_ADMIN, not BASE_PATH, followed by
            // "digi_products/" and the product's "image" value. For example, "p.png" loads
            // BASE_PATH_APP_ADMIN followed by "digi_products/p.png".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN +"digi_products/"+ cashify_mobile_series_product_model.get(position).getLogo()).into(holder.myphone_image);
            holder.myphone_textview.setText(cashify_mobile_series_product_model.get(position).getBrand());
            holder.myphone_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at tap time. Without a connection nothing is stored
                    // and only a toast appears.
                    if(Const.CheckInternetConnection(applicationContext)) {
                        SharedPreferences editor = getApplicationContext().getSharedPreferences("cashify_brandype_id", MODE_PRIVATE);
                        // commit writes synchronously, so Device_Value can read series_product_id
                        // as soon as it starts. The series_id already stored in this file is left
                        // in place.
                        editor.edit().putString("series_product_id", cashify_mobile_series_product_model.get(position).getId()).commit();
                        Log.d("phone_activity", cashify_mobile_series_product_model.get(position).getId());
                        Intent intent = new Intent(getApplicationContext(), Device_Value.class);
                        // The start goes through the application context, which is not an
                        // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
                        // activity from such a context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    }
                    else {
                        Toast.makeText(applicationContext,R.string.internetnotconnected,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return cashify_mobile_series_product_model.size();
        }

        /**
         * Looks up the card, image and title once per holder, so a recycled card only needs
         * rebinding.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView myphone_cardview;
            ImageView myphone_image;
            TextView myphone_textview;

            public ViewHolder(View view) {
                super(view);
                myphone_cardview = (CardView) view.findViewById(R.id.mymobile_series_card_product_card);
                myphone_image = (ImageView) view.findViewById(R.id.myphone_series_product_images);
                myphone_textview = (TextView) view.findViewById(R.id.myphone_series_product_text);
            }
        }
    }
}
