/*
 * Shows a distributor a searchable list of products from the server and lets them send a quantity
 * for any product to the cart endpoint. onCreate reads the user id from shared preferences and
 * calls searchProduct1, which posts category ids "7,9". The reload button calls searchProduct2,
 * which posts only "7". Each response is parsed into GetProductModel items that back a new
 * ProductCategoryRecycler, and the search box narrows that adapter through filter. In each row,
 * plus and minus edit the quantity field, typed quantities are kept per product id, and the row
 * buttons post the quantity through the adapter's data method.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state is kept in fields so the anonymous listeners and Volley callbacks can reach it
 * after onCreate returns. Several fields are declared but not read in the shown code.
 */
public class ProductsListing extends AppCompatActivity {
    ImageView search_cross;
    Button find, checkout_distributor,checkout_distributor_rexret;
    RecyclerView find_recycler;
    EditText search_product,srch;
    CardView search_card, filter_card;
    Context context;
    TextView back_search;
    String keyword_data, edit;
    String min_price, max_price, user_id,trim;
    ProductCategoryRecycler searchCategoryRecycler;
    /**
     * Holds the full product list from the last successful load. filter always searches this list,
     * not the adapter's list, so narrowing the search and then widening it again brings the rows
     * back. searchProduct1 clears it in place, while searchProduct2 swaps in a new list object.
     */
    ArrayList<GetProductModel> cateorySearch = new ArrayList<GetProductModel>();
    RelativeLayout plshow_dist_rlay, show_search;
    int count=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_listing);

        context=this;
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationIcon(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow and onBackPressed both open the dashboard the same way, so
        // leaving this screen never returns to whatever was below it on the stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), DistributorDashboard.class);
                // NEW_TASK together with CLEAR_TASK empties the existing task before the dashboard
                // starts, so the dashboard becomes the only activity. finish() then ends this
                // instance as well.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        find_recycler=(RecyclerView)findViewById(R.id.find_recycler);
        search_product=(EditText)findViewById(R.id.search_product);
        search_cross=(ImageView)findViewById(R.id.search_cross);
        checkout_distributor_rexret=(Button)findViewById(R.id.checkout_distributor_rexret);
        checkout_distributor=(Button)findViewById(R.id.checkout_distributor);
        plshow_dist_rlay = (RelativeLayout)findViewById(R.id.plshow_dist_rlay);

        //get user id from shared preferences
        SharedPreferences regid = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        // If no id was ever stored under "user_id", the literal "N/A" is used. It is sent as "did"
        // and "id" in every request from this screen.
        user_id = regid.getString("user_id", "N/A");

        // The first load runs at once, with no connectivity check, unlike the two buttons below.
        // Until its response arrives, searchCategoryRecycler stays null.
        searchProduct1();

        checkout_distributor_rexret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When Const.CheckInternetConnection reports false, only a toast is shown and no
                // request is queued.
                boolean networkStatus = Const.CheckInternetConnection(ProductsListing.this.context);
                if(networkStatus){
                    // Internet connected
                    searchProduct2();
                }
                else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();

                }

            }
        });

        checkout_distributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean networkStatus = Const.CheckInternetConnection(ProductsListing.this.context);
                if(networkStatus){
                    // Internet connected
                    Intent i = new Intent(getApplicationContext(), ProductDetailsShow.class);
                    // The "distopenbox_activity" extra tells ProductDetailsShow which screen
                    // opened it. This button only navigates and sends nothing to the server.
                    i.putExtra("distopenbox_activity", "product_listing");
                    startActivity(i);
                }
                else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();

                }

            }
        });

        search_product.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the search box holds text. An empty box
                // hides it.
                if(search_product.getText().toString().equalsIgnoreCase(""))
                {
                    search_cross.setVisibility(View.GONE);
                }else {
                    search_cross.setVisibility(View.VISIBLE);
                }
                // Before the first response arrives the adapter is still null, so filter() throws
                // and the exception is swallowed here. Text typed before the list loads is
                // applied once the list arrives.
                try {
                    filter(s.toString());
                }catch (Exception e){

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        search_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged above, which hides the icon and calls
                // filter with "", and that restores every row.
                search_product.getText().clear();

            }
        });
    }

    /**
     * Keeps the products whose name contains the text, ignoring case. For example, "gal" matches
     * "Galaxy" but not "Note". Empty text matches every product, so the full list comes back. The
     * result is a new list handed to the adapter, and cateorySearch itself is never changed. Order
     * is kept as loaded. Calling this before the adapter exists throws a NullPointerException at
     * filterList, which callers catch.
     */
    private void filter(String text) {
        //new array list that will hold the filteredData
        ArrayList<GetProductModel> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (GetProductModel s : cateorySearch) {
            //if the existing elements contains the search input
            if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        searchCategoryRecycler.filterList(filterdNames);
    }

    /**
     * Loads products for categories 7 and 9 and builds a new adapter from them. The progress
     * indicator is shown here and dismissed in both the success and the error callback.
     */
    private void searchProduct1() {
        Const.showProgress(this);
        // The list is emptied before the request is sent, so while it is in flight the search
        // filters an empty list. If the request fails, the list stays empty.
        cateorySearch.clear();
        String URL_POST = Const.BASE_PATH+"dist_categoryWiseProducts.php?";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.d("response1", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // optBoolean returns false when "error" is missing or not a boolean,
                            // so such a response is handled as a success and must still contain a
                            // "products" array.
                            boolean error = jsonObject.optBoolean("error");
                            if (!error) {
                                // getJSONArray throws when "products" is absent. The catch below
                                // then swallows it, with no toast and no list shown.
                                JSONArray jsonArray = jsonObject.getJSONArray("products");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.optJSONObject(i);
                                    // Each local is filled from the JSON key shown on its line,
                                    // not from the key its name suggests. For example, category_id
                                    // holds the "name" value, images holds "quantity", and mrp
                                    // holds "category_id". GetProductModel receives these values
                                    // by position in this order, and searchProduct2 uses the same
                                    // mapping.
                                    String product_id = obj.optString("id");
                                    String category_id = obj.optString("name");
                                    String quantity = obj.optString("i_qnty");
                                    String price = obj.optString("price");
                                    String images = obj.optString("quantity");
                                    String cat = obj.optString("off_per");
                                    String name = obj.optString("name");
                                    String sku = obj.optString("internal_memory");
                                    String offpercentage = obj.optString("sku_id");
                                    String sku_value = obj.optString("color");
                                    String mrp = obj.optString("category_id");

                                    cateorySearch.add(new GetProductModel(product_id, category_id, quantity, price, images,cat,name,sku,offpercentage,sku_value,mrp));

                                }

                                // The adapter is built on the same list object as cateorySearch,
                                // so at first both see the same items. The first filter call swaps
                                // the adapter onto its own filtered copy. A new adapter also
                                // starts with an empty enteredQty map, so quantities typed before
                                // a reload are not restored.
                                searchCategoryRecycler = new ProductCategoryRecycler(ProductsListing.this.getApplicationContext(),R.layout.distibutor_product,cateorySearch);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                find_recycler.setLayoutManager(gridLayoutManager);
                                find_recycler.setAdapter(searchCategoryRecycler);
                                searchCategoryRecycler.notifyDataSetChanged();
                                // Re-applies any text typed while the request was in flight.
                                // Otherwise the list would show every product even though the
                                // search box holds a query.
                                filter(search_product.getText().toString());

                            } else if (error) {
                                // getString throws if "error_msg" is missing. The outer catch then
                                // hides it, and no message is shown.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        // Only this first-load error path hides plshow_dist_rlay. The
                        // searchProduct2 error path leaves it as it is.
                        plshow_dist_rlay.setVisibility(View.GONE);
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
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<>();
                param.put("API", "products");
                // The server takes a comma-separated list here. "7,9" requests two categories,
                // while searchProduct2 sends only "7".
                param.put("category_id", "7,9");
                param.put("did", user_id);

                return param;
            }
        };

        // AppController runs the request on Volley's queue, and both callbacks run later on the
        // main thread, after this method has returned.
        AppController.getInstance(ProductsListing.this).addToReqQueue(stringRequest);
    }

    /**
     * Reloads the list with category 7 only. Unlike searchProduct1, it keeps the current list and
     * adapter until a response has been fully parsed. A failed or rejected reload therefore leaves
     * the screen showing the previous products.
     */
    private void searchProduct2() {
        Const.showProgress(this);
        String URL_POST = Const.BASE_PATH+"dist_categoryWiseProducts.php?";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.d("search_refurbished", response);
                        Log.d("response1", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            boolean error = jsonObject.optBoolean("error");
                            if (!error) {
                                JSONArray jsonArray = jsonObject.getJSONArray("products");
                                // Items are collected into a separate list and assigned to
                                // cateorySearch only after the whole array parses. A parse failure
                                // part way through leaves the previous list in place.
                                ArrayList<GetProductModel> loaded = new ArrayList<GetProductModel>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.optJSONObject(i);
                                    String product_id = obj.optString("id");
                                    String category_id = obj.optString("name");
                                    String quantity = obj.optString("i_qnty");
                                    String price = obj.optString("price");
                                    String images = obj.optString("quantity");
                                    String cat = obj.optString("off_per");
                                    String name = obj.optString("name");
                                    String sku = obj.optString("internal_memory");
                                    String offpercentage = obj.optString("sku_id");
                                    String sku_value = obj.optString("color");
                                    String mrp = obj.optString("category_id");

                                    loaded.add(new GetProductModel(product_id, category_id, quantity, price, images,cat,name,sku,offpercentage,sku_value,mrp));

                                }
                                cateorySearch = loaded;
                            } else if (error) {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_LONG).show();
                                // Returning here skips the adapter rebuild below, so the rows
                                // already on screen stay after a server-side error.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse exception also returns before the rebuild, leaving the
                            // previous adapter and list showing.
                            return;
                        }

                        try {
                            // Builds a fresh adapter on the new list, which discards quantities
                            // typed into the old rows. Then the current search text is re-applied
                            // to the reloaded products.
                            searchCategoryRecycler = new ProductCategoryRecycler(getApplicationContext(),R.layout.distibutor_product,cateorySearch);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            find_recycler.setLayoutManager(gridLayoutManager);
                            find_recycler.setAdapter(searchCategoryRecycler);
                            searchCategoryRecycler.notifyDataSetChanged();
                            filter(search_product.getText().toString());
                        }catch (Exception e){

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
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
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> param = new HashMap<>();
                param.put("API", "products");
                // Asks for category 7 only, a subset of the "7,9" the first load requests.
                param.put("category_id", "7");
                param.put("did", user_id);

                return param;
            }
        };

        AppController.getInstance(ProductsListing.this).addToReqQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the toolbar arrow: the task is cleared, the dashboard becomes its
        // only activity, and this screen finishes.
        Intent i = new Intent(getApplicationContext(), DistributorDashboard.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Adapter for the product rows. It binds each row's fields, restores quantities typed into
     * that row earlier, and posts a quantity to the cart endpoint from either row button. Its list
     * reference is replaced by filterList, while enteredQty survives filtering because it is keyed
     * by product id, not by position.
     */
    public class ProductCategoryRecycler extends RecyclerView.Adapter<ProductCategoryRecycler.Dataholder> {
        /**
         * The list currently displayed. After filterList it is the filtered copy, so positions
         * passed to onBindViewHolder and the click handlers index this list, not the activity's
         * full list.
         */
        ArrayList<GetProductModel> cateorySearch;
         String num;
        private int layoutId;
        Context context;
        private ArrayList<GetProductModel> mArrayList;
        /**
         * Maps each product id to the last text its quantity field held after a user edit or a
         * plus or minus press. It lets a value survive when the row scrolls away and its view is
         * reused for another product.
         */
        private HashMap<String, String> enteredQty = new HashMap<>();


        /**
         * This constructor stores only the list. context stays null until onCreateViewHolder
         * assigns it, and layoutId stays 0.
         */
        public ProductCategoryRecycler(Context applicationContext, ArrayList<GetProductModel> cateorySearch) {
            this.cateorySearch=cateorySearch;
            this.cateorySearch=cateorySearch;
        }

        /**
         * The constructor used by both load methods. The context passed is the application
         * context, but onCreateViewHolder replaces it before any row can be clicked.
         */
        public ProductCategoryRecycler(Context applicationContext, int distibutor_product, ArrayList<GetProductModel> cateorySearch) {
            this.context=applicationContext;
            this.layoutId=distibutor_product;
            this.cateorySearch=cateorySearch;
        }

        @Override
        public ProductCategoryRecycler.Dataholder onCreateViewHolder(ViewGroup parent, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // From here on, context is the RecyclerView's own context. data() and the button
            // handlers use it for the progress indicator and toasts.
            context=parent.getContext();
            // Always inflates distibutor_product; the layoutId stored by the constructor is not
            // read here.
            View view = layoutInflater.inflate(R.layout.distibutor_product, parent, false);
            return new ProductCategoryRecycler.Dataholder(view);

        }

        @Override
        public void onBindViewHolder(ProductCategoryRecycler.Dataholder holder, final int position) {
            Log.d("check_idremove","onBindViewHolder: "+ position);

            String product_id = Integer.toString(position + 1);
            int ss=0;
            try{
                // Parses getMrp() as an int. When the value is empty or not an integer, valueOf
                // throws and ss stays 0, so that row is treated like a value of zero or less.
                ss=Integer.valueOf(cateorySearch.get(position).getMrp());
            }catch (Exception e){

            }
            try{
                // Only one of the two buttons is visible per row. A parsed value of 0 or less
                // shows button1, and a positive one shows button. Both post the field's quantity
                // through data() the same way.
                if(ss<=0){
                    holder.button.setVisibility(View.GONE);
                    holder.button1.setVisibility(View.VISIBLE);
                }else {
                    holder.button.setVisibility(View.VISIBLE);
                    holder.button1.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }

            // A stored quantity of "0" or empty is shown as blank with a hint of 0, so the field
            // reads as empty rather than holding a real 0.
            // A quantity typed into this row earlier is restored first.
            holder.boundProductId = null;
            // boundProductId is cleared before any setText in this method, so the row's watcher
            // does not record this programmatic text under the product the recycled view showed
            // before.
            String typed = enteredQty.get(cateorySearch.get(position).getProduct_id());
            if(typed != null){
                holder.order_qty_send.setText(typed);
            }else if(cateorySearch.get(position).getImage().equalsIgnoreCase("0")||cateorySearch.get(position).getImage().equalsIgnoreCase("")){
                holder.order_qty_send.setText("");
                holder.order_qty_send.setHint("0");


            }else {
                holder.order_qty_send.setText( cateorySearch.get(position).getImage());

            }
            // Once the row is bound to its product id, later edits, including plus and minus
            // presses, are stored in enteredQty under that id.
            holder.boundProductId = cateorySearch.get(position).getProduct_id();
            holder.card_view_image_saving.setText(cateorySearch.get(position).getMrp());
            // The title joins three model values with hyphens. For name "A", getGb() "64" and
            // getColor() "Red" it reads "A-64-Red".
            holder.card_view_image_title .setText(cateorySearch.get(position).getName() +"-"+ cateorySearch.get(position).getGb()+"-"+cateorySearch.get(position).getColor());
            holder.category_dist.setText(cateorySearch.get(position).getCategory_id());
            holder.card_view_image_price.setText(cateorySearch.get(position).getPrice());
            holder.card_view_image_title_cat.setText(cateorySearch.get(position).getCat());

            // Plus on an empty field sets "1"; after that, "3" becomes "4". Non-numeric text makes
            // the parse throw, and the field stays unchanged.
            holder.plus_qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Plus on an empty field sets "1"; after that, "3" becomes "4". Non-numeric
                        // text makes the parse throw, and the field stays unchanged.
                        if(holder.order_qty_send.getText().toString().equalsIgnoreCase("")) {
                            holder.order_qty_send.setText("1");

                        }else {
                            int quantity = Integer.parseInt(holder.order_qty_send.getText().toString()) + 1;
                            int pp=quantity;
                             holder.order_qty_send.setText(String.valueOf(pp));

                        }
                    }catch (Exception e){

                    }

                }

            });
            holder.minus_qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Minus stops at zero. An empty field or "0" becomes "0", and "2" becomes
                        // "1". Non-numeric text makes the parse throw, which the catch ignores, so
                        // the field is unchanged.
                        if(holder.order_qty_send.getText().toString().equalsIgnoreCase("0")||holder.order_qty_send.getText().toString().equalsIgnoreCase("")) {
                            holder.order_qty_send.setText("0");
                        }else {
                            int quantity = Integer.parseInt(holder.order_qty_send.getText().toString()) - 1;
                            int p=quantity;
                           holder.order_qty_send.setText(String.valueOf(p));

                        }
                    }catch (Exception e){

                    }

                }
            });

            // Sends the row's quantity with the product id taken from the adapter's current list
            // at the bound position. An empty field is first set to "0", which the watcher
            // records, and "0" is then sent.
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean networkStatus = Const.CheckInternetConnection(context);
                    if (networkStatus) {
                        // Internet connected

                        if(holder.order_qty_send.getText().toString().equalsIgnoreCase("")){

                            // The two branches differ only in this setText. Either way, num holds
                            // the field's text when data() is called.
                            holder.order_qty_send.setText("0");

                            num= holder.order_qty_send.getText().toString();
                            Log.d("check_qty", String.valueOf( num));
                            try {
                                data(String.valueOf( num),cateorySearch.get(position).getProduct_id());
                            }catch (Exception e){
                                Toast.makeText(context,"Add this product after another product",Toast.LENGTH_SHORT).show();
                            }

                        }else {

                            num= holder.order_qty_send.getText().toString();
                            Log.d("check_qty", String.valueOf( num));
                            try {
                                data(String.valueOf( num),cateorySearch.get(position).getProduct_id());
                            }catch (Exception e){
                                Toast.makeText(context,"Add this product after another product",Toast.LENGTH_SHORT).show();
                            }
                        }


                    } else {
                        Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Same flow as button1. The only difference is that an exception thrown while queuing
            // the request is also printed before the toast.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean networkStatus = Const.CheckInternetConnection(context);
                    if (networkStatus) {
                        // Internet connected

                        if(holder.order_qty_send.getText().toString().equalsIgnoreCase("")){

                            holder.order_qty_send.setText("0");


                            num= holder.order_qty_send.getText().toString();
                            Log.d("check_qty", String.valueOf( num));
                            try {
                                data(String.valueOf( num),cateorySearch.get(position).getProduct_id());
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(context,"Add this product after another product",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            num= holder.order_qty_send.getText().toString();
                            Log.d("check_qty", String.valueOf( num));
                            try {
                                data(String.valueOf( num),cateorySearch.get(position).getProduct_id());
                            }catch (Exception e){
                                e.printStackTrace();
                                Toast.makeText(context,"Add this product after another product",Toast.LENGTH_SHORT).show();
                            }
                        }



                    } else {
                        Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Posts one quantity for one product to Const.addtocartD, together with the user id. The
         * progress indicator shows on the row's context and is dismissed in both callbacks. The
         * request is queued only; the outcome arrives later in the listeners.
         */
        private void data(final String s, final String product_id) {
            Const.showProgress(context);
            StringRequest sr = new StringRequest(Request.Method.POST, Const.addtocartD, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Const.dismisProgress();
                    Log.i("qty", response);
                    try {
                        Log.i("qtycheck", response);
                        JSONObject jsonObject = new JSONObject(response);
                        boolean error = jsonObject.optBoolean("error");
                        // Both branches show the server's "error_msg" text, so success or failure
                        // is told to the user only through that message. A missing key or invalid
                        // JSON shows nothing, because the exception is swallowed.
                        if (!error) {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        } else if (error) {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Const.dismisProgress();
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
                    Map<String, String> map = new HashMap<>();
                    // s is sent as typed, so "0" and any non-numeric text reach the server
                    // unchanged.
                    map.put("qty", s);
                    map.put("product_id", product_id);
                    Log.d("check_qt", s);
                    Log.d("check_uid", user_id + " pid" + product_id);
                    // "id" carries the same user_id that the list requests send as "did".
                    map.put("id",user_id);
                    return map;
                }
            };
            AppController.getInstance(context).addToReqQueue(sr);
        }

        @Override
        public int getItemCount() {
            // Counts the displayed list, so after a filter it is the number of matching products
            // and can be 0.
            return cateorySearch.size();
        }

        /**
         * Replaces the displayed list with the one given and redraws every row. The list that was
         * displayed before is not changed.
         */
        public void filterList(ArrayList<GetProductModel> filterdNames) {
            this.cateorySearch = filterdNames;
            notifyDataSetChanged();
        }

        /**
         * Caches one row's views and tracks which product id the row currently shows, so its
         * quantity watcher can store edits under the right key.
         */
        public class Dataholder extends RecyclerView.ViewHolder {
            TextView  card_view_image_price, card_view_image_title, plus_qty, minus_qty, card_view_image_saving,card_view_image_gb,id,category_dist,card_view_image_title_cat,card_view_image_Mrp,card_view_image_savin;
            EditText order_qty_send;
            Button button,button1;
            ImageView card_view_image;
            /**
             * Null while onBindViewHolder is rewriting the field and set to the bound product id
             * afterwards. The watcher records text only while it is non-null.
             */
            String boundProductId;

            public Dataholder(View itemView) {
                super(itemView);
                button1 = itemView.findViewById(R.id.button1);
                card_view_image_gb = itemView.findViewById(R.id.card_view_image_title_gbb);
                order_qty_send = itemView.findViewById(R.id.order_qty_send);
                card_view_image_title = itemView.findViewById(R.id.card_view_image_title);
                card_view_image_price = itemView.findViewById(R.id.card_view_image_price);
                plus_qty = itemView.findViewById(R.id.plus_qty);
                minus_qty = itemView.findViewById(R.id.minus_qty);
                button = itemView.findViewById(R.id.button);
                category_dist = itemView.findViewById(R.id.category_dist);
                card_view_image_saving = itemView.findViewById(R.id.card_view_image_saving);
                card_view_image_title_cat = itemView.findViewById(R.id.card_view_image_title_cat);
                // Registered once per holder rather than on each bind, so a reused view does not
                // gather extra watchers. Each text change is routed through the current
                // boundProductId.
                order_qty_send.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Saves the text as it stands after each change, including "" when the
                        // field is cleared. A later bind then restores an empty field instead of
                        // the model's quantity.
                        if (boundProductId != null) {
                            enteredQty.put(boundProductId, s.toString());
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
            }
        }

    }

}
