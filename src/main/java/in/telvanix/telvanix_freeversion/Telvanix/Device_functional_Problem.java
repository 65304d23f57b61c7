/*
 * Shows a two-column grid of device checkpoints fetched from the server, lets the user tick any of
 * them, then opens Device_Accessories with the ticked ids. onCreate wires the toolbar and buttons
 * and starts a GET request. The response goes to Json_Parser, which fills the shared model list
 * and only then builds the adapter. The adapter keeps the ticked ids in retrive_data. Each bound
 * row reads that list to show its tick, and the continue button sends the same list as the
 * "problem_data" extra.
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
import android.widget.Button;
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
import in.telvanix.telvanix_freeversion.TelvanixModel.Device_function_problem_listing_model;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each onCreate starts a fresh fetch, and each successful parse builds a new adapter whose tick
 * list starts empty, so a recreated screen begins with nothing ticked.
 */
public class Device_functional_Problem extends AppCompatActivity {


    Context context;
    SwipeRefreshLayout pullToRefresh;
    CardView volumn_cardview;
    ImageView homewhite;Button device_functional_prob_relative_view_layout;

    // counts item clicks
    int count=0;

    RecyclerView device_function_problem_recycler_layout;
    Button colorchenge_layout;
    /**
     * Filled by Json_Parser and handed to the adapter as this same list object, so clearing it in
     * device_function_problem_request also empties what the adapter reads.
     */
    ArrayList<Device_function_problem_listing_model> device_function_problem_model = new ArrayList<Device_function_problem_listing_model>();

    String step;String product_config_id;

