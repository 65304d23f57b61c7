/*
 * Lets the stored user search retailers and wholesalers by keyword and attach one of the results
 * to their own account. onCreate reads the user id and role from preferences and wires the search
 * button. A search clears the shared result list, posts the keyword, and Json_Parser fills the
 * list and attaches a new adapter. In each row, the add button posts the row's id to a mapping
 * endpoint and drops the row once the server reports no error, while tapping the card saves that
 * id to preferences. The activity's retailer_listing_model list is the same object the adapter
 * holds, so changes in either place show in both.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import in.telvanix.telvanix_freeversion.model.Retailer_listing_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the search state shared by the click handlers and the Volley callbacks. The fields are set
 * in onCreate or by the search click before any request is queued.
 */
public class Retailer_Network extends AppCompatActivity {

    // listing view declaration...
    EditText retailer_search_edit;
    /**
     * Has no adapter until the first search response is parsed, which is why
     * search_retailer_request checks getAdapter for null.
     */
    RecyclerView retailer_listng_recycler;
    CardView retailer_cardview;
    /**
     * Each new adapter receives this same instance, so clearing it here also empties the attached
     * adapter's data.
     */
    ArrayList<Retailer_listing_model> retailer_listing_model = new ArrayList<>();

    String add_error_msg,add_error;

