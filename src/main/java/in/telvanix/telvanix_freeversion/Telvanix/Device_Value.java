/*
 * Shows the configurations of one series product and lets the user pick one before finding its
 * selling price. onCreate reads the product id and user role from shared preferences, then posts
 * the id to one of two endpoints chosen by role. Both responses go through Json_Parser, which
 * fills the shared model list and shows either a two-column grid or a single detail panel. A grid
 * tap, or a single-item response, fills the detail panel and stores the chosen configuration id
 * under "product_config_id" in the "cashify_brandype_id" preferences. The find-selling-price panel
 * then opens Mobile_status.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import in.telvanix.telvanix_freeversion.TelvanixModel.Cashify_Mobile_brandSeriesProductsConfigurations_Model;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity owns both panels, and the adapter changes them directly. Only one of the single or
 * multiple layouts is made visible at a time, and only after a response has been parsed.
 */
public class Device_Value extends AppCompatActivity {
    Context context;
    /**
     * find_selling_price is declared but never assigned in this class. The other three are bound
     * in onCreate before any request is sent, so the response callbacks can use them.
     */
    RelativeLayout find_selling_price,device_value_single_layout,device_value_multiple_layou,device_value_find_selling_price_layout;
    RecyclerView brandSeriesProductsConfigurations_recycler;
 /**
  * These scratch fields are overwritten for each array element in Json_Parser. After the loop they
  * hold the last element's values, which the "single" branch reads.
  */
 String brand;
    String image;
    String id;
    String max_price;
    String core;
    String back_camera;
    String storage;
    String chipset;
    String logo1;
    /**
     * Each falls back to "N/A" when the preference is missing. A missing role therefore takes the
     * non-customer request path, and a missing product id is posted as "N/A".
     */
    String mob_series_product_id,uid,user_role;
    /**
     * The adapter receives this same list instance. Json_Parser only appends to it, so every
     * parsed response adds its items after any already present.
     */
    ArrayList<Cashify_Mobile_brandSeriesProductsConfigurations_Model> cashify_mobile_brandSeriesProductsConfigurations_model = new ArrayList<>();
    ImageView device_imageview;
    TextView device_name_textview,device_desc_textview,device_maxprice_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device__value);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;

        // The toolbar's back arrow replays the entry slide animations after onBackPressed, so
        // leaving looks like arriving.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        // This id is written by another screen before this activity starts. It is the only request
        // parameter either endpoint receives.
        mob_series_product_id =    getSharedPreferences("cashify_brandype_id", MODE_PRIVATE).getString("series_product_id", "N/A");
        SharedPreferences prefs = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prefs.getString("user_id", "N/A");
        user_role = prefs.getString("user_role", "N/A");
        Log.d("series_product_id", mob_series_product_id);
        brandSeriesProductsConfigurations_recycler = findViewById(R.id.mobie_series_device_value_listng_recycler);
        device_value_single_layout = findViewById(R.id.device_value_single);
        device_value_multiple_layou = findViewById(R.id.device_value_multiple);
        device_imageview = findViewById(R.id.device_value_device_image);
        device_name_textview = findViewById(R.id.device_value_device_name);
        device_desc_textview = findViewById(R.id.device_value_device_detail);
        device_maxprice_textview = findViewById(R.id.device_value_device_price);
        device_value_find_selling_price_layout = findViewById(R.id.device_value_find_selling_price);

        // The role check ignores case, so "Customer" and "CUSTOMER" both use the customer
        // endpoint. Any other value, including "N/A", uses the BASE_PATH endpoint.
        if(user_role.equalsIgnoreCase("customer")) {
            customer_mobile_series_brandSeriesProductsConfigurations_request();
        }else{
            mobile_series_brandSeriesProductsConfigurations_request();
        }


        // Tapping is allowed even before a configuration has been chosen. Mobile_status is
        // expected to read "product_config_id" from preferences, and the connectivity check only
        // gates the launch.
        device_value_find_selling_price_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.CheckInternetConnection(Device_Value.this.context)) {
                    Intent intent = new Intent(getApplicationContext(), Mobile_status.class);
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(Device_Value.this.context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Posts product_id to the customer endpoint held in Const. The progress dialog shown here is
     * dismissed in both the success and the error listener, so it never outlives the request.
     */
    private void customer_mobile_series_brandSeriesProductsConfigurations_request() {
        Const.showProgress(Device_Value.this);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, Const.custdigi_brandSeriesProductConfigurations,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("category",response);
                        // Volley delivers this callback on the main thread, which is why
                        // Json_Parser can update views directly.
                        Json_Parser(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Const.dismisProgress();

                        // Each known Volley error type maps to a toast. An error matching none of
                        // these types dismisses the progress dialog without any message.
                        if (volleyError instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!",Toast.LENGTH_SHORT).show();

                        } else if (volleyError instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();

                        } else if (volleyError instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!",Toast.LENGTH_SHORT).show();

                        } else if (volleyError instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // Volley sends these as form-encoded POST body fields. mob_series_product_id is read
            // when the request is built, so it must be set before this method is called.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<>();

                parms.put("product_id", mob_series_product_id);


                return parms;
            }

        };
        // The request is queued on the shared application queue and runs asynchronously. onCreate
        // returns before any result arrives.
        AppController.getInstance(Device_Value.this).addToReqQueue(stringRequest);
    }


    /**
     * Posts product_id to digi_brandSeriesProductsConfigurations.php under Const.BASE_PATH. Apart
     * from the URL, it matches the customer request, and both feed the same parser.
     */
    private void mobile_series_brandSeriesProductsConfigurations_request() {
        Const.showProgress(Device_Value.this);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, Const.BASE_PATH + "digi_brandSeriesProductsConfigurations.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("category",response);
                        Json_Parser(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Const.dismisProgress();

                        if (volleyError instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!",Toast.LENGTH_SHORT).show();

                        } else if (volleyError instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();

                        } else if (volleyError instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!",Toast.LENGTH_SHORT).show();

                        } else if (volleyError instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parms = new HashMap<>();

                parms.put("product_id", mob_series_product_id);


                return parms;
            }

        };
        AppController.getInstance(Device_Value.this).addToReqQueue(stringRequest);
    }

    /**
     * Expects an object with a "count" string and a "product" array. Every array element becomes
     * one model appended to the shared list.
     */
    private void Json_Parser(String response) {

        JSONObject jobject;
        try {
            jobject = new JSONObject(response);
            // getString throws if "count" is absent, so such a response goes straight to the catch
            // block and no panel is shown.
            String count = jobject.getString("count");
            JSONArray jarray = jobject.getJSONArray("product");

            for (int i = 0; i < jarray.length(); ++i) {
                JSONObject json_object = jarray.getJSONObject(i);

                // optString gives an empty string for a missing name, image or id. The getString
                // calls below throw instead, so one element lacking max_price, core, back_camera,
                // storage, chipset or logo aborts the whole parse. Elements added before it stay
                // in the list.
                brand = json_object.optString("name");
                image = json_object.optString("image");
                this.id = json_object.optString("id");
                max_price = json_object.getString("max_price");
                core = json_object.getString("core");
                back_camera = json_object.getString("back_camera");
                storage = json_object.getString("storage");
                chipset = json_object.getString("chipset");
                logo1 = json_object.getString("logo");
                // Argument order must match the model constructor: name, image, id, max_price,
                // core, back_camera, storage, chipset, logo.
                cashify_mobile_brandSeriesProductsConfigurations_model.add(new Cashify_Mobile_brandSeriesProductsConfigurations_Model(brand, image, this.id, max_price,core,back_camera,storage,chipset,logo1));

            }
            // "count" tells whether to show a grid of configurations or a single one
            if(count.equalsIgnoreCase("multiple")) {
                // A "count" value other than "multiple" or "single" leaves both panels as they
                // were, although the list still grows.
                device_value_single_layout.setVisibility(View.GONE);
                device_value_multiple_layou.setVisibility(View.VISIBLE);

                // The adapter shares the list rather than copying it, so later appends to the
                // field show up in this grid on its next refresh.
                Cashify_Mobile_brandSeriesProductsConfigurations_Adapter hadapter = new Cashify_Mobile_brandSeriesProductsConfigurations_Adapter(getApplicationContext(), R.layout.cashify_mobile_device_value_item, cashify_mobile_brandSeriesProductsConfigurations_model);
                GridLayoutManager horizontalLayoutManagaer
                        = new GridLayoutManager(getApplicationContext(), 2);
                brandSeriesProductsConfigurations_recycler.setLayoutManager(horizontalLayoutManagaer);
                brandSeriesProductsConfigurations_recycler.setAdapter(hadapter);
            }else if(count.equalsIgnoreCase("single")){
                device_value_single_layout.setVisibility(View.VISIBLE);
                device_value_multiple_layou.setVisibility(View.GONE);
                // With count "single", the scratch fields hold the values of the array's last
                // element. For example, for a two-element array, the panel would show the second
                // element. core and logo1 are parsed but not displayed.
                device_name_textview.setText(brand);
                device_desc_textview.setText("Back Camera : " + back_camera + "\nChipset : " + chipset + "\nStorage : " + storage );
                device_maxprice_textview.setText(max_price);
                // Images are fetched from the admin base path plus "digi_products/" plus the file
                // name returned in "image".
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image).into(device_imageview);
                // commit writes synchronously, so the id is stored before Mobile_status can be
                // launched. It uses the same preference file as the series product id read in
                // onCreate.
                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("cashify_brandype_id", MODE_PRIVATE).edit();
                editor1.putString("product_config_id", id).commit();
                Log.d("product_config_id",id);
            }
        } catch (Exception jex) {
            // Any exception, not only JSON errors, lands here and shows the same parsing toast as
            // a Volley ParseError.
            Log.e("Json_Parser", "Could not parse response", jex);
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inner (non-static) class, so it can reach the activity's detail views and preference
     * methods. It renders each configuration as a card with an image and a name.
     */
    private class Cashify_Mobile_brandSeriesProductsConfigurations_Adapter extends RecyclerView.Adapter<Cashify_Mobile_brandSeriesProductsConfigurations_Adapter.ViewHolder> {

        Context applicationContext;
        ArrayList<Cashify_Mobile_brandSeriesProductsConfigurations_Model> cashify_mobile_brandSeriesProductsConfigurations_model;
        int mob_serise_device_value_item;

        /**
         * The layout id argument is stored but not used. onCreateViewHolder inflates
         * cashify_mobile_device_value_item directly.
         */
        public Cashify_Mobile_brandSeriesProductsConfigurations_Adapter(Context applicationContext ,int cashify_mobile_device_value_item,  ArrayList<Cashify_Mobile_brandSeriesProductsConfigurations_Model> cashify_mobile_brandSeriesProductsConfigurations_model) {
            this.applicationContext = applicationContext;
            this.cashify_mobile_brandSeriesProductsConfigurations_model = cashify_mobile_brandSeriesProductsConfigurations_model;
            mob_serise_device_value_item = cashify_mobile_device_value_item;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false lets the card pick up the RecyclerView's
            // layout params without being added twice.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashify_mobile_device_value_item, parent, false);


            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            // Uses the same image URL scheme as the single panel, so a grid thumbnail and the
            // detail image of one item load the same file.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + cashify_mobile_brandSeriesProductsConfigurations_model.get(position).getImage()).into(holder.myphone_device_value_images_list);
            Log.d("logimagesss","\n"+Const.BASE_PATH_APP_ADMIN + "digi_products/" + cashify_mobile_brandSeriesProductsConfigurations_model.get(position).getImage());

            holder.myphone_device_value_text_list.setText(cashify_mobile_brandSeriesProductsConfigurations_model.get(position).getBrand());
            // The listener captures the bind-time position. Because the list is only appended to,
            // that index still points at the same model when tapped.
            holder.mymobile_device_value_card_list_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap switches from the grid to the detail panel. Nothing here switches
                    // back, so choosing another configuration means reopening the screen.
                    device_value_single_layout.setVisibility(View.VISIBLE);
                    device_value_multiple_layou.setVisibility(View.GONE);

                    device_name_textview.setText(cashify_mobile_brandSeriesProductsConfigurations_model.get(position).getBrand());
                    Cashify_Mobile_brandSeriesProductsConfigurations_Model tapped = cashify_mobile_brandSeriesProductsConfigurations_model.get(position);
                    // Shows the same three fields as the "single" branch of Json_Parser, in the
                    // same order.
                    device_desc_textview.setText("Back Camera : " + tapped.getBack_camera() + "\nChipset : " + tapped.getChipset() + "\nStorage : " + tapped.getStorage());
                    device_maxprice_textview.setText(cashify_mobile_brandSeriesProductsConfigurations_model.get(position).getMax_price());
                    Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + cashify_mobile_brandSeriesProductsConfigurations_model.get(position).getImage()).into(device_imageview);
                    SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("cashify_brandype_id", MODE_PRIVATE).edit();
                    // Stores the tapped configuration's id under the same key the "single" branch
                    // writes. Whichever ran last decides what Mobile_status sees.
                    editor1.putString("product_config_id",cashify_mobile_brandSeriesProductsConfigurations_model.get(position).getId()).commit();
                    Log.d("product_config_id",cashify_mobile_brandSeriesProductsConfigurations_model.get(position).getId());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the size of the shared list, so items appended after the adapter was set are
            // counted on the next layout pass.
            return cashify_mobile_brandSeriesProductsConfigurations_model.size();
        }

        /**
         * Looks up the card, image and label once per inflated view, so binding only sets content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            CardView mymobile_device_value_card_list_view;
            ImageView myphone_device_value_images_list;
            TextView myphone_device_value_text_list;

            public ViewHolder(View view) {

                super(view);
                mymobile_device_value_card_list_view = view.findViewById(R.id.mymobile_device_value_card_list);
                myphone_device_value_images_list = view.findViewById(R.id.myphone_device_value_images_list);
                myphone_device_value_text_list = view.findViewById(R.id.myphone_device_value_text_list);

            }

        }
    }
}
