/*
 * Builds an order's invoice screen from ids kept in preferences and from one server reply, and
 * lets the retailer trigger the customer code. onCreate reads ids from the Regiter_id and
 * Logistics_id preference files, binds the views, wires the send button and three image viewers,
 * and then calls startpickup_request. That request's reply goes to Json_Parser. It fills the text
 * views, loads four images with Picasso, writes customer details back to preferences and builds
 * the checklist list that the inner adapter shows. The image viewers load the file names
 * Json_Parser stores, so what they show depends on that reply having arrived.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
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
import in.telvanix.telvanix_freeversion.model.Logistic_invoice_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one order's invoice: product, retailer and customer prices, shop details, customer images
 * and a checklist. Ids come from SharedPreferences, and the content comes from one POST to
 * Const.ret_orderNewInvoice. Its button sends the customer the code that confirms the payment.
 */
public class CheckPointSend extends AppCompatActivity {
    /**
     * The text views are filled only by Json_Parser; until the invoice reply arrives they keep
     * their layout text.
     */
    TextView logistics_invoice_product_name_tv, casify_invoice_retailer_paidamout_tv, casify_invoice_retailer_custamount_tv,
            casify_invoice_retailer_address_tv, casify_invoice_retailer_mobile_tv, casify_invoice_retailer_name_tv, casify_invoice_product_order,casify_invoice_retailer_paidamout1;
    /**
     * The recycler gets a one-column GridLayoutManager in Json_Parser, so its rows stack
     * vertically.
     */
    RecyclerView mobie_logistics_invoice_recycler;
    ImageView logistic_invoice_image_view;
    Button submit_verification_btn;
    int count = 1;
    /**
     * user_id, logis_id, log_ret_id, amount and order_no come from preferences in onCreate.
     * dist_paid_ret_amount comes from the invoice reply.
     */
    String image, user_id, logis_id,order_no,amount,max_price,deducted_price,deduct,dist_paid_ret_amount,log_ret_id,name1;
    /**
     * The adapter is created in Json_Parser only after the whole checklist has been read.
     */
    Logistics_invoice_adapter logistics_invoice_adapter;
    /**
     * Holds the filtered checklist rows. The adapter holds this same list object, not a copy.
     */
    ArrayList<Logistic_invoice_model> logistic_invoice_model = new ArrayList<>();
    /**
     * These are file names under BASE_PATH + "customers/". Json_Parser sets them, and the
     * thumbnails and the three dialogs both read them.
     */
    String telvanix_invoice_photo,telvanix_invoice_id_proof,telvanix_invoice_phone_image;
    ImageView userimage,idimage,phoneimage;