    // shred preference declaration...
    String user_id,roll_type;
    ImageButton retailer_search;
    /**
     * Set on each search click and read later in getParams when Volley builds the body, so a newer
     * click replaces the keyword of any request that has not yet been sent.
     */
    String serch_keyword;
    ImageButton imageButton;
    /**
     * Holds the activity itself and is used for connectivity checks and toasts, including those
     * from adapter row listeners.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_retailer__network);


        //setup -- toolbar
        final Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //for internet checking...
        context = Retailer_Network.this;

        //setup back button
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // Not null here because setSupportActionBar was called just above with a real toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Called after onBackPressed so that the custom slide animation replaces the
                // default exit transition.
                overridePendingTransition(R.anim.slide_in,R.anim.side_out);
            }
        });

        // If no login has stored these keys, "N/A" is sent to the server
        // as the user id and role.
        SharedPreferences Pref = getSharedPreferences("Regiter_id",MODE_PRIVATE);
        user_id=Pref.getString("user_id","N/A");
        roll_type=Pref.getString("user_role","N/A");
        // Logs the id that every request on this screen sends as "eid".
        Log.d("check_uidd",user_id);

//        Set up the list and search views...
        retailer_listng_recycler = (RecyclerView) findViewById(R.id.retailer_search_listng_recycler);
        retailer_search=(ImageButton)findViewById(R.id.retailer_search);
        retailer_search_edit=(EditText)findViewById(R.id.retailer_search_edit);

        // An empty box does nothing: no request is sent and the old results stay. Only the empty
        // string is rejected, so a keyword of three spaces is still sent.
        retailer_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                serch_keyword=retailer_search_edit.getText().toString();
                if(!serch_keyword.equalsIgnoreCase("")){
                    if (Const.CheckInternetConnection(context)) {
                        search_retailer_request();
                    } else Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * Clears the old results and refreshes the view before the request goes out, so stale rows
     * vanish even when the request fails. On the first search there is no adapter to notify yet.
     */
    private void search_retailer_request() {
        retailer_listing_model.clear();
        if (retailer_listng_recycler.getAdapter() != null) {
            retailer_listng_recycler.getAdapter().notifyDataSetChanged();
        }
        // A form POST. The fields come from getParams in the request body, not from the URL, which
        // ends in an empty query.
        StringRequest Search_Ret = new StringRequest(Request.Method.POST, Const.BASE_PATH+"emp_searchRetailerAndWholesellers.php?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("category", response);
                Json_Parser(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Picks a toast by error class. An error that matches none of these types shows
                // nothing, and the list stays empty.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(),"Server error! Please try again after some time!!",Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(),"Parsing error! Please try again after some time!!",Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext()," Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(),"Connection TimeOut! Please check your internet connection.",Toast.LENGTH_SHORT).show();

                }
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when the request is sent, so it carries the id, role and keyword held at
                // that moment.
                Map<String, String> params = new HashMap<String, String>();

                params.put("eid", user_id);
                params.put("role", roll_type);
                params.put("keyword",serch_keyword);

                return params;
            }
        };
        AppController.getInstance(Retailer_Network.this).addToReqQueue(Search_Ret);

    }

    /**
     * Turns a search response into list rows and attaches a fresh adapter. If "users" is missing,
     * getJSONArray throws, the catch only prints the trace, and the list stays empty from the
     * earlier clear.
     */
    private void Json_Parser(String response) {
        //get json data and parsing at here

        try {
            JSONObject jobjt=new JSONObject(response);
            // optString returns an empty string when the key is absent, so the toast may be blank.
            String msg= jobjt.optString("error_msg");
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            JSONArray jarray=jobjt.getJSONArray("users");
            for(int k=0;k<jarray.length();k++) {
                JSONObject jObj = jarray.getJSONObject(k);

                // Absent fields become empty strings rather than null, so the row binders never
                // receive null from a missing key.
                String id=jObj.optString("id");
                String name=jObj.optString("name");
                String image=jObj.optString("image");
                String mobile=jObj.optString("mobile");
                String role=jObj.optString("role");
                String address=jObj.optString("b_address");
                String shopName=jObj.optString("b_shop_name");
                String joiningDate=jObj.optString("joining_date");

                // Argument order matters: id, name, image, mobile, role, address, shop name,
                // joining date.
                Retailer_listing_model rm = new Retailer_listing_model(id,name,image,mobile,role,address,shopName,joiningDate);

                retailer_listing_model.add(rm);
            }

            // A new adapter and layout manager are created on every successful parse. Any
            // exception here is swallowed, which leaves the list filled but not shown.
            try {
                // define an adapter
                Retailer_Serch_listing_Adapter search_constructor = new Retailer_Serch_listing_Adapter(getApplicationContext(),R.layout.retailer_serch_listing_item, retailer_listing_model);
                // A span count of 1 makes the grid a single-column list.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(),1);
                retailer_listng_recycler.setLayoutManager(mLayoutManager);
                retailer_listng_recycler.setAdapter(search_constructor);
            } catch (Exception e) {
            }


        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds result rows and handles each row's add and card taps. It shares its list with the
     * activity, and getItemCount reads the size from that list.
     */
    private  class Retailer_Serch_listing_Adapter extends RecyclerView.Adapter<Retailer_Serch_listing_Adapter.ViewHolder> {

        Context applicationContext;
        int retailer_listing_item;
        /**
         * Same instance as the activity's field, so removals here and clears there affect one
         * list.
         */
        ArrayList<Retailer_listing_model> retailer_listing_model;

        public Retailer_Serch_listing_Adapter(Context applicationContext, int retailer_listing_item, ArrayList<Retailer_listing_model> retailer_listing_model) {
            this.applicationContext=applicationContext;
            this.retailer_listing_item=retailer_listing_item;
            this.retailer_listing_model=retailer_listing_model;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_serch_listing_item, parent, false);
            final ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.retailer_joining_date_tv.setText(retailer_listing_model.get(position).getJoining_date());
            holder.retailer_desc_tv.setText(retailer_listing_model.get(position).getB_adress());
            holder.retailer_listing_heading_tv.setText(retailer_listing_model.get(position).getName());
            holder.retailer_search_business_name.setText(retailer_listing_model.get(position).getB_shop_name());
            holder.retailer_search_listing_role.setText(retailer_listing_model.get(position).getEmail());



            // position is captured when the row is bound, and the id is read at that index on tap.
            // For rows [A,B,C], tapping B's button sends B's id, and on success the row is looked
            // up again by that id.
            holder.retailer_search_add_retailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Checked before each request, so an offline tap shows a toast and sends
                    // nothing.
                    if (Const.CheckInternetConnection(context)) {
                        create_post(holder.getAdapterPosition(),retailer_listing_model.get(position).getId());
                    } else Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            });

            holder.retailer_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card only saves this row's id under "resellerseller_id". commit
                    // writes it synchronously, and nothing else changes on screen.
                    getApplicationContext().getSharedPreferences("employeetype_id",MODE_PRIVATE).edit().putString("resellerseller_id",retailer_listing_model.get(position).getId()).commit();

                }
            });
            //Picasso with load image data

            Picasso.with( getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"img/"+retailer_listing_model.get(position).getImage()).into(holder.retailer_image_list_iv);
        }

        /**
         * Posts the chosen retailer's id for mapping to the current user. On success the row is
         * removed locally, so it no longer appears in these results.
         */
        private void create_post(final int adapterPosition,final String id) {

            StringRequest create_post = new StringRequest(Request.Method.POST, Const.BASE_PATH+"emp_mapRetailerAndWholesellers.php?", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("category", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optBoolean yields false when "error" is missing, so a response without
                        // that key is handled as success.
                        boolean Error = jsonObject.optBoolean("error");
                        // getString throws when "error_msg" is absent. The catch then skips the
                        // removal and shows a general message instead.
                        String error_msg= jsonObject.getString("error_msg");
                        // Example: {"error":false,"error_msg":"Added"} removes the row and toasts
                        // "Added", while {"error":true,...} keeps the row and toasts the message.
                        if(Error==false){
                            // The row is found by its id, and it is removed only after the server
                            // confirms. notifyItemRemoved animates the removal, then
                            // notifyDataSetChanged rebinds every row so each listener captures
                            // its new position.
                            int index = -1;
                            // Searched by id instead of trusting adapterPosition, because earlier
                            // removals may have shifted the indexes since this row was bound.
                            for (int i = 0; i < retailer_listing_model.size(); i++) {
                                if (id.equals(retailer_listing_model.get(i).getId())) {
                                    index = i;
                                    break;
                                }
                            }
                            // If the row is already gone, for example after a new search cleared
                            // the list, nothing is removed or notified.
                            if (index != -1) {
                                retailer_listing_model.remove(index);
                                notifyItemRemoved(index);
                                notifyDataSetChanged();
                            }
                        }
                        // Shown whether or not the mapping succeeded.
                        Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Parsing error! Please try again after some time!!",Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getApplicationContext(),"Server error! Please try again after some time!!",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(getApplicationContext(),"Parsing error! Please try again after some time!!",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(getApplicationContext()," Cannot connect to Internet...Please check your connection!",Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(getApplicationContext(),"Connection TimeOut! Please check your internet connection.",Toast.LENGTH_SHORT).show();

                    }
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("eid", user_id);
                    // The role is always "retailer" here, unlike the search request, which sends
                    // the stored role.
                    params.put("role","retailer");
                    params.put("id",id);


                    return params;
                }
            };
            //adding it to the request queue.
            AppController.getInstance(applicationContext).addToReqQueue(create_post);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so it reports 0 right after a search clears it.
            return retailer_listing_model.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView retailer_image_list_iv;
            TextView retailer_listing_heading_tv;
            TextView retailer_desc_tv;
            TextView retailer_joining_date_tv;
            TextView retailer_search_listing_role;
            Button retailer_search_add_retailer;
            TextView retailer_search_business_name;
            CardView retailer_card;

            public ViewHolder(View itemView) {
                super(itemView);

                // These ids must exist in the retailer_serch_listing_item layout, or the fields
                // stay null and binding throws.
                retailer_image_list_iv = (ImageView) itemView.findViewById(R.id.retailer_search_image_list);
                retailer_card=(CardView)itemView.findViewById(R.id.retailer_search_cardview);
                retailer_search_business_name=(TextView)itemView.findViewById(R.id.retailer_search_business_name);
                retailer_joining_date_tv = (TextView) itemView.findViewById(R.id.retailer_search_joining_date);
                retailer_listing_heading_tv = (TextView) itemView.findViewById(R.id.retailer_search_listing_heading);
                retailer_desc_tv = (TextView) itemView.findViewById(R.id.retailer_search_desc);
                retailer_search_add_retailer = (Button) itemView.findViewById(R.id.retailer_search_add_retailer);
                retailer_search_listing_role=(TextView)itemView.findViewById(R.id.retailer_search_listing_role);

            }
        }
    }
}
