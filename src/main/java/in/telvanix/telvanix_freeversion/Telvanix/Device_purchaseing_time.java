/*
 * Fetches a checklist from the server, shows it as a two-column grid of icons, and forwards the
 * tapped item's id with problem and accessory ids chosen on earlier screens to
 * Phone_Overall_Condition. onCreate sets up the toolbar and home button, merges the two id lists
 * from the launching intent into dvice_newlist, and starts the checklist request. The response
 * goes to Json_Parser, which appends to the shared model list and installs a fresh adapter on the
 * RecyclerView. A tap in the adapter merges its id with dvice_newlist into dvice_all_list and
 * opens the next screen, so dvice_newlist must be filled in onCreate before any tap.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.TelvanixModel.Device_Purchasing_listing_model;
import in.telvanix.telvanix_freeversion.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for one checklist step. Its fields are shared with the inner adapter and the request
 * callbacks, which read and write them directly.
 */
public class Device_purchaseing_time extends AppCompatActivity {

    RecyclerView device_purchasig_recycler_layout;
    Context context;
    /**
     * Product id read from the "cashify_brandype_id" preferences in onCreate. It is sent as the
     * "pid" parameter by request_details.
     */
    String product_config_id;
    /**
     * dvice_newlist holds the merged problem and accessory ids from the intent. dvice_all_list is
     * rebuilt on every tap as that list plus the tapped id.
     */
    List<String> dvice_all_list, dvice_newlist;
    /**
     * Row data for the grid. Json_Parser appends to this same list object and hands it to the
     * adapter, so both always see the same rows.
     */
    ArrayList<Device_Purchasing_listing_model> device_purchasing_model = new ArrayList<>();
    /**
     * Replaced by a new instance each time Json_Parser succeeds. The click handlers read
     * purchasing_data through this field rather than through the adapter they belong to.
     */
    Device_Purchasing_Adapter device_purchasing_adapter;
    int count = 1;
    RelativeLayout device_purchasing_relative_view, colorchenge_layout;
    SwipeRefreshLayout pullToRefresh;
    ImageView homewhite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_purchaseing_time);
        // Plays the slide animations for the transition into this screen.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;

        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        device_purchasig_recycler_layout = (RecyclerView) findViewById(R.id.device_purchasing_recycler);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // Runs after onBackPressed so the slide animations also apply when leaving.
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        homewhite = (ImageView) findViewById(R.id.homewhite);
        // If no product_config_id was stored, it reads as "N/A".
        SharedPreferences producid = Device_purchaseing_time.this.getSharedPreferences("cashify_brandype_id", MODE_PRIVATE);
        product_config_id = producid.getString("product_config_id", "N/A");


        // Both extras are read as ArrayList<String> ids. Either one may be missing from the
        // intent.
        ArrayList<String> problems_data_array = (ArrayList<String>) getIntent().getSerializableExtra("problems_data");
        ArrayList<String> accesseries_data_array = (ArrayList<String>
                ) getIntent().getSerializableExtra("accessories_data");
        // Both branches do the same work: they put the problem ids and the accessory ids into a
        // HashSet, which drops duplicates and does not keep order. For example, ["a","b"] and
        // ["b","c"] give three ids in an unspecified order.
        if (problems_data_array != null && problems_data_array.isEmpty()) {
            Set<String> s = new HashSet<String>(problems_data_array);
            s.addAll(accesseries_data_array);
            dvice_newlist = new ArrayList<>(s);
        } else {
            Set<String> s = new HashSet<String>(problems_data_array);
            s.addAll(accesseries_data_array);
            dvice_newlist = new ArrayList<>(s);
        }
        homewhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going home is allowed only while Const.CheckInternetConnection reports a
                // connection. Otherwise the user gets a toast and stays on this screen.
                if (Const.CheckInternetConnection(context)) {
                    Intent dash = new Intent(Device_purchaseing_time.this.getApplicationContext(), TelvanixMainActivity.class);
                    // CLEAR_TOP with NEW_TASK drops the screens above TelvanixMainActivity. This
                    // screen is also finished, so it is not left behind.
                    dash.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    startActivity(dash);
                } else
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();

            }
        });
        // Issued last, after the views and dvice_newlist are ready, because the response callback
        // touches the RecyclerView and the rows' click handlers depend on the merged list.
        device_purchasing_request();
    }

    /**
     * Posts the product id and the current dvice_all_list to the check point details endpoint and
     * sends the reply through the same Json_Parser. Any rows it parses are appended to the grid's
     * model list.
     */
    private void request_details() {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                Const.BASE_PATH + "digi_checkPointDetails.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("category", response);
                        Json_Parser(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
                Map<String, String> params = new HashMap<>();
                params.put("pid", product_config_id);
                // The list is sent as its toString form, e.g. ["3", "7"] becomes "[3, 7]".
                params.put("check_points", String.valueOf(dvice_all_list));
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }


    /**
     * Loads the checklist for step 4. The step is fixed in the URL and getParams adds nothing.
     */
    private void device_purchasing_request() {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                Const.BASE_PATH + "digi_checkPoints.php?step=4",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The grid is made visible on success and on failure, so after an error it
                        // shows as an empty area.
                        device_purchasig_recycler_layout.setVisibility(View.VISIBLE);
                        Log.i("category", response);
                        Json_Parser(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        device_purchasig_recycler_layout.setVisibility(View.VISIBLE);
                        // Volley's NoConnectionError extends NetworkError, so this first branch
                        // takes those errors. Error types that match no branch show no toast.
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
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }


    /**
     * Expects a JSON object with a "checklist" array whose elements carry "id", "name" and "icon".
     * Each element becomes one model row. Any exception, including a missing "checklist" key or a
     * response that is not JSON, is caught here, and the grid keeps its previous adapter.
     */
    private void Json_Parser(String function_output) {

        try {
            JSONObject jsonObject = new JSONObject(function_output);
            JSONArray Json_Array = jsonObject.getJSONArray("checklist");
            for (int i = 0; i < Json_Array.length(); i++) {
                JSONObject Json_Child = Json_Array.getJSONObject(i);
                // optString returns an empty string for a missing key, so a row is still created
                // when fields are absent.
                String id = Json_Child.optString("id");
                String name = Json_Child.optString("name");
                String icon = Json_Child.optString("icon");
                Device_Purchasing_listing_model listing_mode = new Device_Purchasing_listing_model(id, name, icon);
                // Rows are appended and never cleared, so a second successful response adds its
                // items after the first.
                device_purchasing_model.add(listing_mode);
            }
            // Built only after the whole array is parsed. A failure part way through leaves the
            // new rows in the model list without installing an adapter.
            device_purchasing_adapter = new Device_Purchasing_Adapter(getApplicationContext(), R.layout.device_purchasing_item, device_purchasing_model);
            // Two columns, so for example 5 items fill 3 rows, with the last row holding one item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            device_purchasig_recycler_layout.setLayoutManager(gridLayoutManager);
            device_purchasig_recycler_layout.setAdapter(device_purchasing_adapter);

        } catch (Exception e) {
        }
    }

    /**
     * Binds each checklist row to a card with an icon and check/uncheck images. Tapping the card
     * or the icon sends the row's id onward.
     */
    private class Device_Purchasing_Adapter extends RecyclerView.Adapter<Device_Purchasing_Adapter.ViewHolder> {
        Context applicationContext;
        int device_purchasing_item;
        ArrayList<Device_Purchasing_listing_model> device_purchasing_model;
        /**
         * Scratch list for the current tap. It is cleared at the start of every click, so it only
         * ever holds the id of the row just tapped.
         */
        ArrayList<String> purchasing_data = new ArrayList<>();

        /**
         * Stores the model list by reference, so rows Json_Parser adds later show up once the
         * adapter is notified or replaced.
         */
        public Device_Purchasing_Adapter(Context applicationContext,
                                         int device_purchasing_item, ArrayList<Device_Purchasing_listing_model> device_purchasing_model) {
            this.applicationContext = applicationContext;
            this.device_purchasing_item = device_purchasing_item;
            this.device_purchasing_model = device_purchasing_model;

        }

        @NonNull
        @Override
        public Device_Purchasing_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflates the layout constant directly. The device_purchasing_item field passed to
            // the constructor is not read here.
            View listitem = inflater.inflate(R.layout.device_purchasing_item, parent, false);
            Device_Purchasing_Adapter.ViewHolder viewHolder = new Device_Purchasing_Adapter.ViewHolder(listitem);
            return viewHolder;
        }

        /**
         * Loads the icon and attaches two click listeners that do the same work. The listeners
         * capture position at bind time, so they assume the row list does not shift while this
         * holder is bound.
         */
        @Override
        public void onBindViewHolder(@NonNull final Device_Purchasing_Adapter.ViewHolder holder, final int position) {
            // The icon URL is the admin base path plus "digi_icons/" plus the row's icon value. An
            // empty icon value gives just the folder path.
            Picasso.with(Device_purchaseing_time.this.getApplicationContext())
                    .load(Const.BASE_PATH_APP_ADMIN + "digi_icons/" + device_purchasing_model.get(position).getIcon())
                    .into(holder.device_puchasing_textview);

            holder.device_puchasing_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap first checks the connection. Without one it only shows a toast and
                    // leaves the check images and lists unchanged.
                    if (Const.CheckInternetConnection(context)) {
                        purchasing_data.clear();
                        int purchasing_name = holder.device_puchasing_check_image.getVisibility();
                        count = count + 1;
                        {
                            // Shows the row as checked. Nothing in this class resets it to
                            // unchecked, and RecyclerView reuses holders, so the check state can
                            // carry over to another row after scrolling.
                            holder.device_puchasing_check_image.setVisibility(View.VISIBLE);
                            holder.device_puchasing_uncheck_image.setVisibility(View.GONE);
                            purchasing_data.add(device_purchasing_model.get(position).getId());
                            Log.d("Check_Namesof_fu", "onRemovedChanged: " + false + " " + purchasing_data.add(device_purchasing_model.get(position).getId()));
                        }
                        Log.d("Getacceserie..........", String.valueOf(device_purchasing_adapter.purchasing_data));
                        // purchasing_data is read through the activity's current adapter. While
                        // that adapter is this one, the set holds only the tapped id before
                        // dvice_newlist is merged in.
                        Set<String> s = new HashSet<String>(device_purchasing_adapter.purchasing_data);
                        // Unlike the icon listener, this call is not guarded, so a null
                        // dvice_newlist throws here and the next screen is not opened.
                        s.addAll(dvice_newlist);
                        // Rebuilt from the set on every tap, e.g. tapped "9" with dvice_newlist
                        // ["a","b"] gives three ids in an unspecified order.
                        dvice_all_list = new ArrayList<>(s);
                        Log.d("dvice_all_list", String.valueOf(dvice_all_list));

                        Intent cliks = new Intent(getApplicationContext(), Phone_Overall_Condition.class);
                        // Passed as a Serializable extra under "dvice_all_list", the key the next
                        // screen reads the ids from.
                        cliks.putExtra("dvice_all_list", (Serializable) dvice_all_list);
                        cliks.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(cliks);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    } else
                        Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            });

            // Same steps as the card listener. The only difference is that a failure while merging
            // dvice_newlist is caught below.
            holder.device_puchasing_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Const.CheckInternetConnection(context)) {
                        purchasing_data.clear();
                        int purchasing_name = holder.device_puchasing_check_image.getVisibility();
                        count = count + 1;
                        {
                            holder.device_puchasing_check_image.setVisibility(View.VISIBLE);
                            holder.device_puchasing_uncheck_image.setVisibility(View.GONE);
                            purchasing_data.add(device_purchasing_model.get(position).getId());
                            Log.d("Check_Namesof_fu", "onRemovedChanged: " + false + " " + purchasing_data.add(device_purchasing_model.get(position).getId()));
                        }
                        Log.d("Getacceserie..........", String.valueOf(device_purchasing_adapter.purchasing_data));
                        Set<String> s = new HashSet<String>(device_purchasing_adapter.purchasing_data);
                        try {
                            s.addAll(dvice_newlist);
                        } catch (Exception exception) {

                        }
                        dvice_all_list = new ArrayList<>(s);
                        Log.d("dvice_all_list", String.valueOf(dvice_all_list));
                        Intent cliks = new Intent(getApplicationContext(), Phone_Overall_Condition.class);
                        cliks.putExtra("dvice_all_list", (Serializable) dvice_all_list);
                        cliks.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(cliks);
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    } else
                        Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * One grid cell per model row. Rows added to the shared list count here at once.
         */
        @Override
        public int getItemCount() {
            return device_purchasing_model.size();
        }

        /**
         * Holds the views of one inflated grid cell, looked up once per cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView device_puchasing_image, device_puchasing_textview, device_puchasing_check_image, device_puchasing_uncheck_image;
            CardView device_puchasing_cardview;
            RelativeLayout colorchenge_layout;

            /**
             * The view ids come from the device_purchasing_item layout. device_puchasing_textview
             * is an ImageView and is the target of the Picasso icon load.
             */
            public ViewHolder(@NonNull final View itemView) {
                super(itemView);
                colorchenge_layout = (RelativeLayout) itemView.findViewById(R.id.colorchenge_layout);
                device_puchasing_uncheck_image = (ImageView) itemView.findViewById(R.id.device_purchasing_uncheck_img);
                device_puchasing_check_image = (ImageView) itemView.findViewById(R.id.device_purchasing_check_img);
                device_puchasing_textview = (ImageView) itemView.findViewById(R.id.device_purchasing_text1);
                device_puchasing_cardview = (CardView) itemView.findViewById(R.id.device_purchasing_cardview);
            }
        }
    }
}