    /**
     * The views are bound before startpickup_request is called, so Json_Parser, which runs on the
     * reply, finds every field set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_point_send);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // One Dialog serves all three image viewers. Each click replaces its layout and listeners
        // before showing it, and it is final so the anonymous listeners can use it.
        final Dialog dialog = new Dialog(this);



        SharedPreferences sharedPreferences2 = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        // "N/A" is the fallback when no id was stored, and that text is then posted as the id.
        user_id = sharedPreferences2.getString("user_id", "N/A");
        Log.d("check_uidd", user_id);

        SharedPreferences logistics_id = getSharedPreferences("Logistics_id", MODE_PRIVATE);
        logis_id = logistics_id.getString("logic_id", "N/A");
        Log.d("logic_id", logis_id);

        // log_ret_id is the rid for the invoice request, while sendData posts user_id as rid
        // instead.
        log_ret_id = logistics_id.getString("logic_retailer_id", "N/A");

        // amount is read only here. Json_Parser later overwrites the stored logic_id_amount, but
        // this field keeps the earlier value.
        amount = logistics_id.getString("logic_id_amount", "N/A");
        order_no = logistics_id.getString("order_no", "N/A");
        Log.d("logic_retailer_id", log_ret_id);



        logistics_invoice_product_name_tv = findViewById(R.id.casify_invoice_product_name);
        casify_invoice_retailer_paidamout_tv = findViewById(R.id.casify_invoice_retailer_paidamout);
        casify_invoice_retailer_custamount_tv = findViewById(R.id.casify_invoice_retailer_custamount);

        casify_invoice_retailer_address_tv = findViewById(R.id.casify_invoice_retailer_address);
        casify_invoice_retailer_mobile_tv = findViewById(R.id.casify_invoice_retailer_mobile);
        casify_invoice_retailer_name_tv = findViewById(R.id.casify_invoice_retailer_name);
        casify_invoice_retailer_paidamout1 = findViewById(R.id.casify_invoice_retailer_paidamout1);
        logistic_invoice_image_view = findViewById(R.id.logistic_invoice_image);
        mobie_logistics_invoice_recycler = findViewById(R.id.mobie_telvanix_invoice_recycler);
        userimage =findViewById(R.id.userImage);

        idimage =findViewById(R.id.idImage);
        phoneimage =findViewById(R.id.phoneImage);
        submit_verification_btn = findViewById(R.id.submit_verification_btn);
        // Each tap queues a new sendData request.
        submit_verification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });

        // The invoice request is queued once per onCreate. Its reply arrives later, after onCreate
        // has returned.
        startpickup_request();



        userimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom Dailog Box
                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("User Image");
                // The views are looked up after setContentView, because each call builds a new
                // layout for the dialog.
                ImageView dialog_image = dialog.findViewById(R.id.dialog_pic);
                Button dialogButton = dialog.findViewById(R.id.dialog_btn);

                // This uses the same URL as the userimage thumbnail, so the dialog shows that
                // picture at a larger size.
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_photo).into(dialog_image);
                // The close listener is attached again on every open because the button is a new
                // view after setContentView.
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

        idimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom Dailog Box
                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("ID Image");
                ImageView dialog_image = dialog.findViewById(R.id.dialog_pic);
                Button dialogButton = dialog.findViewById(R.id.dialog_btn);

                // This is built from id_proof in the reply, in the same customers folder as the
                // photo.
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_id_proof).into(dialog_image);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

        phoneimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom Dailog Box
                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("Phone Image");
                ImageView dialog_image = dialog.findViewById(R.id.dialog_pic);
                Button dialogButton = dialog.findViewById(R.id.dialog_btn);

                // This is built from phone_image in the reply, joined the same way as the other
                // two customer files.
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_phone_image).into(dialog_image);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });


    }




    /**
     * Posts rid (user_id) and cid (logis_id). The body must be JSON with a boolean "error" and a
     * string "msg". msg is toasted, and when error is false, Varification_customer is opened on
     * top of this screen. A body that fails to parse, or a failed screen start, shows an error toast.
     */
    private void sendData() {
        // Volley delivers both listeners on the main thread, so they can show toasts and start
        // screens directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.BASE_PATH + "ret_sendCodeToCustomer.php?",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("category_order", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getBoolean and getString throw when their key is absent, so a body
                            // without error or msg goes to the catch.
                            Boolean error = obj.getBoolean("error");
                            String msg = obj.getString("msg");
                            Toast.makeText(CheckPointSend.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            if (!error) {
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                                startActivity(new Intent(CheckPointSend.this.getApplicationContext(), Varification_customer.class));
                            } else if (error) {
                                Toast.makeText(CheckPointSend.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // JSON or screen start error
                            Log.e("category_order", "sendData response failed", e);
                            Toast.makeText(getApplicationContext(), "Something went wrong! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // The branches are tested in order, and a VolleyError of none of these types shows
                // no toast.
                if (e instanceof NetworkError) {
                    Toast.makeText(CheckPointSend.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof ServerError) {
                    Toast.makeText(CheckPointSend.this.getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            // Volley calls getParams when it builds the POST body, so the ids are read at send
            // time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();



                params.put("rid", user_id);
                params.put("cid", logis_id);


                Log.d("rid", user_id);
                Log.d("customer_id", logis_id);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance(this).addToReqQueue(strReq);
    }


    /**
     * Shows the progress indicator, posts rid = log_ret_id and cid = logis_id to
     * Const.ret_orderNewInvoice, and hands the body to Json_Parser. Both listeners dismiss the
     * indicator first, so it closes on success and on any Volley failure.
     */
    private void startpickup_request() {
        Const.showProgress(CheckPointSend.this);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.ret_orderNewInvoice, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("category", response);
                // Json_Parser catches its own exceptions, so a malformed body stops the parse at
                // the failing key with no message to the user.
                Json_Parser(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Const.dismisProgress();
                // This uses the same error-to-toast mapping as sendData; any other VolleyError
                // type shows nothing.
                if (e instanceof NetworkError) {
                    Toast.makeText(CheckPointSend.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof ServerError) {
                    Toast.makeText(CheckPointSend.this.getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters
                Map<String, String> params = new HashMap<>();

                // These are the same two ids the screen read from the Logistics_id preferences in
                // onCreate.
                params.put("rid", log_ret_id);
                params.put("cid", logis_id);


                Log.d("rid", logis_id);
                Log.d("customer_id", log_ret_id);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance(this).addToReqQueue(strReq);

    }

    /**
     * Reads the invoice object in a fixed order: it stores preferences, sets the text views, loads
     * the images, then builds the checklist. Every getString here throws when its key is absent,
     * and the catch then ends the method, so every later step is skipped. The optString calls
     * return an empty string instead. For example, a reply without b_city stores nothing and shows
     * nothing.
     */
    private void Json_Parser(String response) {
        try {
            JSONObject jsonRootObject = new JSONObject(response);

            String name = jsonRootObject.getString("name");
            // These three file names are kept in fields because the image dialogs in onCreate read
            // them on each tap.
            telvanix_invoice_id_proof = jsonRootObject.getString("id_proof");
            telvanix_invoice_photo = jsonRootObject.getString("photo");
            telvanix_invoice_phone_image = jsonRootObject.getString("phone_image");
            // The value is not kept, but getString still needs the key to be present or the parse
            // stops here.
            jsonRootObject.getString("deducted_selling_price");
            String image = jsonRootObject.getString("image");
            String retname = jsonRootObject.getString("retname");
            // As above, retimage and, further down, email are only required to exist.
            jsonRootObject.getString("retimage");
            String retmobile = jsonRootObject.getString("retmobile");
            String b_shop_name = jsonRootObject.getString("b_shop_name");
            String b_address = jsonRootObject.getString("b_address");
            String b_city = jsonRootObject.getString("b_city");
            String b_state = jsonRootObject.getString("b_state");
            String b_pincode = jsonRootObject.getString("b_pincode");
            jsonRootObject.getString("email");
            // These are optString calls, so missing customer details are stored as empty strings.
            String customer_name = jsonRootObject.optString("customer_name");
            String customer_mobile = jsonRootObject.optString("customer_mobile");
            String ret_paid_cust_amount = jsonRootObject.getString("ret_paid_cust_amount");
            // This is kept as a field and shown twice: once with a label and once alone in
            // casify_invoice_retailer_paidamout1.
            dist_paid_ret_amount = jsonRootObject.getString("dist_paid_ret_amount");

            // Both writes share one editor. Each commit writes what is pending, so the first
            // stores c_name and the second c_mobile.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Customer_id", MODE_PRIVATE).edit();
            editor.putString("c_name", customer_name).commit();
            editor.putString("c_mobile", customer_mobile).commit();
            // The amount paid to the customer, which telvanix_payment_page shows.
            getApplicationContext().getSharedPreferences("Logistics_id", MODE_PRIVATE).edit().putString("logic_id_amount", ret_paid_cust_amount).commit();


            logistics_invoice_product_name_tv.setText(name);
            // For example, a dist_paid_ret_amount of "450" reads "Retailer Price :450" here and
            // plain "450" in the next view.
            casify_invoice_retailer_paidamout_tv.setText("Retailer Price :"+dist_paid_ret_amount);
            casify_invoice_retailer_paidamout1.setText(dist_paid_ret_amount);
            casify_invoice_retailer_custamount_tv.setText("Customer Price :"+ret_paid_cust_amount);
            // Example: "Main Road", "Town", "State" and "123456" give "Main
            // Road,Town,State123456".
            String adress = b_address + "," + b_city + "," + b_state + b_pincode;
            casify_invoice_retailer_address_tv.setText(adress);
            casify_invoice_retailer_mobile_tv.setText(retmobile);
            // Example: a b_shop_name of "Store" with a retname of "R" shows "Store (R)".
            String shop_name = b_shop_name + " (" + retname + ")";
            casify_invoice_retailer_name_tv.setText(shop_name);


            // The customer images come from BASE_PATH + "customers/". The product image below
            // comes from BASE_PATH_APP_ADMIN + "digi_products/".
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_photo).into(userimage);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_id_proof).into(idimage);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + telvanix_invoice_phone_image).into(phoneimage);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/"+image).into(logistic_invoice_image_view);


            // Get Json array from current object
            JSONArray jsonarr = jsonRootObject.getJSONArray("checklist");

            for (int i = 0; i < jsonarr.length(); i++) {
                // Get Json object current positoon passed i
                JSONObject jsonObject = jsonarr.getJSONObject(i);


                // optString returns "" for any field that is absent. An empty step matches neither
                // branch below, so that row is dropped.
                String id = jsonObject.optString("check_point_id");
                String name1 = jsonObject.optString("name");
                String ans = jsonObject.optString("ans");
                String product_con_id = jsonObject.optString("product_con_id");
                String step = jsonObject.optString("step");




                // Steps 1 to 3 are always listed. Steps 4 and 5 are listed only when ans is "yes"
                // in any case, and any other step is dropped. For example, step "2" with "No" is
                // kept, while step "4" with "No" is skipped.
                if(step.equalsIgnoreCase("1") || step.equalsIgnoreCase("2") || step.equalsIgnoreCase("3")) {
                    logistic_invoice_model.add(new Logistic_invoice_model(id, name1, ans, product_con_id,step));

                }
                else if(step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")) {
                    if (ans.equalsIgnoreCase("yes")) {
                        logistic_invoice_model.add(new Logistic_invoice_model(id, name1, ans, product_con_id, step));
                    }
                }



            }
            // The layout id passed here is stored by the adapter, but onCreateViewHolder inflates
            // send_invoice_item directly.
            logistics_invoice_adapter = new Logistics_invoice_adapter(getApplicationContext(), R.layout.send_invoice_item, logistic_invoice_model);
            // A span count of 1 makes the grid a single vertical column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            mobie_logistics_invoice_recycler.setLayoutManager(gridLayoutManager);
            mobie_logistics_invoice_recycler.setAdapter(logistics_invoice_adapter);


        } catch (Exception e) {
        }
    }

    /**
     * Shows one row per checklist entry: the entry's name with either a check or a cross icon.
     * Tapping the name flips the icon. The ids of tapped rows are tracked in items, which exists
     * only inside this adapter.
     */
    private class Logistics_invoice_adapter extends RecyclerView.Adapter<Logistics_invoice_adapter.ViewHolder> {
        ArrayList<String> acceseries_data=new ArrayList<>();
        Context applicationContext;
        int logistics_invoice_item;
        /**
         * This is the activity's own list, so its size is getItemCount.
         */
        ArrayList<Logistic_invoice_model> logistic_invoice_model;

        public Logistics_invoice_adapter(Context applicationContext, int logistics_invoice_item, ArrayList<Logistic_invoice_model> logistic_invoice_model) {
            this.applicationContext = applicationContext;
            this.logistics_invoice_item = logistics_invoice_item;
            this.logistic_invoice_model = logistic_invoice_model;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every row uses send_invoice_item, whatever the viewType.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_invoice_item, parent, false);
            return new ViewHolder(itemView);
        }

        /**
         * Holds the ids of rows tapped an odd number of times: the first tap adds an id and the
         * next tap removes it. Rows that share an id share this state.
         */
        ArrayList<String> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // ans and step are read once per bind and set the starting icon further down.
            final String ans = logistic_invoice_model.get(position).getAns();

           final String step = logistic_invoice_model.get(position).getStep();


            holder.casify_invoice_text_list_tv.setText(logistic_invoice_model.get(position).getName());

            // The listener is replaced on every bind and uses the position captured at that bind.
            holder.casify_invoice_text_list_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This ans is read again at click time and is only logged.
                    String ans = logistic_invoice_model.get(position).getAns();


                    Log.d("check_itemsinarray", "onClick: " + "state " + ans);
                    // The icon after a tap depends on ans and on whether the id is already in
                    // items. On the first tap, a "No" row shows the check and any other row shows
                    // the cross; the second tap gives the opposite. For example, a step "2" row
                    // with "No" starts on the cross, moves to the check, then back.
                    if (!items.contains(logistic_invoice_model.get(position).getId())) {

                        if(logistic_invoice_model.get(position).getAns().equalsIgnoreCase("No")) {
                            Log.d("check_itemsinarray", "inside : if " + ans);
                            items.add(logistic_invoice_model.get(position).getId());
                            holder.final_price_cross.setVisibility(View.GONE);
                            holder.final_price_check.setVisibility(View.VISIBLE);
                        }
                        else{
                            items.add(logistic_invoice_model.get(position).getId());
                            holder.final_price_cross.setVisibility(View.VISIBLE);
                            holder.final_price_check.setVisibility(View.GONE);
                        }


                    }

                    else if (items.contains(logistic_invoice_model.get(position).getId())) {


                        // This is the second-tap path, where the id is removed and the icons are
                        // set to the opposite of the first-tap result.
                        if(logistic_invoice_model.get(position).getAns().equalsIgnoreCase("No")) {
                            Log.d("check_itemsinarray", "inside : if " + ans);
                            items.remove(logistic_invoice_model.get(position).getId());
                            holder.final_price_cross.setVisibility(View.VISIBLE);
                            holder.final_price_check.setVisibility(View.GONE);
                        }
                        else{
                            items.remove(logistic_invoice_model.get(position).getId());

                            holder.final_price_cross.setVisibility(View.GONE);
                            holder.final_price_check.setVisibility(View.VISIBLE);
                        }

                    }

                    Log.d("check_itemsinarray", "onClick: "  +"items : "+ items.toString());

                }
            });

            // Starting icons: for steps 1 to 3, "Yes" shows the check and anything else the cross.
            // For steps 4 and 5 the mapping is reversed. Json_Parser keeps steps 4 and 5 only when
            // ans is yes, so those rows always start on the cross. This runs on every bind, so a
            // recycled row has its icons reset from ans and step.
            if(step.equalsIgnoreCase("1") || step.equalsIgnoreCase("2") || step.equalsIgnoreCase("3")){
                if(ans.equalsIgnoreCase("Yes")){

                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);
                }else{
                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);
                }
            }else if(step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")) {
                if (ans.equalsIgnoreCase("Yes")) {

                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);
                } else {
                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public int getItemCount() {
            return logistic_invoice_model.size();
        }

        /**
         * Caches the name text view and both icons. Only one of the two icons is set visible at a
         * time.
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
