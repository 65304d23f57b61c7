/*
 * Shows the invoice for one retailer order. onCreate reads the ids stored under
 * "logic_retailer_id" and "logic_id" in the "Logistics_id" preferences, and final_phone_invoice
 * posts them as "rid" and "cid" to Const.ret_orderInvoice, between Const.showProgress and
 * Const.dismisProgress. Json_Parser fills the header texts and four images from the reply's
 * top-level fields. It then turns the reply's "checklist" array into rows that the inner adapter
 * shows with a tick or a cross. The ids must already be in preferences when the screen opens; the
 * list screen writes them on a tap.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.model.Retailer_Detail_invoice_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Retailer_TelvanixInvoice_Detail extends AppCompatActivity {

    /**
     * Checklist rows: Json_Parser appends to this list and the adapter holds it by reference.
     */
    ArrayList<Retailer_Detail_invoice_model> retailer_detail_invoice_model = new ArrayList<>();

    TextView mobile_cus, mobile_name;


    ImageView retailer_invoice_image_view, imageview1, imageview2, imageview3;
    TextView retailer_invoice_product_name_tv, retailer_invoice_retailer_paidamout_tv, retailer_invoice_retailer_custamount_tv, retailer_invoice_retailer_address_tv, retailer_invoice_retailer_mobile_tv;

    String max_price, deducted_price, name1, deduct, image;


    RecyclerView mobie_retailer_invoice_recycler;
    String user_id, logis_id, log_ret_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer__telvanix_invoice__detail);


        Toolbar toolbar = findViewById(R.id.toolbar);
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

        imageview1 = (ImageView) findViewById(R.id.imageview1);
        imageview2 = (ImageView) findViewById(R.id.imageview2);
        imageview3 = (ImageView) findViewById(R.id.imageview3);
        mobile_cus = (TextView) findViewById(R.id.mobile_cus);
        // mobile_name is bound to the view with id l11 and later shows the customer name.
        mobile_name = (TextView) findViewById(R.id.l11);

        //ret userid
        SharedPreferences retuserid = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        // user_id is only logged on this screen; the request sends the two logistics ids instead.
        user_id = retuserid.getString("user_id", "N/A");
        Log.d("check_uidd", user_id);

        //logistics store value

        SharedPreferences lo = getSharedPreferences("Logistics_id", MODE_PRIVATE);
        // Falls back to the literal "N/A" when nothing was stored, and that string is then posted
        // as "cid".
        logis_id = lo.getString("logic_id", "N/A");
        Log.d("logic_id", logis_id);
        log_ret_id = lo.getString("logic_retailer_id", "N/A");
        Log.d("logic_retailer_id", log_ret_id);

        retailer_invoice_product_name_tv = (TextView) findViewById(R.id.retailer_invoice_product_name);

        retailer_invoice_retailer_paidamout_tv = (TextView) findViewById(R.id.retailer_invoice_retailer_paidamout);
        retailer_invoice_retailer_custamount_tv = (TextView) findViewById(R.id.retailer_invoice_retailer_custamount);
        retailer_invoice_retailer_address_tv = (TextView) findViewById(R.id.retailer_invoice_retailer_address);
        retailer_invoice_retailer_mobile_tv = (TextView) findViewById(R.id.retailer_invoice_retailer_mobile);
        retailer_invoice_image_view = (ImageView) findViewById(R.id.retailer_invoice_image_detail);

        mobie_retailer_invoice_recycler = (RecyclerView) findViewById(R.id.retailer_telvanix_invoice_recycler);

        final_phone_invoice();


    }

    private void final_phone_invoice() {

        // Shown before queuing and dismissed in both the response and the error listener, so every
        // outcome Volley reports closes it.
        Const.showProgress(Retailer_TelvanixInvoice_Detail.this);
        // The endpoint comes from Const.ret_orderInvoice; the form body is built in getParams
        // below.
        StringRequest strreq = new StringRequest(Request.Method.POST, Const.ret_orderInvoice,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();

                        Log.i("category", response);


                        // Parse failures are handled inside Json_Parser, which shows its own
                        // toast.
                        Json_Parser(response);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Volley's NoConnectionError subclasses NetworkError, so it lands in this first
                // branch.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    // AuthFailureError gets the connection message, and an error matching none of
                    // these types closes the progress without any message.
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

                // rid carries the value stored under "logic_retailer_id", and cid carries the one
                // under "logic_id".
                params.put("rid", log_ret_id);
                params.put("cid", logis_id);
                Log.d("rid", log_ret_id);
                Log.d("customer_id", logis_id);
                return params;
            }

        };

        AppController.getInstance(Retailer_TelvanixInvoice_Detail.this).addToReqQueue(strreq);


    }

    private void Json_Parser(String response) {
        try {

            JSONObject dash = new JSONObject(response);
            // Every header field uses getString, which throws on a missing key. All of them run
            // before any setText, so one absent key leaves the whole header blank and shows the
            // parse-error toast.
            String name = dash.getString("name");
            String id_proof = dash.getString("id_proof");
            String photo = dash.getString("photo");
            String phone_image = dash.getString("phone_image");
            String cost_price = dash.getString("deducted_selling_price");
            // This local image hides the field of the same name, so parsing does not set the
            // field.
            String image = dash.getString("image");
            String retname = dash.getString("retname");
            String retimage = dash.getString("retimage");
            String retmobile = dash.getString("retmobile");
            String shop_name = dash.getString("b_shop_name");
            String address = dash.getString("b_address");
            String city = dash.getString("b_city");
            String state = dash.getString("b_state");
            String pincode = dash.getString("b_pincode");
            String email = dash.getString("email");
            String Retailer_price = dash.getString("ret_paid_cust_amount");
            String Retailer_paid_amount = dash.getString("dist_paid_ret_amount");
            // optString: a missing customer name or mobile shows as empty text instead of failing
            // the parse.
            String customer_name = dash.optString("customer_name");
            String customer_mobile = dash.optString("customer_mobile");
            // The three images come from id_proof, photo and phone_image, loaded into imageview1
            // to imageview3 in that order.
            String image1 = id_proof;
            String image2 = photo;
            String image3 = phone_image;


            mobile_name.setText(customer_name);
            mobile_cus.setText(customer_mobile);

            // Each URL is BASE_PATH_APP_ADMIN + "digi_products/" + the file name from the reply,
            // and Picasso loads it asynchronously.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image1).into(imageview1);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image2).into(imageview2);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image3).into(imageview3);


            retailer_invoice_product_name_tv.setText(name);


            // Label to key mapping: "Retailer price" shows dist_paid_ret_amount and "Customer
            // price" shows ret_paid_cust_amount.
            retailer_invoice_retailer_paidamout_tv.setText("Retailer price :" + Retailer_paid_amount);

            retailer_invoice_retailer_custamount_tv.setText("Customer price :" + Retailer_price);

            // State and pincode are joined with no separator. For example, "Shop St", "Town",
            // "State" and "400001" give "Shop St,Town,State400001".
            retailer_invoice_retailer_address_tv.setText(address + "," + city + "," + state + pincode);
            retailer_invoice_retailer_mobile_tv.setText(retmobile);

            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + image).into(retailer_invoice_image_view);


            // Read after the header is filled, so a reply without "checklist" still shows the
            // header but no rows, plus the parse-error toast.
            JSONArray profile = dash.getJSONArray("checklist");

            for (int i = 0; i < profile.length(); i++) {

                JSONObject product = profile.getJSONObject(i);


                // Missing keys become empty strings; an empty ans later renders as a cross.
                String id = product.optString("id");
                String name2 = product.optString("name");
                String ans = product.optString("ans");
                String step = product.optString("step");


                Retailer_Detail_invoice_model productSimpleModel = new Retailer_Detail_invoice_model(id, name2, ans, step);
                retailer_detail_invoice_model.add(productSimpleModel);


            }


            try {

                // Attached only after every checklist entry has parsed; an empty array attaches an
                // adapter with no rows.
                Retailer_Detail_invoice_adapter retailer_detail_invoice_adapter = new Retailer_Detail_invoice_adapter(getApplicationContext(), R.layout.logistics_invoice_item, retailer_detail_invoice_model);
                GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                mobie_retailer_invoice_recycler.setLayoutManager(manager);
                mobie_retailer_invoice_recycler.setAdapter(retailer_detail_invoice_adapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads checklist rows by position from the activity's list and binds each to a
     * logistics_invoice_item row.
     */
    private class Retailer_Detail_invoice_adapter extends RecyclerView.Adapter<Retailer_Detail_invoice_adapter.ViewHolder> {
        Context applicationContext;
        int logistics_invoice_item;
        ArrayList<Retailer_Detail_invoice_model> retailer_detail_invoice_model;

        public Retailer_Detail_invoice_adapter(Context keybaord_invoice_list_detail, int logistics_invoice_item, ArrayList<Retailer_Detail_invoice_model> retailer_detail_invoice_model) {
            this.applicationContext = keybaord_invoice_list_detail;
            this.logistics_invoice_item = logistics_invoice_item;

            this.retailer_detail_invoice_model = retailer_detail_invoice_model;
        }

        @Override
        public Retailer_Detail_invoice_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_invoice_item, parent, false);
            Retailer_Detail_invoice_adapter.ViewHolder holder = new Retailer_Detail_invoice_adapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(Retailer_Detail_invoice_adapter.ViewHolder holder, int position) {

            holder.casify_invoice_text_list_tv.setText(retailer_detail_invoice_model.get(position).getName());


            // The match ignores case: "Yes", "yes" or "YES" show the tick, while "No", an empty
            // answer or any other text shows the cross.
            if (retailer_detail_invoice_model.get(position).getAns().equalsIgnoreCase("Yes")) {

                // Both icons are set on every bind because holders are recycled; setting only one
                // would keep the other icon's state from an earlier row.
                holder.final_price_cross.setVisibility(View.GONE);
                holder.final_price_check.setVisibility(View.VISIBLE);

            } else {
                holder.final_price_cross.setVisibility(View.VISIBLE);
                holder.final_price_check.setVisibility(View.GONE);


            }
        }

        @Override
        public int getItemCount() {
            // Returns the size of the shared checklist list, so it is zero until Json_Parser has
            // appended rows.
            return retailer_detail_invoice_model.size();
        }

        /**
         * Caches a row's text and both icons so binding does not search the view tree.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView casify_invoice_text_list_tv;
            ImageView final_price_cross, final_price_check;

            public ViewHolder(View itemView) {
                super(itemView);
                casify_invoice_text_list_tv = itemView.findViewById(R.id.logistics_text_list);
                final_price_cross = itemView.findViewById(R.id.logistics_invoice_cross);
                final_price_check = itemView.findViewById(R.id.logistics_invoice_check);


            }
        }
    }
}