    /**
     * Stays null until a response has parsed, and the continue button checks for that.
     */
    Device_functional_Problem_Adapter device_function_problem_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_functional__problem);

        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = Device_functional_Problem.this;

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        homewhite = (ImageView) findViewById(R.id.homewhite);
        // The back arrow pops this activity and plays the same slide animation used on entry.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });



        SharedPreferences gettingbrandid_type_id= getSharedPreferences("cashify_brandype_id",MODE_PRIVATE);

        // If no value was stored under this key, product_config_id holds the string "N/A".
        product_config_id=gettingbrandid_type_id.getString("product_config_id","N/A");

        device_function_problem_recycler_layout = (RecyclerView)findViewById(R.id.device_function_problem_recycler);
        pullToRefresh = (SwipeRefreshLayout)findViewById(R.id.pullToRefresh);
        // Started before the buttons are wired. The call returns at once, and the result arrives
        // later through Volley's listeners on the main thread.
        device_function_problem_request();

        device_functional_prob_relative_view_layout = (Button)findViewById(R.id.device_functional_prob_relative_view);

        // The adapter and its selection list exist only after a response has been parsed; before
        // that, no ids are passed on.
        device_functional_prob_relative_view_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on needs a connection. Without one, only a toast appears and the ticks
                // stay as they are.
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(getApplicationContext(), Device_Accessories.class);

                    intent.putExtra("problem_data", device_function_problem_adapter == null ? new ArrayList<String>() : device_function_problem_adapter.retrive_data);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                }else{
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();

                }
            }
        });

        homewhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(getApplicationContext(), TelvanixMainActivity.class);
                    // CLEAR_TOP drops any activities above an existing TelvanixMainActivity in the
                    // task instead of stacking a second copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // finish runs before startActivity, so this screen leaves the back stack and
                    // the main screen ends up on top.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                    startActivity(intent);
                }else{
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    private void device_function_problem_request() {

        // The progress indicator shown here is dismissed in both the success and the error
        // listener, so a request that finishes either way hides it.
        Const.showProgress(Device_functional_Problem.this);
        // Clearing first stops a repeated call from appending a second copy of each item to the
        // grid.
        device_function_problem_model.clear();

        // The step value travels in the query string, and the response body is handed to
        // Json_Parser as raw text.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,Const.BASE_PATH+"digi_checkPoints.php?step=2",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The list is made visible on both outcomes, so a failed request shows an
                        // empty grid rather than hiding it.
                        device_function_problem_recycler_layout.setVisibility(View.VISIBLE);
                        Const.dismisProgress();
                        Log.i("category",response);
                        Json_Parser(response);//Calling the JSON Parser...
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        device_function_problem_recycler_layout.setVisibility(View.VISIBLE);
                        // Only the listed error types get a message; any other VolleyError just
                        // dismisses the progress. In Volley, NoConnectionError is a subclass of
                        // NetworkError, so this first branch already matches it and branch order
                        // decides the message.
                        if(error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        }
                        else if( error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                        }
                        else if( error instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        }
                        else if ( error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(),"Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                        else if( error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext()," Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        }
                        else if ( error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(),"Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                return map;
            }

        };

        // Queued on the app-wide request queue; the listeners above run when it completes or
        // fails.
        AppController.getInstance(this).addToReqQueue(stringRequest);
    }

    /**
     * Expects a JSON object whose "checklist" array holds objects with id, name, icon and active.
     * optString gives "" for a missing key, so a missing field becomes an empty string rather than
     * a failure. Example: {"checklist":[{"id":"4","name":"Screen","icon":"s.png","active":"1"}]}
     * adds one model and builds a one-cell grid.
     */
    private void Json_Parser(String response_string) {
        try
        {
            JSONObject json = new JSONObject(response_string);
            // getJSONArray throws when "checklist" is absent or is not an array, and that lands in
            // the catch below.
            JSONArray array = json.getJSONArray("checklist");

            for (int i=0; i < array.length(); i++)
            {
                JSONObject object       = array.getJSONObject(i);
                String id                     = object.optString("id");
                String  name                 = object.optString("name");
                String  icon                 = object.optString("icon");
                String active                 = object.optString("active");

                device_function_problem_model.add(new Device_function_problem_listing_model(id,name,icon,active));
            }
        }
        catch (Exception e)
        {
            // On a parse failure the method returns before building an adapter, so
            // device_function_problem_adapter keeps its earlier value (null on first load). Items
            // added before the failure stay in the model list but are not shown.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Built only after the whole array has parsed. Any existing adapter is replaced, and
            // its ticks are lost with it.
            device_function_problem_adapter = new Device_functional_Problem_Adapter(getApplicationContext(),R.layout.device_function_problem_item, device_function_problem_model);
            // Two columns, so five items fill rows of two, two and one.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
            device_function_problem_recycler_layout.setLayoutManager(layoutManager);
            device_function_problem_recycler_layout.setAdapter(device_function_problem_adapter);
        } catch (Exception e) {
        }

    }

    /**
     * Binds each checkpoint to a card with an icon, a label and a tick/untick pair of images, and
     * records ticks by id. A tap on the label, the card or the icon toggles the same row in the
     * same way.
     */
    private class Device_functional_Problem_Adapter  extends RecyclerView.Adapter<Device_functional_Problem_Adapter.ViewHolder> {

        Context applicationContext;
        ArrayList<Device_function_problem_listing_model> device_function_problem_model;
        int  device_function_problem_item;
        /**
         * Ids of the ticked items, in the order they were ticked. Ids are added on tick and
         * removed on untick; binding shows each row's tick from it.
         */
        ArrayList<String> retrive_data = new ArrayList<>();


        /**
         * Keeps the list passed in, not a copy, so getItemCount follows later changes to the
         * activity's list.
         */
        public  Device_functional_Problem_Adapter(Context applicationContext, int  device_function_problem_item, ArrayList<Device_function_problem_listing_model> device_function_problem_model){
            this.applicationContext=applicationContext;
            this.device_function_problem_item=device_function_problem_item;
            this.device_function_problem_model=device_function_problem_model;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_function_problem_item,parent,false);
            return new Device_functional_Problem_Adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder,final int position) {

            // Icon file names from the response are resolved under digi_icons/ on the admin base
            // path, and Picasso loads them into the image asynchronously.
            Picasso.with(getApplicationContext())
                    .load(Const.BASE_PATH_APP_ADMIN + "digi_icons/" + device_function_problem_model.get(position).getIcon())
                    .into(holder.devicefunction_problem_image);
            holder.devicefunction_problem_textview.setText(device_function_problem_model.get(position).getBrand());

            // A recycled holder shows the tick of this row, not of the row it showed before.
            boolean ticked = retrive_data.contains(device_function_problem_model.get(position).getId());
            holder.devicefunction_problem_check_image.setVisibility(ticked ? View.VISIBLE : View.GONE);
            holder.devicefunction_problem_uncheck_image.setVisibility(ticked ? View.GONE : View.VISIBLE);
            holder.devicefunction_problem_textview.setTextColor(getResources().getColor(ticked ? R.color.colorAccent : R.color.color_black));

            holder.devicefunction_problem_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current tick is read from which image is visible, which binding has
                    // already set from retrive_data, so the tap flips it. Example: with
                    // retrive_data ["3","7"], tapping the row with id 3 hides its tick, removes
                    // "3" and leaves ["7"].
                    int status = holder.devicefunction_problem_check_image.getVisibility();
                    count++;
                    if(status == View.VISIBLE)
                    {
                        holder.devicefunction_problem_check_image.setVisibility(View.GONE);
                        holder.devicefunction_problem_uncheck_image.setVisibility(View.VISIBLE);
                        // remove(Object) drops only the first equal id, so if two rows share an
                        // id, unticking one removes a single entry.
                        retrive_data.remove(device_function_problem_model.get(position).getId());
                        holder.devicefunction_problem_textview.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    else
                    {
                        holder.devicefunction_problem_check_image.setVisibility(View.VISIBLE);
                        holder.devicefunction_problem_uncheck_image.setVisibility(View.GONE);
                        retrive_data.add(device_function_problem_model.get(position).getId());
                        holder.devicefunction_problem_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                        // Logs the ticked item's active field; the value plays no part in the
                        // selection.
                        Log.d("Check_Namesof_function", device_function_problem_model.get(position).getActive());
                    }
                }
            });
            // Same toggle as the label listener, so a tap on the card outside the text behaves
            // like a tap on the text.
            holder.device_function_prob_cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = holder.devicefunction_problem_check_image.getVisibility();
                    count++;
                    if(status == View.VISIBLE)
                    {
                        holder.devicefunction_problem_check_image.setVisibility(View.GONE);
                        holder.devicefunction_problem_uncheck_image.setVisibility(View.VISIBLE);
                        retrive_data.remove(device_function_problem_model.get(position).getId());
                        holder.devicefunction_problem_textview.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    else
                    {
                        holder.devicefunction_problem_check_image.setVisibility(View.VISIBLE);
                        holder.devicefunction_problem_uncheck_image.setVisibility(View.GONE);
                        retrive_data.add(device_function_problem_model.get(position).getId());
                        holder.devicefunction_problem_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                        Log.d("Check_Namesof_function", device_function_problem_model.get(position).getActive());
                    }
                }
            });
            // A third copy of the toggle. A change to the tick logic must be made in all three
            // listeners to keep them in step.
            holder.devicefunction_problem_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int status = holder.devicefunction_problem_check_image.getVisibility();
                    count++;
                    if(status == View.VISIBLE)
                    {
                        holder.devicefunction_problem_check_image.setVisibility(View.GONE);
                        holder.devicefunction_problem_uncheck_image.setVisibility(View.VISIBLE);
                        retrive_data.remove(device_function_problem_model.get(position).getId());
                        holder.devicefunction_problem_textview.setTextColor(getResources().getColor(R.color.color_black));
                    }
                    else
                    {
                        holder.devicefunction_problem_check_image.setVisibility(View.VISIBLE);
                        holder.devicefunction_problem_uncheck_image.setVisibility(View.GONE);
                        retrive_data.add(device_function_problem_model.get(position).getId());
                        holder.devicefunction_problem_textview.setTextColor(getResources().getColor(R.color.colorAccent));
                        Log.d("Check_Namesof_function", device_function_problem_model.get(position).getActive());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero before any parse and after a clear, which gives an empty grid.
            return device_function_problem_model.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout colorchenge_layout;

            ImageView devicefunction_problem_image, devicefunction_problem_uncheck_image,devicefunction_problem_check_image;

            TextView devicefunction_problem_textview;
            CardView device_function_prob_cardview;
            /**
             * Looks up the row's views once per holder, so later binds of this holder reuse them
             * without searching the view tree again.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                colorchenge_layout=(RelativeLayout)itemView.findViewById(R.id.colorchenge_layout);

                devicefunction_problem_image=(ImageView)itemView.findViewById(R.id.devicefunction_problem_image1);
                devicefunction_problem_uncheck_image=(ImageView)itemView.findViewById(R.id.devicefunction_problem_uncheck_img);
                devicefunction_problem_check_image=(ImageView)itemView.findViewById(R.id.devicefunction_problem_check_img);
                devicefunction_problem_textview=(TextView)itemView.findViewById(R.id.devicefunction_problem_text1);
                device_function_prob_cardview = (CardView)itemView.findViewById(R.id.device_function_prob_cardview);
            }
        }
    }
}
