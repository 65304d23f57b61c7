/*
 * Shows a one-column list of products matching a keyword and price range from the launching
 * intent, and lets the user send one product, or the whole selection, as a push notification.
 * onCreate reads the extras and the stored user id, then calls searchFilterbyImageDashboard. That
 * method clears the shared cateorySearch list, posts the search with Volley and, on success, fills
 * the list and attaches a new SearchCategoryRecycler_product. Swiping down repeats the same
 * request with the same extras. Each row, and the top button, starts ActivitySendPushNotification:
 * a row passes that product's fields, the button passes the search criteria.
 */
package in.telvanix.telvanix_freeversion.push_notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import in.telvanix.telvanix_freeversion.GetSetCategory;
import in.telvanix.telvanix_freeversion.GetSetSearch;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Push_noti_productlist extends AppCompatActivity {

    /**
     * Null until the first successful response, and replaced by a new adapter on every later
     * successful load.
     */
    SearchCategoryRecycler_product searchCategoryRecycler;
    RecyclerView find_recycler ;
    /**
     * Shared between the activity and each adapter it builds: a load clears it, the response fills
     * it, and the adapter keeps this same list object, not a copy.
     */
    ArrayList<GetSetSearch> cateorySearch = new ArrayList<>();
    EditText srch;
    
    SwipeRefreshLayout pullToRefresh;
    Button push_noti_prod_btn;
    String uid, user_role;
    RelativeLayout push_noti_prod_btn_rl;
    Bundle bundle;
    Context context;
    String logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_noti_productlist);
        
        
        context =Push_noti_productlist.this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The id stored under "user_id" is sent as the "id" parameter of every search; if nothing
        // is stored, the literal "N/A" is sent.
        SharedPreferences prefss = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = prefss.getString("user_id", "N/A");
        user_role = prefss.getString("user_role", "N/A");
        
        find_recycler = findViewById(R.id.find_recycler);
        pullToRefresh = findViewById(R.id.pullToRefresh);
        push_noti_prod_btn_rl =findViewById(R.id.push_noti_prod_btn_rl);
        push_noti_prod_btn =findViewById(R.id.push_noti_prod_btn);
        srch = findViewById(R.id.srch);

        // The extras are read once into finals, so the first load and every pull-to-refresh send
        // the same query; an absent extra reads as null.
        final String min = getIntent().getStringExtra("min");
        final String max = getIntent().getStringExtra("max");
        final String keyword = getIntent().getStringExtra("keyword");
        final String id = getIntent().getStringExtra("id");
        logo = getIntent().getStringExtra("logo");

        searchFilterbyImageDashboard(min, max, keyword, id);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchFilterbyImageDashboard(min, max, keyword, id);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Push_noti_productlist.this.onBackPressed();
                // Called right after onBackPressed so the slide animation replaces the default one
                // for this activity's exit.
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        
        // The top button forwards the extras this screen received: the logo as "image", the id as
        // "b_id", the keyword and the price range, so that the push opens the same selection.
        push_noti_prod_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivitySendPushNotification.class);
                intent.putExtra("image", logo);
                intent.putExtra("b_id", id);
                intent.putExtra("keyword", keyword);
                intent.putExtra("min", min);
                intent.putExtra("max", max);
                startActivity(intent);

            }
        });
        
    }

    /**
     * Loads the products for the given price range and keyword. It shows the progress dialog,
     * empties the list so the screen is blank while waiting, then queues a POST to Const.Search.
     * Both listeners dismiss the progress dialog and stop the refresh spinner, so the screen only
     * leaves its loading state when one of them runs.
     */
    private void searchFilterbyImageDashboard(final String min1, final String max1, final String keyword, final String id) {
        Const.showProgress(context);

        cateorySearch.clear();
        try {
            // On the first call no adapter exists yet, so this throws and the empty catch lets the
            // request go ahead. On later calls it points the current adapter at the just-cleared
            // list and redraws it empty.
            searchCategoryRecycler.filterList(cateorySearch);
        } catch (Exception e) {

        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, Const.Search, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();

                // The push button row appears once any response arrives, even one flagged as an
                // error. A network failure leaves it as it was.
                push_noti_prod_btn_rl.setVisibility(View.VISIBLE);
                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e1) {

                }
                find_recycler.setVisibility(View.VISIBLE);

                Log.d("response1", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean gives false when "error" is absent, so such a reply is treated as
                    // success. If "search_result" is then missing, getJSONArray throws and the
                    // outer catch shows the parsing toast.
                    boolean error = jsonObject.optBoolean("error");
                    if (!error) {
                        JSONArray jsonArray = jsonObject.getJSONArray("search_result");

                        // Each array element becomes one row. optString gives "" for a missing
                        // key, and the picture comes from "image3". A non-object element makes
                        // jobj null, so the next call throws and the outer catch runs before any
                        // adapter is attached.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.optJSONObject(i);
                            String product_id = jobj.optString("id");
                            String name = jobj.optString("name");
                            String image = jobj.optString("image3");
                            String price = jobj.optString("price");
                            String off_per = jobj.optString("off_per");
                            String mrp = jobj.optString("mrp");
                            String cat_name = jobj.optString("cat_name");
                            String internal_memory = jobj.optString("internal_memory");

                            String color = jobj.optString("color");

                            String category_id = jobj.optString("category_id");

                            cateorySearch.add(new GetSetSearch(product_id, name, image, price, mrp, off_per, cat_name, internal_memory, color, category_id));
                        }
                        // A fresh adapter is built on each success around the same shared list. A
                        // GridLayoutManager with span count 1 lays the rows out as a single
                        // vertical column.
                        searchCategoryRecycler = new SearchCategoryRecycler_product(getApplicationContext(), R.layout.search_id, cateorySearch);
                        GridLayoutManager v_manager = new GridLayoutManager(Push_noti_productlist.this, 1);
                        find_recycler.setLayoutManager(v_manager);
                        find_recycler.setAdapter(searchCategoryRecycler);
                        searchCategoryRecycler.notifyDataSetChanged();



                    } else if (error) {
                        try {
                            // Shows the server's own "error_msg"; if that key is missing,
                            // getString throws and the generic message is shown instead.
                            Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Something went wrong! Please try again after some time!!", Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (Exception e) {
                    // Catches any failure while parsing or building rows. In that case no new
                    // adapter is attached, so the list stays empty from the earlier clear.
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Mirrors the success path's cleanup, so a failed load also hides the progress
                // dialog and ends the pull-to-refresh animation.
                Const.dismisProgress();
                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e) {

                }
                find_recycler.setVisibility(View.VISIBLE);


                // Only the listed VolleyError types produce a message. Any other type closes the
                // loading state silently.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                    ;
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                    ;
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("API", "products");
                params.put("fkeyword", "");
                params.put("id", uid);
                params.put("skeyword", keyword);
                params.put("min", min1);
                params.put("max", max1);



                return params;
            }
        };
        // Queued on the app-wide queue from AppController; the listeners above run later, when the
        // reply or the failure arrives.
        AppController.getInstance(Push_noti_productlist.this).addToReqQueue(postRequest);
    }


    /**
     * Binds each GetSetSearch to a row showing the picture, title, price, struck MRP, saving and
     * refurbished badge. Three parts of each row open the push-sending screen for that product
     * when a connection is present.
     */
    public class SearchCategoryRecycler_product extends RecyclerView.Adapter<SearchCategoryRecycler_product.Dataholder> {

        private int item;
        Context context;
        private ArrayList<GetSetCategory> mArrayList;
        ArrayList<GetSetSearch> cateorySearch;


        public SearchCategoryRecycler_product(Context applicationContext, ArrayList<GetSetSearch> cateorySearch) {
            this.cateorySearch = cateorySearch;

            this.cateorySearch = cateorySearch;


        }

        /**
         * The constructor the activity uses. It stores the list reference, so rows added to that
         * list show after the next notifyDataSetChanged.
         */
        public SearchCategoryRecycler_product(Context context, int item, ArrayList<GetSetSearch> cateorySearch) {
            this.context= context;
            this.item = item;
            this.cateorySearch = cateorySearch;
        }


        @Override
        public Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Replaces the context given at construction with the RecyclerView's own, which is
            // what Picasso and the click handlers later use.
            context = parent.getContext();
            View V = inflater.inflate(R.layout.search_id, parent, false);
            SearchCategoryRecycler_product.Dataholder SH = new SearchCategoryRecycler_product.Dataholder(V);
            return SH;
        }

        @Override
        public void onBindViewHolder(Dataholder holder, final int position) {

            int p=position+1;
            String aa = Integer.toString(p);

            // A missing or non-numeric mrp counts as zero. Above zero shows the struck MRP and the
            // saving, exactly zero hides both, and a negative value leaves both as the recycled
            // holder had them.
            float mrppppp = Const.parseMrp(cateorySearch.get(position).getMrp());
            if (mrppppp > 0){
                holder.card_view_image_Mrp.setVisibility(View.VISIBLE);
                holder.card_view_image_saving.setVisibility(View.VISIBLE);
            } else if (mrppppp == 0){
                holder.card_view_image_Mrp.setVisibility(View.INVISIBLE);
                holder.card_view_image_saving.setVisibility(View.INVISIBLE);
            }




            // The raw MRP string is shown as given, with no currency or number formatting.
            String mrp = cateorySearch.get(position).getMrp();
            holder.card_view_image_Mrp.setText(mrp);
            // OR-ing keeps the view's other paint flags. Setting the flag on every bind is
            // harmless, since it is already set on a recycled holder.
            holder. card_view_image_Mrp.setPaintFlags(holder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // For name "Phone", memory "64GB" and colour "Black", the title reads "Phone | 64GB |
            // Black".
            holder.card_view_image_title.setText(cateorySearch.get(position).getName() + " | " + cateorySearch.get(position).getGb() + " | " + cateorySearch.get(position).getColor());
            // An off_per of "12" displays as "12% off"; an empty value displays as "% off".
            holder.card_view_image_saving.setText(cateorySearch.get(position).getPer()+"% off");
            holder.card_view_image_price.setText(cateorySearch.get(position).getPrice());
            holder.card_view_image_gb.setText(cateorySearch.get(position).getGb());


            // category ids 7, 8 and 9 pick which refurbished badge is shown; any other id shows none
            holder.refirbished_superb_linear.setVisibility(View.GONE);
            holder.refirbished_openbox_linear.setVisibility(View.GONE);
            holder.refirbished_valueplus_linear.setVisibility(View.GONE);
            // The three badges were all hidden just above because holders are recycled. If the
            // category getter throws, the catch leaves them all hidden.
            try {
                if (cateorySearch.get(position).getCategory_id().equalsIgnoreCase("7")) {
                    holder.refirbished_superb_linear.setVisibility(View.VISIBLE);
                    holder.refirbished_openbox_linear.setVisibility(View.GONE);
                    holder.refirbished_valueplus_linear.setVisibility(View.GONE);
                } else if (cateorySearch.get(position).getCategory_id().equalsIgnoreCase("8")) {

                    holder.refirbished_openbox_linear.setVisibility(View.VISIBLE);
                    holder.refirbished_superb_linear.setVisibility(View.GONE);
                    holder.refirbished_valueplus_linear.setVisibility(View.GONE);

                } else if (cateorySearch.get(position).getCategory_id().equalsIgnoreCase("9")) {
                    holder.refirbished_valueplus_linear.setVisibility(View.VISIBLE);
                    holder.refirbished_superb_linear.setVisibility(View.GONE);
                    holder.refirbished_openbox_linear.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            // The stored image path is appended to Const.base_path to form the URL. fit() waits
            // for the ImageView to be measured and scales the picture to its bounds.
            Picasso.with(context)
                    .load(Const.base_path + cateorySearch.get(position).getImage())
                    .fit()
                    .into(holder.card_view_image);

            // Tapping the picture, the text block or the button each starts the same screen with
            // the same ten extras. Here "image" is the full URL, unlike the top button, which
            // forwards the logo extra as received.
            holder.card_view_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Without a connection, only a toast is shown and no screen is opened.
                    if (Const.CheckInternetConnection(context)){
                    Intent intent = new Intent(context, ActivitySendPushNotification.class);
                    intent.putExtra("ID", cateorySearch.get(position).getProduct_id());
                    intent.putExtra("image", Const.base_path + cateorySearch.get(position).getImage());
                    intent.putExtra("name", cateorySearch.get(position).getName());
                    intent.putExtra("price", cateorySearch.get(position).getPrice());
                    intent.putExtra("mrp", cateorySearch.get(position).getMrp());
                    intent.putExtra("off_per", cateorySearch.get(position).getPer());
                    intent.putExtra("cat_name", cateorySearch.get(position).getCat());
                    intent.putExtra("internal_memory", cateorySearch.get(position).getGb());
                    intent.putExtra("color", cateorySearch.get(position).getColor());
                    intent.putExtra("category_id", cateorySearch.get(position).getCategory_id());

                    context.startActivity(intent);
                    } else {
                        Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Same launch as the picture tap, attached to the row's text block.
            holder.linear_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Const.CheckInternetConnection(context)){
                        Intent intent = new Intent(context, ActivitySendPushNotification.class);
                        intent.putExtra("ID", cateorySearch.get(position).getProduct_id());
                        intent.putExtra("image", Const.base_path + cateorySearch.get(position).getImage());
                        intent.putExtra("name", cateorySearch.get(position).getName());
                        intent.putExtra("price", cateorySearch.get(position).getPrice());
                        intent.putExtra("mrp", cateorySearch.get(position).getMrp());
                        intent.putExtra("off_per", cateorySearch.get(position).getPer());
                        intent.putExtra("cat_name", cateorySearch.get(position).getCat());
                        intent.putExtra("internal_memory", cateorySearch.get(position).getGb());
                        intent.putExtra("color", cateorySearch.get(position).getColor());
                        intent.putExtra("category_id", cateorySearch.get(position).getCategory_id());

                        context.startActivity(intent);
                    }else {
                        Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Same launch again, attached to the row's button.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Const.CheckInternetConnection(context)){
                        Intent intent = new Intent(context, ActivitySendPushNotification.class);
                        intent.putExtra("ID", cateorySearch.get(position).getProduct_id());
                        intent.putExtra("image", Const.base_path + cateorySearch.get(position).getImage());
                        intent.putExtra("name", cateorySearch.get(position).getName());
                        intent.putExtra("price", cateorySearch.get(position).getPrice());
                        intent.putExtra("mrp", cateorySearch.get(position).getMrp());
                        intent.putExtra("off_per", cateorySearch.get(position).getPer());
                        intent.putExtra("cat_name", cateorySearch.get(position).getCat());
                        intent.putExtra("internal_memory", cateorySearch.get(position).getGb());
                        intent.putExtra("color", cateorySearch.get(position).getColor());
                        intent.putExtra("category_id", cateorySearch.get(position).getCategory_id());

                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts whichever list filterList last set, or the list given to the constructor.
            return cateorySearch.size();
        }

        /**
         * Swaps in the given list by reference and redraws every row. The activity uses it to show
         * the cleared list while a new load is running.
         */
        public void filterList(ArrayList<GetSetSearch> filteredList) {
            cateorySearch = filteredList;
            notifyDataSetChanged();
        }

        /**
         * Looks up the row's views once, when the row is inflated, so binding only sets their
         * content and visibility.
         */
        public class Dataholder extends RecyclerView.ViewHolder {
            TextView id, card_view_image_Mrp;
            TextView card_view_image_saving, card_view_image_gb;
            TextView card_view_image_title;
            TextView card_view_image_title_cat,card_view_image_price, card_view_image_savin;
            ImageView card_view_image;
            Button view;
            LinearLayout linear_click;
            LinearLayout refirbished_superb_linear, refirbished_valueplus_linear, refirbished_openbox_linear;

            public Dataholder(View itemView) {
                super(itemView);
                // The memory text view is found under the "card_view_image_title_gbb" id, not an
                // id that matches its field name.
                card_view_image_gb = (TextView) itemView.findViewById(R.id.card_view_image_title_gbb);
                card_view_image = (ImageView) itemView.findViewById(R.id.card_view_image);
                card_view_image_title = (TextView) itemView.findViewById(R.id.card_view_image_title);
                card_view_image_price = (TextView) itemView.findViewById(R.id.card_view_image_price);
                card_view_image_Mrp = (TextView) itemView.findViewById(R.id.card_view_image_Mrp);
                view = (Button) itemView.findViewById(R.id.view);
                card_view_image_saving = (TextView) itemView.findViewById(R.id.card_view_image_saving);
                card_view_image_title_cat = (TextView) itemView.findViewById(R.id.card_view_image_cat);
                // The three badge containers are looked up here so onBindViewHolder can show at
                // most one of them per row.
                refirbished_openbox_linear = (LinearLayout) itemView.findViewById(R.id.refirbished_openbox_linear);
                refirbished_valueplus_linear = (LinearLayout) itemView.findViewById(R.id.refirbished_valueplus_linear);
                refirbished_superb_linear = (LinearLayout) itemView.findViewById(R.id.refirbished_superb_linear);
                linear_click = (LinearLayout) itemView.findViewById(R.id.linear_click);
            }
        }
    }


}
