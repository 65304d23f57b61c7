/*
 * Loads the phone series of one brand from the server and shows them as a two-column grid of image
 * cards. onCreate reads the brand id from the shared preferences file "cashify_brandype_id" and
 * starts mobile_series_request, which POSTs it to digi_brandSeries.php. The success listener hands
 * the reply to Json_Parser, which fills mobile_series_model and only then attaches the layout
 * manager and Mobile_Series_Adapter. A tapped card writes its series id back into the same
 * preferences file for Mobile_Phone_activity to read.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.TelvanixModel.Cashify_Mobile_Series_product_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the series of the brand stored under "brandype_id" in a two-column grid. Tapping one
 * stores its id as "series_id" and opens Mobile_Phone_activity.
 */
public class Mobile_Series extends AppCompatActivity {
    /**
     * Gets its layout manager and adapter only after a reply has been parsed, so it stays empty
     * until then.
     */
    RecyclerView mobile_series_recycler;
    /**
     * Filled by Json_Parser and read by the adapter by position; it is only appended to, and the
     * request runs once per onCreate.
     */
    ArrayList<Cashify_Mobile_Series_product_Model> mobile_series_model = new ArrayList<>();
    /**
     * Sent as the "brand_id" POST parameter; "N/A" is what gets sent when no brand was stored.
     */
    String brand_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile__phone_activity);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        brand_id = getSharedPreferences("cashify_brandype_id", MODE_PRIVATE).getString("brandype_id", "N/A");
        mobile_series_recycler = (RecyclerView) findViewById(R.id.mobie_series__product_listng_recycler);
        mobile_series_request();
    }

    private void mobile_series_request() {
        // The progress dialog is dismissed in both listeners, so it closes on success and on every
        // Volley error.
        Const.showProgress(Mobile_Series.this);
        // Volley sends the map from getParams as the POST body, so the trailing "?" in the URL
        // carries no query.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "digi_brandSeries.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                // Parsing runs on the main thread because Volley delivers responses there, so the
                // views can be set up directly.
                Json_Parser(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // A NoConnectionError means the device could not reach the network; any other
                // error, such as a timeout or a server status, gets the server message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("brand_id", brand_id);
                return hashmap;
            }
        };
        AppController.getInstance(Mobile_Series.this).addToReqQueue(stringRequest);
    }

    private void Json_Parser(String response) {
        // Any parse failure, such as a missing "series" array or a reply that is not JSON, lands
        // in the empty catch and leaves the grid without an adapter.
        try {
            // Expects a reply like {"series":[{"id":"4","name":"...","image":"a.png"}]};
            // getJSONArray throws when the key is absent.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("series");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject series_obj = jsonArray.getJSONObject(i);
                // optString gives "" for a missing key, so a series without an image gets a URL
                // ending in "digi_products/". The constructor order is name, image, id, read back
                // as getBrand, getLogo and getId.
                mobile_series_model.add(new Cashify_Mobile_Series_product_Model(series_obj.optString("name"), series_obj.optString("image"), series_obj.optString("id")));
            }
            // Two columns; an empty "series" array still attaches an adapter, which then reports
            // zero items.
            mobile_series_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            mobile_series_recycler.setAdapter(new Mobile_Series_Adapter());
        } catch (Exception e) {
        }
    }

    private class Mobile_Series_Adapter extends RecyclerView.Adapter<Mobile_Series_Adapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cashify_mobile_series_product_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The image URL is BASE_PATH_APP_ADMIN plus "digi_products/" plus the series' image
            // file name; Picasso loads it asynchronously into the recycled view.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + mobile_series_model.get(position).getLogo()).into(holder.series_image);
            holder.series_text.setText(mobile_series_model.get(position).getBrand());
            // The listener is replaced on every bind, so a recycled card always opens the series
            // at its current position.
            holder.series_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked before moving on because the next screen loads its
                    // phones from the server.
                    if (Const.CheckInternetConnection(Mobile_Series.this)) {
                        SharedPreferences.Editor editor = getSharedPreferences("cashify_brandype_id", MODE_PRIVATE).edit();
                        // commit writes synchronously, so series_id is stored before
                        // Mobile_Phone_activity starts and reads it from the same file.
                        editor.putString("series_id", mobile_series_model.get(position).getId()).commit();
                        startActivity(new Intent(getApplicationContext(), Mobile_Phone_activity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    } else {
                        Toast.makeText(Mobile_Series.this, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the list Json_Parser filled, so the count matches the parsed series.
            return mobile_series_model.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView series_card;
            ImageView series_image;
            TextView series_text;

            public ViewHolder(View view) {
                super(view);
                series_card = (CardView) view.findViewById(R.id.mymobile_series_card_product_card);
                series_image = (ImageView) view.findViewById(R.id.myphone_series_product_images);
                series_text = (TextView) view.findViewById(R.id.myphone_series_product_text);
            }
        }
    }
}
