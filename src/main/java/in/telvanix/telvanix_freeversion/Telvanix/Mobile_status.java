/*
 * Shows one step of the evaluation checklist as a tickable two-column grid and remembers which
 * check points the user ticked. onCreate wires the toolbar, home and Next buttons and calls
 * status_request, which GETs digi_checkPoints.php with the value of step() and fills status_model.
 * Status_Adapter draws each card's tick state from status_data, and a card tap goes through tapped
 * and then redraws the whole grid. Next joins status_data into "status_data" in the
 * "cashify_brandype_id" preferences and opens Device_functional_Problem. Subclasses change
 * behaviour by overriding step and tapped.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.TelvanixModel.Device_Purchasing_listing_model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The first step of the evaluation: a grid of the phone's status check points to tick. Next keeps
 * the ticked ids under "status_data" in "cashify_brandype_id" (the next steps do not carry them)
 * and opens Device_functional_Problem. Phone_Overall_Condition is the same grid for the last step.
 */
public class Mobile_status extends AppCompatActivity {
    /**
     * Gets its layout manager and adapter only after the checklist reply is parsed.
     */
    RecyclerView status_recycler;
    /**
     * One entry per check point in server order; the adapter reads it by position.
     */
    ArrayList<Device_Purchasing_listing_model> status_model = new ArrayList<>();
    /**
     * Ids of the ticked check points in the order they were ticked, with each id at most once
     * because tapped removes before it adds.
     */
    ArrayList<String> status_data = new ArrayList<>();

    /** The check-point step this screen asks. */
    String step() {
        // Appended to the request URL, so this screen asks for ".../digi_checkPoints.php?step=1";
        // a subclass returning "5" asks for step 5.
        return "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device__accessories);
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
        findViewById(R.id.homewhite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings back an existing main screen and closes the screens above it
                // instead of stacking a new copy.
                Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                startActivity(intent);
            }
        });
        findViewById(R.id.device_acceseries_relative_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen loads from the server, so it is opened only while a connection
                // is available.
                if (Const.CheckInternetConnection(Mobile_status.this)) {
                    // TextUtils.join turns ["7","3"] into "7,3" and an empty list into "", and
                    // commit stores it synchronously before the next activity starts.
                    getSharedPreferences("cashify_brandype_id", MODE_PRIVATE).edit().putString("status_data", TextUtils.join(",", status_data)).commit();
                    startActivity(new Intent(getApplicationContext(), Device_functional_Problem.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(Mobile_status.this, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        status_recycler = (RecyclerView) findViewById(R.id.device_device_acceseries_recycler);
        status_request();
    }

    /** A tap ticks or unticks the check point. */
    void tapped(String id) {
        // List.remove(Object) returns true only when the id was present, so a second tap removes
        // it. Trace: tap "7" gives ["7"], tap "3" gives ["7","3"], tap "7" again gives ["3"].
        if (!status_data.remove(id)) {
            status_data.add(id);
        }
    }

    private void status_request() {
        // Dismissed in both the success and the error listener, so the dialog never outlives the
        // request.
        Const.showProgress(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Const.BASE_PATH + "digi_checkPoints.php?step=" + step(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                // A reply without a "checklist" array, or one that is not JSON, falls into the
                // empty catch and leaves the grid without an adapter.
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("checklist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        // The constructor order is id, name, icon; optString gives "" for a
                        // missing key.
                        status_model.add(new Device_Purchasing_listing_model(json_data.optString("id"), json_data.optString("name"), json_data.optString("icon")));
                    }
                    status_recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                    status_recycler.setAdapter(new Status_Adapter());
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // NoConnectionError gets the internet message; every other Volley error gets the
                // server message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    private class Status_Adapter extends RecyclerView.Adapter<Status_Adapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_accessories_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The icon URL is BASE_PATH_APP_ADMIN plus "digi_icons/" plus the icon file name.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_icons/" + status_model.get(position).getIcon()).into(holder.status_image);
            holder.status_text.setText(status_model.get(position).getBrand());
            // The tick state is derived from status_data at bind time rather than stored in the
            // view, so recycled cards always show the right state.
            boolean ticked = status_data.contains(status_model.get(position).getId());
            holder.check_image.setVisibility(ticked ? View.VISIBLE : View.GONE);
            holder.uncheck_image.setVisibility(ticked ? View.GONE : View.VISIBLE);
            // Ticked cards show their name in the accent color, unticked ones in black.
            holder.status_text.setTextColor(getResources().getColor(ticked ? R.color.colorAccent : R.color.color_black));
            holder.status_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tapped(status_model.get(position).getId());
                    // Every card is rebound because the tick state is read only during binding;
                    // without this the tapped card would keep its old look.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the list the success listener filled.
            return status_model.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView status_card;
            ImageView status_image, check_image, uncheck_image;
            TextView status_text;

            public ViewHolder(View itemView) {
                super(itemView);
                status_card = (CardView) itemView.findViewById(R.id.device_acceseries_cardview);
                status_image = (ImageView) itemView.findViewById(R.id.device_acceseries_image1);
                check_image = (ImageView) itemView.findViewById(R.id.device_acceseries_check_img);
                uncheck_image = (ImageView) itemView.findViewById(R.id.device_acceseries_uncheck_img);
                status_text = (TextView) itemView.findViewById(R.id.device_acceseries_text1);
            }
        }
    }
}
