/*
 * Shows a device's final price and condition checklist, and asks the server to send a code before
 * moving on to Verification_code. onCreate reads the user id and product config id from shared
 * preferences, reads the item name, image, prices, cid and rid from the intent, wires the views
 * and fires final_phone_request. Its response goes to Json_Parser, which writes the price into
 * both price text views, filters checklist rows into logistic_verify_details, saves amounts to the
 * "Amount_id" preferences and attaches the inner adapter. Either sell-now button calls
 * send_otp_request. On success that request forwards amount_paid_by_retailer, which stays null
 * until Json_Parser has parsed a price.
 */
package in.telvanix.telvanix_freeversion.Logistics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import com.android.volley.DefaultRetryPolicy;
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
import in.telvanix.telvanix_freeversion.TelvanixModel.Device_final_price_model;
import in.telvanix.telvanix_freeversion.TelvanixModel.Device_final_price_model1;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.Logistic_verify_details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen has two alternate price panels: one collapsed and one expanded. The show_more and
 * show_less texts swap which panel is visible, and each panel has its own sell-now button with
 * identical behaviour.
 */
public class VerifyNextPage extends AppCompatActivity {

    /**
     * customer_id and retailer_id come from the intent extras "cid" and "rid" and are posted as
     * form parameters by both network requests. log_id_otp is forwarded to the next screen as
     * "logid".
     */
    String log_id_otp,customer_id,retailer_id,cid_otp;
    /**
     * Values handed over by the previous screen. deduct_vnp and deducted_price_vnp are stored in
     * preferences unchanged, and name_vnp and image_vnp fill the header.
     */
    String txtno_vnp,name_vnp,image_vnp,deduct_vnp,max_price_vnp,image,deducted_price_vnp,val;
    ImageView product_img;
    TextView gaurenteed_sellinng_pric_text_more_tv,gaurenteed_sellinng_pric_less_tv,final_product_name;
    TextView gaurenteed_sellinng_pric_description_tv,gaurenteed_sellinng_pric_description_more_tv;
    Context context;
    /**
     * amount_paid_by_retailer and deducted_selling_price are both read from the same response key.
     * deducted_selling_price doubles as the flag that tells Json_Parser whether the price was
     * parsed.
     */
    String deduct,deducted_price,amount_paid_by_retailer;
    String deducted_selling_price;
    RecyclerView device_final_price_recycler_layout;
    /**
     * final_price_expand_layout is shown by show_less and hidden by show_more;
     * final_price_expand_less_layout does the opposite, so exactly one of them is visible after
     * any click.
     */
    RelativeLayout final_price_expand_layout, final_price_expand_less_layout ;
    String product_config_id;
    Button sell_now_button_less,sell_now_button_more;
    int count = 0 ;
    TextView show_more,show_less;
    String rid_otp,max_price;
    ArrayList<String> dvice_all_list;
    ArrayList<Device_final_price_model> device_fial_price_model = new ArrayList<>();
    /**
     * Holds the checklist rows kept by Json_Parser and is handed by reference to the adapter. It
     * is only ever appended to, so parsing a second response would add its rows after the first
     * ones.
     */
    ArrayList<Logistic_verify_details> logistic_verify_details = new ArrayList<>();
    ArrayList<Device_final_price_model1> device_fial_price_model1 = new ArrayList<>();
    String name1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_next_page);

        // Kept so the anonymous click listeners can run the connectivity check and show toasts
        // without qualifying the activity.
        context = this ;
        //intialising toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ///// getting shared prefferences
        SharedPreferences prfs_otp = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        // "N/A" is stored when no user id was saved. That text is then logged and sent on to
        // Verification_code as-is.
        log_id_otp = prfs_otp.getString("user_id","N/A");
        Log.d("check_uidd", log_id_otp);
        //getting values from intent
        name_vnp = getIntent().getStringExtra("name_vnp");
        image_vnp = getIntent().getStringExtra("image_vnp");
        deduct_vnp = getIntent().getStringExtra("deduct_vnp");
        max_price_vnp = getIntent().getStringExtra("max_price_vnp");
        deducted_price_vnp = getIntent().getStringExtra("deducted_price_vnp");
        txtno_vnp = getIntent().getStringExtra("txtno_vnp");
        customer_id = getIntent().getStringExtra("cid");
        retailer_id = getIntent().getStringExtra("rid");
        device_final_price_recycler_layout = findViewById(R.id.mobie_finnal_price_recycler); //finding recycler view
        ///getting shared pref with the product config id
        SharedPreferences prefs = getSharedPreferences("cashify_brandype_id", Context.MODE_PRIVATE);
        // Read only for logging here; neither request sends it.
        product_config_id = prefs.getString("product_config_id", "N/A");
        Log.d("product_config_id", product_config_id);
        //finding textviews and buttons
        gaurenteed_sellinng_pric_description_more_tv = findViewById(R.id.gaurenteed_sellinng_pric_description_more);
        gaurenteed_sellinng_pric_description_tv = findViewById(R.id.gaurenteed_sellinng_pric_description);
        gaurenteed_sellinng_pric_less_tv = findViewById(R.id.gaurenteed_sellinng_pric_text);
        gaurenteed_sellinng_pric_text_more_tv = findViewById(R.id.gaurenteed_sellinng_pric_text_more);
        final_product_name = findViewById(R.id.finalprice_product_name);
        product_img = findViewById(R.id.final_price_images);
        final_price_expand_layout = findViewById(R.id.final_price_expand_more);
        final_price_expand_less_layout = findViewById(R.id.final_price_expand_less);
        //show more tv
        show_more = findViewById(R.id.show_more);
        //show less tv
        show_less = findViewById(R.id.show_less);
        // Collapses the detailed view: hides final_price_expand_less_layout and shows
        // final_price_expand_layout.
        show_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final_price_expand_less_layout.setVisibility(View.GONE);
                final_price_expand_layout.setVisibility(View.VISIBLE);
            }
        });
        //checking show more
        show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final_price_expand_less_layout.setVisibility(View.VISIBLE);
                final_price_expand_layout.setVisibility(View.GONE);

            }
        });
        sell_now_button_more = findViewById(R.id.sell_now_btn_more);
        sell_now_button_less = findViewById(R.id.sell_now_btn_less);
        // Both buttons check connectivity first, so the send-code request is never queued while
        // offline; the user only sees a toast.
        sell_now_button_less.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)){
                    send_otp_request();
                }else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });

        sell_now_button_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)){
                    send_otp_request();
                }else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }


            }
        });
        //setting values to textviews and images
        final_product_name.setText(name_vnp);
        // The image URL is the admin base path plus "digi_products/" plus the file name from the
        // intent. For example, an extra of "a.png" loads BASE_PATH_APP_ADMIN +
        // "digi_products/a.png". The final_phone_request call after this starts the price
        // download.
        Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN+"digi_products/"+image_vnp).into(product_img);
        //calling final phone request
        final_phone_request();
    }
    // send otp request
