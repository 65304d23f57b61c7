/*
 * Lists the retailers, or the wholesalers when the launching intent carries role "wholeseller",
 * that the server returns for the signed-in employee. onCreate reads the employee id and role,
 * then retailer_request posts them through Volley. The response goes to Json_Parser, which appends
 * rows to the shared retailer_listing_model list and attaches a fresh adapter to the recycler.
 * Pull-to-refresh clears that list before requesting again, so a refresh replaces the old rows
 * instead of adding to them. Tapping a row's number places a phone call, and tapping its card
 * opens a detail screen.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Retailer_listing_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Retailer_Listing extends AppCompatActivity {

    RecyclerView retailer_listng_recycler;
    /**
     * The activity and the adapter share this one list: Json_Parser appends to it, onRefresh
     * clears it, and the adapter keeps the same reference, so clearing it empties the visible rows
     * once the adapter is notified.
     */
    ArrayList<Retailer_listing_model>retailer_listing_model=new ArrayList<>();
     /**
      * user_id falls back to "N/A" when the "Regiter_id" preferences hold no "user_id", and that
      * text is then posted as eid. role selects both the server listing and the detail screen a
      * card opens.
      */
     String user_id, role;

     /**
      * Shown only when the server replies with error true, and hidden again after a successful
      * parse.
      */
     TextView ret_add;
     SwipeRefreshLayout pullToRefresh;

     CardView retailer_cardview;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer__listing);
         Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
         pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
         setSupportActionBar(toolbar);
         toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onBackPressed();
             }
         });
         SharedPreferences sharedPreferences= getSharedPreferences("Regiter_id", MODE_PRIVATE);
         user_id=sharedPreferences.getString("user_id", "N/A");
         // The home opens this list for the retailers, or with role "wholeseller" for the wholesalers.
         role = getIntent().getStringExtra("role") == null ? "retailer" : getIntent().getStringExtra("role");

         Log.d("check_uidd",user_id);
         retailer_listng_recycler=(RecyclerView)findViewById(R.id.retailer_listng_recycler);
         ret_add=(TextView)findViewById(R.id.ret_add) ;

         pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 // Hide the recycler and empty the list before fetching again. Notifying the
                 // adapter here keeps it from binding positions that no longer exist in the
                 // cleared list. Either Volley callback makes the recycler visible again.
                 retailer_listng_recycler.setVisibility(View.GONE);
                 retailer_listing_model.clear();
                 if (retailer_listng_recycler.getAdapter() != null) {
                     retailer_listng_recycler.getAdapter().notifyDataSetChanged();
                 }
                 pullToRefresh. setColorSchemeResources(
                         R.color.orange,
                         R.color.greenlight,
                         R.color.green);

                 retailer_request();

             }
         });
         // First load; the refresh listener repeats this same call.
         retailer_request();

    }

    /**
     * Posts eid and role as form fields to emp_allRetailerAndWholesellers.php. The shared progress
     * dialog stays up until one of the two callbacks dismisses it.
     */
    private void retailer_request() {
        Const.showProgress(Retailer_Listing.this);
        StringRequest categoryRequest = new StringRequest(com.android.volley.Request.Method.POST, Const.BASE_PATH+"emp_allRetailerAndWholesellers.php?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        retailer_listng_recycler.setVisibility(View.VISIBLE);
                        try {
                            // Stops the pull spinner after a refresh; on the first load no spinner
                            // was started, and any exception here is ignored.
                            pullToRefresh.setRefreshing(false);
                        }catch (Exception ex){}
                        Const.dismisProgress();
                        Log.i("category", response);
                        // Parsing runs only after the spinner and the dialog are cleared, so a bad
                        // reply cannot leave them showing.
                        Json_Parser(response);

                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        retailer_listng_recycler.setVisibility(View.VISIBLE);
                        try {
                            pullToRefresh.setRefreshing(false);
                        }
                        catch (Exception ex){}
                        // The checks run in order and only the first match shows a toast. An error
                        // of any other type shows nothing, but the dialog and spinner are still
                        // cleared above.
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof com.android.volley.AuthFailureError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof com.android.volley.TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // eid is the stored user id; role is the intent extra or, when there is none,
                // "retailer".
                Map<String, String> params = new HashMap<String, String>();

                params.put("eid",user_id);
                Log.d("check_userr_id", user_id);
                 params.put("role",role);

                return params;

            }

        };
        AppController.getInstance(Retailer_Listing.this).addToReqQueue(categoryRequest);

    }

    /**
     * Expects an object with a boolean "error" and, when that is false, a "users" array.
     * optBoolean gives false when "error" is missing, so such a reply counts as success.
     * getJSONArray then throws if "users" is absent, and that JSONException, like any malformed
     * reply, is caught below. The adapter step is then skipped and the list stays as it was.
     */
    private void Json_Parser(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean error = jsonObject.optBoolean("error");

            if (!error){

                JSONArray users = jsonObject.getJSONArray("users");
                ret_add.setVisibility(View.GONE);
                // Each array entry becomes one row, so a users array of three objects adds three
                // rows. optString gives "" for a missing field, so a partial entry still yields a
                // row with blank text.
                for (int j = 0; j < users.length(); j++) {
                    JSONObject v_veriable1= users.getJSONObject(j);
                    String id = v_veriable1.optString("id");
                    String name = v_veriable1.optString("name");
                    String image = v_veriable1.optString("image");
                    String mobile = v_veriable1.optString("mobile");
                    String email = v_veriable1.optString("email");
                    String b_address = v_veriable1.optString("b_address");
                    String joining_date = v_veriable1.optString("joining_date");
                    String b_shop_name = v_veriable1.optString("b_shop_name");

               // The constructor takes the shop name before the joining date, unlike the order of
               // extraction above, and this argument order must match Retailer_listing_model.
               retailer_listing_model.add(new Retailer_listing_model(id,name,image,mobile,email,b_address,b_shop_name,joining_date));

                }
            }

            else if (error){
                ret_add. setVisibility(View.VISIBLE);
            }

            // A new adapter and a one-column GridLayoutManager are attached after each parse,
            // including when error is true; in that case the list has just been cleared by a
            // refresh or is still empty from the first load.
            try {
                Retailer_listing_Adapter Retailer_listing__adapter= new Retailer_listing_Adapter(getApplicationContext(), R.layout.retailer_listing_item, retailer_listing_model);
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);

                retailer_listng_recycler.setLayoutManager(layoutManager);
                retailer_listng_recycler.setAdapter(Retailer_listing__adapter);

            }
            catch (Exception ex){}
        }
        catch (JSONException e) {
        }
    }


    /**
     * Binds each row of the activity's list, held by reference and not copied, to a
     * retailer_listing_item card. applicationContext is the application context passed in by
     * Json_Parser, and the card tap uses it for its connection check and to start the next
     * activity.
     */
    private class Retailer_listing_Adapter extends RecyclerView.Adapter<Retailer_listing_Adapter.ViewHolder>{

        Context applicationContext;
        int retailer_listing_item;
        ArrayList<Retailer_listing_model>retailer_listing_model;

        public Retailer_listing_Adapter(Context retailer_listng, int retailer_listing_item, ArrayList<Retailer_listing_model> retailer_listing_model) {
            this.applicationContext = retailer_listng;
            this.retailer_listing_item = retailer_listing_item;
            this.retailer_listing_model = retailer_listing_model;

        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            ImageView retailer_image_list_iv;
            TextView retailer_joining_date_tv,retailer_desc_tv,mobile_num,retailer_listing_heading_tv;
            CardView retailer_card;

            public ViewHolder (View itemView){
                super(itemView);
                retailer_image_list_iv= (ImageView) itemView.findViewById(R.id.retailer_image_list);
                retailer_card=(CardView)itemView.findViewById(R.id.retailer_cardview);
                retailer_joining_date_tv=(TextView)itemView.findViewById(R.id.retailer_joining_date);
                retailer_listing_heading_tv=(TextView)itemView.findViewById(R.id.retailer_listing_heading);
                retailer_desc_tv=(TextView)itemView.findViewById(R.id.retailer_desc);
                mobile_num=(TextView)itemView.findViewById(R.id.mobile_num);
            }
        }

        @Override
        public Retailer_listing_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_listing_item, parent, false);
            ViewHolder itemholder = new ViewHolder(v_item);
            return itemholder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The heading joins the shop name and the person's name; for example, shop "S" and
            // name "N" give "S ( N )".
            holder.retailer_joining_date_tv.setText(retailer_listing_model.get(position).getJoining_date());
            holder.retailer_desc_tv.setText(retailer_listing_model.get(position).getB_adress());
            holder.retailer_listing_heading_tv.setText(retailer_listing_model.get(position).getB_shop_name()+" ( "+retailer_listing_model.get(position).getName()+" )");
            // OR-ing UNDERLINE_TEXT_FLAG into the current flags underlines the number and keeps
            // the other paint flags. Because views are recycled, the flag is simply set again on
            // every bind.
            holder.mobile_num.setPaintFlags(holder.mobile_num.getPaintFlags()  | Paint.UNDERLINE_TEXT_FLAG);
            holder.mobile_num.setText(retailer_listing_model.get(position).getMobile());
            holder.mobile_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Context context = v.getContext();
                    // The number is read back from the TextView, so the call goes to exactly what
                    // this bind displayed.
                    final String moo = holder.mobile_num.getText().toString();
                    Intent my_call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + moo));
                    int chek_permissionResult = ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.CALL_PHONE);
                    // Without CALL_PHONE the tap only asks for the permission, with request code
                    // 143, and places no call, so the user must tap again after granting it. The
                    // cast to Activity requires the view's context to be the hosting activity.
                    if (chek_permissionResult != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(context, "permission not granted", Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 143);

                    } else {
                        {

                            // The call also needs a connection; without one, only a toast is
                            // shown.
                            boolean chek_internet_insert= Const.CheckInternetConnection(context);
                            if ((chek_internet_insert==true)) {

                                context.startActivity(my_call);

                            } else {
                                Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                }
            });

            holder.retailer_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    boolean chek_internet= Const.CheckInternetConnection(applicationContext);
                    if ((chek_internet==true)) {
                        // Any exception while the intent is built or started is swallowed, which
                        // leaves the user on this list with no message.
                        try {
                             // position is the one captured when this row was bound, so the tap
                             // reads the model the card was bound to.
                             String shop_name = retailer_listing_model.get(position).getB_shop_name();
                            Intent retailer_detail_intent = new Intent(getApplicationContext(), role.equals("wholeseller") ? WholesellerDetail.class : Retailer_Detail.class);
                            retailer_detail_intent.putExtra("shop_name", shop_name);
                    // The selected id is handed over through the "employeetype_id" preferences
                    // file, not the intent. commit() writes it synchronously, so it is stored
                    // before Retailer_Detail (or, for a wholesaler, WholesellerDetail) starts.
                    getApplicationContext().getSharedPreferences("employeetype_id", MODE_PRIVATE).edit().putString(role.equals("wholeseller") ? "wholeseller_id" : "resellerseller_id", retailer_listing_model.get(position).getId()).commit();
                            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                            // application context instead of an activity, and Android refuses such
                            // a start without it.
                            retailer_detail_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            applicationContext.startActivity(retailer_detail_intent);
                        } catch (Exception exc) {
                        }
                    }

                    else{
                        Toast.makeText(applicationContext, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }

            });

            // Loads the image by file name from the server's shop folder into the recycled
            // ImageView; for example, image "a.jpg" loads BASE_PATH + "shop/a.jpg". Binding the
            // same view again replaces any load still pending for it.
            Picasso.with(getApplicationContext())
                    .load(Const.BASE_PATH+"shop/"+retailer_listing_model.get(position).getImage())
                    .into(holder.retailer_image_list_iv);

        }
        @Override
        public int getItemCount() {
            // Counts the shared list, so after it is cleared and the adapter is notified, the
            // recycler shows no rows.
            return retailer_listing_model.size();
        }
    }
}
