/*
 * Shows the brands in a two-column grid and routes to other screens. onCreate reads the user id
 * and role from the "Regiter_id" preferences, then cashify_request GETs Const.digi_brandList.
 * Json_Parser turns its "list" array into brand models and sets the grid's adapter. Tapping a card
 * stores that brand's id and logo in the "cashify_brandype_id" preferences and opens
 * Mobile_Series. The role read in onCreate decides which options menu is inflated and which
 * screens its items open. Back navigation clears the task and starts Dashboard.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import in.telvanix.telvanix_freeversion.Dashboard;
import in.telvanix.telvanix_freeversion.TelvanixModel.Cashify_Mobile_Series_product_Model;
import in.telvanix.telvanix_freeversion.Distributor.DistConfirm;
import in.telvanix.telvanix_freeversion.Distributor.DistNotConfirm;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelvanixMainActivity extends AppCompatActivity {
    Context context;
    String uid, user_role;

    SwipeRefreshLayout pullToRefresh;
    RecyclerView cashify_listng_recycler;
    CardView cashify_cardview;
    /**
     * Json_Parser appends to this list, and the adapter is given the same object. Each bind and
     * click therefore reads the brands parsed from the response.
     */
    ArrayList<Cashify_Mobile_Series_product_Model> cashify_listing_model = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_telvanix);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SharedPreferences registerpreference = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = registerpreference.getString("user_id", "N/A");
        // Any role other than "customer" (ignoring case), including the "N/A" default, gets the
        // second menu and its screens.
        user_role = registerpreference.getString("user_role", "N/A");
        // NEW_TASK plus CLEAR_TASK removes every activity in this task before Dashboard starts, so
        // back from Dashboard does not return to this grid.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                startActivity(intent);
            }
        });
        cashify_listng_recycler=findViewById(R.id.cashify_listng_recycler);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        cashify_request();
    }
    /**
     * Sends the brand list GET with an empty parameter map. Both listeners dismiss the progress
     * indicator and make the recycler visible, so the grid area shows whether or not data arrived.
     */
    private void cashify_request() {

        Const.showProgress(this);
        StringRequest approveRequst = new StringRequest(Request.Method.GET, Const.digi_brandList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        cashify_listng_recycler.setVisibility(View.VISIBLE);
                        Log.i("category", response);
                        Json_Parser(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        cashify_listng_recycler.setVisibility(View.VISIBLE);
                        // NoConnectionError extends NetworkError in Volley, so the first branch
                        // takes it. Unmatched VolleyError types show nothing.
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
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(approveRequst);
    }
    /**
     * Any parse or adapter error is logged and shown as a toast, and leaves the grid empty. Entries missing brand,
     * logo or id still appear, with "" in that field.
     */
    private void Json_Parser(String server_response) {
        try {
            JSONObject json = new JSONObject(server_response);
            // A missing "list" key throws here, before any adapter is set. The catch below then
            // reports it.
            JSONArray jsonArray = json.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                String optString = c.optString("brand");
                String optString1 = c.optString("logo");
                String optString2 = c.optString("id");
                // The brand, logo and id are passed in that order to the model constructor. An
                // empty array still sets the adapter, giving an empty grid.
                cashify_listing_model.add(new Cashify_Mobile_Series_product_Model(optString, optString1, optString2));

            }
            Cashify_listing_Adapter cashify_listing_adapter = new Cashify_listing_Adapter(getApplicationContext(), R.layout.cashify_listing_item, cashify_listing_model);
            // Two columns, so for example 5 brands fill 3 rows, with the last row holding one
            // card.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            cashify_listng_recycler.setLayoutManager(gridLayoutManager);
            cashify_listng_recycler.setAdapter(cashify_listing_adapter);
        } catch (Exception e) {
            Log.e("category", "Failed to parse brand list", e);
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (user_role.equalsIgnoreCase("customer")) {
            getMenuInflater().inflate(R.menu.customer_telvanix_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.telvanix_menu, menu);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (user_role.equalsIgnoreCase("customer")) {
            if (item.getItemId() == R.id.action_invoice) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(this, InvoicTelvanix.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    return true;
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // For the other roles, each handled item starts its screen and finishes this activity.
            // When offline a toast is shown and control falls through to super.
            int id = item.getItemId();
            if (id == R.id.action_orderlist) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(this, DistConfirm.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    finish();
                    return true;
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
            if (id == R.id.action_invoice) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(new Intent(this, DistNotConfirm.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    finish();
                    return true;
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same task-clearing start of Dashboard as the toolbar arrow, but here finish is called
        // after startActivity.
        Intent intent = new Intent(getApplicationContext(), Dashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    /**
     * Binds each brand model to a card with its logo. A tap stores that brand and opens
     * Mobile_Series.
     */
    private class Cashify_listing_Adapter extends RecyclerView.Adapter<Cashify_listing_Adapter.ViewHolder> {

        Context applicationContext;
        int cashify_listing_item;
        ArrayList<Cashify_Mobile_Series_product_Model> cashify_listing_model;
        public Cashify_listing_Adapter(Context applicationContext, int cashify_listing_item, ArrayList<Cashify_Mobile_Series_product_Model> cashify_listing_model) {

            this.applicationContext = applicationContext;
            this.cashify_listing_item=cashify_listing_item;
            this.cashify_listing_model=cashify_listing_model;
        }

        @NonNull
        @Override
        public Cashify_listing_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cashify_listing_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // With logo "x.png" the image loads from BASE_PATH_APP_ADMIN + "brands/x.png".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"brands/"+cashify_listing_model.get(position).getLogo()).into(holder.cashify_image);
            // A new listener is set on every bind, replacing the one left on a recycled card. It
            // captures the position of this bind.
            holder.cashify_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Const.CheckInternetConnection(applicationContext)) {
                        SharedPreferences.Editor prefsEditor = getApplicationContext().getSharedPreferences("cashify_brandype_id", Context.MODE_PRIVATE).edit();
                        // commit writes synchronously and returns before Mobile_Series is started,
                        // so that screen can read the new brandype_id and brand_logo_id values.
                        prefsEditor.putString("brandype_id",cashify_listing_model.get(position).getId()).commit();
                        prefsEditor.putString("brand_logo_id",cashify_listing_model.get(position).getLogo()).commit();

                        Log.d("brand_type_store",cashify_listing_model.get(position).getId());
                        Intent registerIntent = new Intent(getApplicationContext(), Mobile_Series.class);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                        // applicationContext holds an application Context, not an Activity.
                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from one.
                        registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(registerIntent);

                    } else {
                        Toast.makeText(applicationContext, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {

            // The count is the parsed brand count, and it is zero until Json_Parser has run.
            return cashify_listing_model.size();
        }

        /**
         * Finds the logo image and the clickable card once per inflated cell; onBindViewHolder
         * reuses them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView cashify_image;
            CardView cashify_cardview;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cashify_image=itemView.findViewById(R.id.cashify_image);
                cashify_cardview=itemView.findViewById(R.id.cashify_main_card);

            }
        }
    }
}