/*
    parameters: rid, cid
    on success opens the verification_code page
*/
    private void send_otp_request() {
        // Posts rid and cid to the send-code endpoint. The reply must be JSON with string fields
        // "error" and "msg". The message is always toasted, and the app moves on only when "error"
        // equals "false" ignoring case. A missing field raises JSONException and shows the parsing
        // toast instead.
        StringRequest strlogsendCodetoRetailerInfo = new StringRequest(Request.Method.POST, Const.log_sendCodeToRetailer,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("category11", response);
                        String error;
                        String msg;
                        try {
                            //creating a json objec
                            JSONObject jsonObject = new JSONObject(response);
                            //getting error flag and message from json object
                            error = jsonObject.getString("error");
                            msg = jsonObject.getString("msg");
                            //toast for msg
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            // "False" also matches. Any other value, such as "true", leaves the
                            // user on this page with just the server message.
                            if (error.equalsIgnoreCase("false")) {
                                Intent intent = new Intent(getApplicationContext(), Verification_code.class);
                                intent.putExtra("cid",customer_id);
                                intent.putExtra("rid", retailer_id);
                                intent.putExtra("logid",log_id_otp);
                                // This is null if the price response has not arrived or failed to
                                // parse before the button was pressed.
                                intent.putExtra("amountpaid",amount_paid_by_retailer);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Each known Volley error type gets its own toast. An error of any other class
                // falls through every branch and shows nothing.
                if (volleyError instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("rid", retailer_id);
                params.put("cid", customer_id);
                Log.d("rid","");
                Log.d("customer_id","");
                return params;
            }
        };
        // No retry policy is set on this request, so the queue's default policy applies.
        AppController.getInstance(this).addToReqQueue(strlogsendCodetoRetailerInfo);
    }
    // final phone request
    /*  parameters: cid, rid
        response: deducted selling price and the checklist of the device
    */
    private void final_phone_request() {
        // The progress dialog opened here is dismissed in both the success and error listeners, so
        // every outcome closes it.
        Const.showProgress(VerifyNextPage.this);
        // Posts cid and rid to the order-invoice endpoint. The reply carries the deducted selling
        // price and the device checklist, and is parsed on the main thread by Json_Parser.
        StringRequest strfrontbackcameraRequest = new StringRequest(Request.Method.POST, Const.ret_orderNewInvoice,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("category_price", response);
                        Json_Parser(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Const.dismisProgress();
                if (volleyError instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cid", customer_id);
                params.put("rid", retailer_id);
                return params;
            }
        };
        //retry policy without retries
        strfrontbackcameraRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // This request uses the custom DefaultRetryPolicy set just above rather than the default
        // one.
        AppController.getInstance(this).addToReqQueue(strfrontbackcameraRequest);
    }

    /*
        data: amount of phone on the behalf of phone condition
    */
    private void Json_Parser(String response) {
        // Parsing stops at the first JSONException, such as a missing price key, a missing
        // "checklist" array or a non-JSON body. Rows added before the failure stay in the list.
        // The preference writes and adapter setup below the catch still run in every case.
        try {

            JSONObject jobj = new JSONObject(response);
            //getting amount paid by retailer
            amount_paid_by_retailer = jobj.getString("log_check_deducted_selling_price");
            //getting deducted selling price
            deducted_selling_price = jobj.getString("log_check_deducted_selling_price");
            //setting the value to both tv means show less and show more
            gaurenteed_sellinng_pric_text_more_tv.setText(deducted_selling_price);
            gaurenteed_sellinng_pric_less_tv.setText(deducted_selling_price);
            //getting the array
            JSONArray jsonarray = jobj.getJSONArray("checklist");
            // Filter rule: step "2" rows are kept whatever their ans_num; rows of any other step,
            // including "3", are kept only when ans_num is "1". For example, {step:"2",
            // ans_num:"4"} is kept and {step:"3", ans_num:"2"} is dropped. optString returns ""
            // for a missing key, so a row without a step falls into the last branch.
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = jsonarray.getJSONObject(i);
                // optString never throws, so a row with missing fields is still built, with empty
                // strings.
                String check_point_id = obj.optString("check_point_id");
                String id = obj.optString("id");
                String name = obj.optString("name");
                String ans = obj.optString("ans");
                String cpid = obj.optString("cpid");
                String product_con_id = obj.optString("product_con_id");
                String ans_num = obj.optString("ans_num");
                String step = obj.optString("step");
                if(step.equalsIgnoreCase("2")){
                            logistic_verify_details.add(new Logistic_verify_details(check_point_id,id,name,ans,cpid,product_con_id,ans_num,step));
                } else if (step.equalsIgnoreCase("3")){
                    if (ans_num.equalsIgnoreCase("1")){
                        logistic_verify_details.add(new Logistic_verify_details(check_point_id,id,name,ans,cpid,product_con_id,ans_num,step));

                    }
                }
                else {
                    if (ans_num.equalsIgnoreCase("1")){
                        logistic_verify_details.add(new Logistic_verify_details(check_point_id,id,name,ans,cpid,product_con_id,ans_num,step));

                    }
                    }

                            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This reads the price back from the view. The amount is saved only when the server price
        // was parsed.
        val = gaurenteed_sellinng_pric_text_more_tv.getText().toString(); //getting txtamt
        //saving data on shared preferances
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Amount_id", Context.MODE_PRIVATE).edit();
        if (deducted_selling_price != null) {
            editor.putString("amount", val).commit();
        }
        editor.putString("deduct", deduct_vnp).commit();
        editor.putString("deducted_price", deducted_price_vnp).commit();
        try {
           // The adapter is built over the same list instance filled above, so it shows exactly
           // the filtered rows. Any exception during setup is swallowed and leaves the list empty
           // on screen.
           Phone_final_price_adapter adapter = new Phone_final_price_adapter(getApplicationContext(),R.layout.phone_finalprice_item,logistic_verify_details);
            // A span count of 1 makes the grid a single vertical column.
            GridLayoutManager gridLaoutmanger = new GridLayoutManager(getApplicationContext(),1);
            device_final_price_recycler_layout.setLayoutManager(gridLaoutmanger);
            device_final_price_recycler_layout.setAdapter(adapter);

        } catch (Exception e) {
        }
    }

    /**
     * Binds each filtered checklist row to a line showing a label and either a cross icon, a check
     * icon or neither.
     */
    private class Phone_final_price_adapter extends RecyclerView.Adapter<Phone_final_price_adapter.ViewHolder> {
        Context applicationContext;
        int phone_finalprice_item;
        ArrayList<Logistic_verify_details> logistic_verify_details_ar;

        /**
         * Stores the list reference without copying it, so later changes to the activity's list
         * reach getItemCount.
         */
        public Phone_final_price_adapter(Context applicationContext, int phone_finalprice_item, ArrayList<Logistic_verify_details> logistic_verify_details_ar) {
            this.applicationContext = applicationContext;
            this.phone_finalprice_item = phone_finalprice_item;
            this.logistic_verify_details_ar = logistic_verify_details_ar;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Passing false lets RecyclerView attach the row itself while still applying the
            // parent's layout params.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.phone_finalprice_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            // The label shows the row's id value, not its name.
            viewHolder.name_textview.setText(logistic_verify_details_ar.get(i).getId());
             String product_con_id = logistic_verify_details_ar.get(i).getProduct_con_id();
             String check_point_id = logistic_verify_details_ar.get(i).getCheck_point_id();
             String id = logistic_verify_details_ar.get(i).getId();
             String name = logistic_verify_details_ar.get(i).getName();
             String step = logistic_verify_details_ar.get(i).getStep();
             String cpid = logistic_verify_details_ar.get(i).getCpid();
             String ans = logistic_verify_details_ar.get(i).getAns();
             String ans_num = logistic_verify_details_ar.get(i).getAns_num();
            // Only step "2" rows can reach here with ans_num other than "1". Rows with ans_num
            // outside "2" to "5", or ans_num "2" with a name other than yes or no, show neither
            // icon.
            viewHolder.final_price_cross.setVisibility(View.GONE);
            // Both icons are hidden before the rules run because views are recycled. Without this
            // reset, a row that matches no rule would keep the icon of the row it last displayed.
            viewHolder.final_price_check.setVisibility(View.GONE);
            // For ans_num "2", the name is read as an answer: "No" shows the cross and "yes" shows
            // the check, both compared ignoring case.
            if (ans_num.equalsIgnoreCase("2")){
                if (name.equalsIgnoreCase("No")){
                viewHolder.final_price_cross.setVisibility(View.VISIBLE);
                viewHolder.final_price_check.setVisibility(View.GONE);
                }else if (name.equalsIgnoreCase("yes")){
                    viewHolder.final_price_cross.setVisibility(View.GONE);
                    viewHolder.final_price_check.setVisibility(View.VISIBLE);
                }
            } else if (ans_num.equalsIgnoreCase("3") || ans_num.equalsIgnoreCase("4") || ans_num.equalsIgnoreCase("5")){
                if (name.equalsIgnoreCase("Yes")){
                    viewHolder.final_price_cross.setVisibility(View.VISIBLE);
                    viewHolder.final_price_check.setVisibility(View.GONE);
                } else {
                    viewHolder.final_price_cross.setVisibility(View.GONE);
                    viewHolder.final_price_check.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public int getItemCount() {
            // The count is read from the shared list each time, so it matches whatever Json_Parser
            // added before the adapter was attached.
            return logistic_verify_details_ar.size();
        }

        /**
         * Looks up the label and the two icon views once per inflated row, so binding only changes
         * text and visibility.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name_textview;
            ImageView final_price_cross,final_price_check;

            public ViewHolder(View itemView) {
                super(itemView);
              name_textview = itemView.findViewById(R.id.name_text);
                final_price_cross = itemView.findViewById(R.id.final_price_cross);
                final_price_check = itemView.findViewById(R.id.final_price_check);
            }
        }
    }


}
