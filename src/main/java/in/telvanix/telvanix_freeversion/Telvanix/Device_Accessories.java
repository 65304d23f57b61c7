/*
 * Shows a two-column grid of accessory checklist items loaded from the server, and lets the user
 * tick any number of them before going on to the purchase-time screen. onCreate queues the GET
 * request and then binds the views. Volley delivers the response later on the main thread, where
 * Json_Parser appends the items to the shared model list and only then creates the adapter. The
 * adapter keeps the ticked ids in acceseries_data. The continue handler reads that list and
 * forwards it together with the problem list received from the previous screen.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import in.telvanix.telvanix_freeversion.TelvanixModel.Device_Purchasing_listing_model;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Device_Accessories extends AppCompatActivity  {

    /**
     * Grid of checklist cards. Both the success and the error callbacks make it visible.
     */
    RecyclerView device_accessories_recycler_layout;
    /**
     * Filled by Json_Parser and handed to the adapter as the same list object. Each successful
     * parse appends to it rather than replacing it.
     */
    ArrayList<Device_Purchasing_listing_model> device_accessories_model = new ArrayList<>();
    Context context;
    /**
     * Stays null until Json_Parser succeeds. The continue click checks for null because of this.
     */
    Device_accessories_Adapter device_accessories_adapter;
    SwipeRefreshLayout pullToRefresh;
    int count=1;
    /**
     * next_lay_device_acc is hidden when the request fails, so a failed load leaves no way forward
     * from this screen.
     */
    RelativeLayout device_acceseries_relative_view,  next_lay_device_acc, colorchenge_layout;

    ImageView homewhite;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device__accessories);
        // Entry uses the same slide animations as the back and forward transitions below.
        overridePendingTransition  (R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Back arrow behaves like the system back key and then applies the slide animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition  (R.anim.slide_in, R.anim.side_out);
            }
        });
        homewhite = (ImageView) findViewById(R.id.homewhite);
        // Runs before the views below are looked up. This is safe only because Volley posts its
        // callbacks to the main thread after onCreate returns, by which time
        // device_accessories_recycler_layout and next_lay_device_acc are set. Moving a callback's
        // work inline here would hit null fields.
        device_acceseries_request();

        // Raw list passed by the previous screen under "problem_data". It is null if that extra is
        // absent, and is forwarded unchanged under the key "problems_data".
        final ArrayList probList = (ArrayList) getIntent().getSerializableExtra("problem_data");
        Log.d("problem_data", String.valueOf(probList));


        device_accessories_recycler_layout = (RecyclerView) findViewById(R.id.device_device_acceseries_recycler);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        next_lay_device_acc = (RelativeLayout) findViewById(R.id.next_lay_device_acc);
        device_acceseries_relative_view = (RelativeLayout) findViewById(R.id.device_acceseries_relative_view);
        device_acceseries_relative_view.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
             // Connectivity is checked before leaving. Offline, the user only sees a toast and
             // stays here with their ticks kept.
             if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(getApplicationContext(), Device_purchaseing_time.class);
                    intent.putExtra("problems_data", probList);
                    // These are the ids ticked in the grid, in tap order. The adapter exists only
                    // after Json_Parser succeeds; before that, no ids are passed on.
                    intent.putExtra("accessories_data", device_accessories_adapter == null ? new ArrayList<String>() : device_accessories_adapter.acceseries_data);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Home goes back to the main activity. The CLEAR_TOP flag makes an existing main activity
        // instance in the task come forward with the screens above it removed, and finish() closes
        // this screen as well.
        homewhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    overridePendingTransition  (R.anim.slide_in, R.anim.side_out);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the shared progress indicator and requests step 3 of the checklist endpoint. Both
     * callbacks dismiss the indicator, so it cannot stay on screen after either outcome.
     */
    private void device_acceseries_request() {
        Const.showProgress(this);
        // The step is chosen by the query string, e.g. BASE_PATH + "digi_checkPoints.php?step=3".
        // No other request data is sent.
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, Const.BASE_PATH + "digi_checkPoints.php?step=3",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        device_accessories_recycler_layout.setVisibility(View.VISIBLE);
                        Const.dismisProgress();
                        Log.i("category", response);
                        Json_Parser(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hiding the next layout on any failure stops the user from continuing
                        // with an empty selection.
                        next_lay_device_acc.setVisibility(View.GONE);
                        Const.dismisProgress();
                        device_accessories_recycler_layout.setVisibility(View.VISIBLE);
                        // The toast text is chosen by the first matching error class in this
                        // order. A VolleyError that matches none of these classes only dismisses
                        // the progress, with no message.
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                return map;
            }
        };

        // Queued on the app-wide request queue held by AppController rather than on a queue owned
        // by this activity.
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    /**
     * Expects an object with a "checklist" array of {id, name, icon} entries. optString turns a
     * missing key into an empty string instead of failing. Any exception, such as malformed JSON
     * or a missing "checklist", is swallowed: the adapter stays null and the grid stays empty,
     * with no message shown.
     */
    private void Json_Parser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("checklist");
            // Each entry becomes one model in server order. For example, three entries give three
            // cards in two columns, placed as two on the first row and one on the second.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = jsonArray.getJSONObject(i);

                String id = json_data.optString("id");
                String name = json_data.optString("name");
                String icon = json_data.optString("icon");

                device_accessories_model.add(new Device_Purchasing_listing_model(id, name, icon));
            }

            // The adapter is built only after every entry has parsed. An exception partway through
            // therefore leaves no adapter, even though the earlier items were already appended to
            // the list.
            device_accessories_adapter = new Device_accessories_Adapter(getApplicationContext(), R.layout.device_accessories_item, device_accessories_model);
            RecyclerView.LayoutManager layoutManager_device_acceseries = new GridLayoutManager(getApplicationContext(), 2);
            device_accessories_recycler_layout.setLayoutManager(layoutManager_device_acceseries);
            device_accessories_recycler_layout.setAdapter(device_accessories_adapter);


        } catch (Exception e) {
        }
    }


    /**
     * Binds one card per model. It also owns the selection: acceseries_data holds the ids of
     * ticked rows in the order they were ticked, and the activity reads it directly when
     * continuing.
     */
    private class Device_accessories_Adapter extends RecyclerView.Adapter<Device_accessories_Adapter.ViewHolder> {
        Context applicationContext;
        int device_accessories_item;
        ArrayList<Device_Purchasing_listing_model> device_accessories_model;
        /**
         * Ticked ids in tap order. Ticking ids "4" and then "7", and then unticking "4", leaves
         * ["7"]. Lookups use String.equals, so two rows that share an id share one tick state on
         * rebind.
         */
        ArrayList<String> acceseries_data = new ArrayList<>();

        public Device_accessories_Adapter(Context applicationContext, int device_accessories_item, ArrayList<Device_Purchasing_listing_model> device_accessories_model) {
            this.applicationContext = applicationContext;
            this.device_accessories_item = device_accessories_item;
            this.device_accessories_model = device_accessories_model;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // create a new view
            View v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.device_accessories_item, parent, false);

            return new ViewHolder(v);

        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Icon URL is BASE_PATH_APP_ADMIN + "digi_icons/" + the icon field. For example, an
            // icon of "bag.png" loads from .../digi_icons/bag.png.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"digi_icons/"+device_accessories_model.get(position).getIcon()).into(holder.device_acceseries_image);
            holder.device_acceseries_textview.setText(device_accessories_model.get(position).getBrand());
            // A recycled holder shows the tick of this row, not of the row it showed before.
            boolean ticked = acceseries_data.contains(device_accessories_model.get(position).getId());
            holder.device_acceseries_check_image.setVisibility(ticked ? View.VISIBLE : View.GONE);
            holder.device_acceseries_uncheck_image.setVisibility(ticked ? View.GONE : View.VISIBLE);
            holder.device_acceseries_textview.setTextColor(getResources().getColor(ticked ? R.color.colorAccent : R.color.color_black));

            // Each tap flips the row by reading the check image's visibility, not the list. That
            // stays consistent only because every path that changes the image also updates
            // acceseries_data.
            holder.device_acceseries_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only VISIBLE counts as ticked. GONE, as set by the bind and by the untick
                    // branch, counts as unticked.
                    int visbletag = holder.device_acceseries_check_image.getVisibility();
                    count++;
                    // Code for Remove the Accessories Device data
                    if (visbletag == View.VISIBLE) {
                        holder.device_acceseries_check_image.setVisibility(View.GONE);
                        holder.device_acceseries_uncheck_image.setVisibility(View.VISIBLE);


                        // Removes the first equal id and returns whether one was found. The result
                        // is only logged, so a missing id is ignored.
                        boolean removed = acceseries_data.remove(device_accessories_model.get(position).getId());
                        Log.d("Check_Namesof_removefu", "onRemovedChanged: false " + removed);
                        holder.device_acceseries_textview.setTextColor(getResources().getColor(R.color.color_black));
                        // Code for Add the Accessories Device data
                    } else {
                        holder.device_acceseries_check_image.setVisibility(View.VISIBLE);
                        holder.device_acceseries_uncheck_image.setVisibility(View.GONE);

                        // Adds the id at the end, which keeps the list in tap order.
                        acceseries_data.add(device_accessories_model.get(position).getId());
                        holder.device_acceseries_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                }
            });
            // The icon gets the same toggle as the card so that a tap on any of the three views
            // changes the row. A change to the toggle has to be repeated in all three listeners.
            holder.device_acceseries_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int visbletag = holder.device_acceseries_check_image.getVisibility();
                    count++;
                    // Code for Remove the Accessories Device data
                    if (visbletag == View.VISIBLE) {
                        holder.device_acceseries_check_image.setVisibility(View.GONE);
                        holder.device_acceseries_uncheck_image.setVisibility(View.VISIBLE);

                        boolean removed = acceseries_data.remove(device_accessories_model.get(position).getId());
                        Log.d("Check_Namesof_removefu", "onRemovedChanged: false " + removed);
                        holder.device_acceseries_textview.setTextColor(getResources().getColor(R.color.color_black));
                        // Code for Add the Accessories Device data
                    } else {
                        holder.device_acceseries_check_image.setVisibility(View.VISIBLE);
                        holder.device_acceseries_uncheck_image.setVisibility(View.GONE);

                        acceseries_data.add(device_accessories_model.get(position).getId());
                        holder.device_acceseries_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                }
            });
            // Third copy of the toggle, for the label text.
            holder.device_acceseries_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int visbletag = holder.device_acceseries_check_image.getVisibility();
                    count++;
                    // Code for Remove the Accessories Device data
                    if (visbletag == View.VISIBLE) {
                        holder.device_acceseries_check_image.setVisibility(View.GONE);
                        holder.device_acceseries_uncheck_image.setVisibility(View.VISIBLE);

                        boolean removed = acceseries_data.remove(device_accessories_model.get(position).getId());
                        Log.d("Check_Namesof_removefu", "onRemovedChanged: false " + removed);
                        holder.device_acceseries_textview.setTextColor(getResources().getColor(R.color.color_black));
                        // Code for Add the Accessories Device data
                    } else {
                        holder.device_acceseries_check_image.setVisibility(View.VISIBLE);
                        holder.device_acceseries_uncheck_image.setVisibility(View.GONE);

                        acceseries_data.add(device_accessories_model.get(position).getId());
                        holder.device_acceseries_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Tracks the shared model list directly, so the count is the number of items parsed so
            // far.
            return device_accessories_model.size();
        }

        /**
         * Looks up each card's views once, when the row is inflated, so binds reuse them instead
         * of searching the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView device_acceseries_image, device_acceseries_uncheck_image, device_acceseries_check_image;
            TextView device_acceseries_textview;
            CardView device_acceseries_cardview;
            RelativeLayout colorchenge_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                colorchenge_layout =(RelativeLayout) itemView.findViewById(R.id.colorchenge_layout);


                device_acceseries_image = (ImageView) itemView.findViewById(R.id.device_acceseries_image1);
                device_acceseries_uncheck_image = (ImageView) itemView.findViewById(R.id.device_acceseries_uncheck_img);
                device_acceseries_check_image = (ImageView) itemView.findViewById(R.id.device_acceseries_check_img);
                device_acceseries_textview = (TextView) itemView.findViewById(R.id.device_acceseries_text1);
                device_acceseries_cardview = (CardView) itemView.findViewById(R.id.device_acceseries_cardview);
            }
        }

    }
}
