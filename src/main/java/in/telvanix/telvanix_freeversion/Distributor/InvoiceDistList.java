/*
 * Shows the invoice for one order. It reads ids from intent extras and from two SharedPreferences
 * files, posts them to one of two invoice endpoints, and fills text views, three customer
 * thumbnails, a product image and a checklist list from the JSON reply. Tapping a thumbnail opens
 * one shared dialog with that image at full size. The cancel button asks for confirmation, posts a
 * cancel request and leaves the screen when the request succeeds. onCreate must load the
 * preference values before final_phone_invoice runs, because both requests read those fields when
 * Volley builds their parameters.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import in.telvanix.telvanix_freeversion.model.Retailer_Detail_invoice_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceDistList extends AppCompatActivity {
    /**
     * pickup comes from the intent and selects the invoice endpoint. crm_doc_no is sent with a
     * cancel. order_no is read from preferences and shown in the header.
     */
    String pickup, crm_doc_no, image, order_no;
    TextView retailer_invoice_order_no, mobile_cus, mobile_name;

    Context context;
    TextView
            retailer_invoice_product_name_tv,
            retailer_invoice_retailer_paidamout_tv,
            retailer_invoice_retailer_custamount_tv,
            retailer_invoice_retailer_address_tv,
            retailer_invoice_retailer_name_tv,
            retailer_invoice_retailer_mobile_tv;

    ImageView
            retailer_invoice_image_view,
            imageview1,
            imageview2, imageview3;

    /**
     * Json_Parser appends the filtered checklist rows here without clearing the list. The adapter
     * holds this same list object, not a copy.
     */
    ArrayList<Retailer_Detail_invoice_model>
            retailer_detail_invoice_model = new ArrayList<>();
    RecyclerView
            mobie_retailer_invoice_recycler;

    Button cancle_bb_order;
    /**
     * cus_image, cus_id and cus_phon are null until Json_Parser stores the image file names from
     * the reply. The thumbnail click listeners read them at click time.
     */
    String
            name1,
            logis_id,
            log_ret_id,
            user_id,
            user_role,
            max_price,
            deducted_price,
            deduct, cus_image, cus_id, cus_phon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_dist_list);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed finishes the activity first. The following call then replaces its
                // exit animation with the slide pair.
                onBackPressed();

                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);

            }
        });

        // One Dialog serves all three thumbnails. Each click resets its content view, title and
        // button listener before showing it, so only the last image tapped is displayed.
        final android.app.Dialog dialog = new android.app.Dialog(this);
        pickup = getIntent().getStringExtra("pickup");
        crm_doc_no = getIntent().getStringExtra("crm_doc_no");
        retailer_invoice_order_no = (TextView) findViewById(R.id.retailer_invoice_order_no);
        mobile_cus = (TextView) findViewById(R.id.mobile_cus);
        mobile_name = (TextView) findViewById(R.id.l11);
        cancle_bb_order = (Button) findViewById(R.id.cancle_bb_order);
        // A missing key gives "N/A", and that text is then sent to the server unchanged, for
        // example as custmer_type in a cancel.
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "N/A");
        user_role = sharedPreferences.getString("user_role", "N/A");

        // logis_id goes out as "cid" in the invoice request and as "app_order_id" in a cancel.
        // log_ret_id goes out as "rid".
        SharedPreferences sharedPreferences1 = getSharedPreferences("Logistics_id", Context.MODE_PRIVATE);
        logis_id = sharedPreferences1.getString("logic_id", "N/A");
        order_no = sharedPreferences1.getString("order_no", "N/A");
        // The order number comes from preferences, not from the invoice reply, so it shows before
        // the request returns.
        retailer_invoice_order_no.setText("Order No. : " + order_no);
        Log.d("logic_id", logis_id);
        log_ret_id = sharedPreferences1.getString("logic_retailer_id", "N/A");
        Log.d("logic_retailer_id", log_ret_id);
        retailer_invoice_product_name_tv = (TextView) findViewById(R.id.retailer_invoice_product_name);
        retailer_invoice_retailer_paidamout_tv = (TextView) findViewById(R.id.retailer_invoice_retailer_paidamout);
        retailer_invoice_retailer_custamount_tv = (TextView) findViewById(R.id.retailer_invoice_retailer_custamount);
        retailer_invoice_retailer_address_tv = (TextView) findViewById(R.id.retailer_invoice_retailer_address);
        retailer_invoice_retailer_mobile_tv = (TextView) findViewById(R.id.retailer_invoice_retailer_mobile);
        retailer_invoice_image_view = (ImageView) findViewById(R.id.retailer_invoice_image_detail);
        mobie_retailer_invoice_recycler = (RecyclerView) findViewById(R.id.retailer_telvanix_invoice_recycler);
        imageview1 = (ImageView) findViewById(R.id.imageview1);
        imageview2 = (ImageView) findViewById(R.id.imageview2);
        imageview3 = (ImageView) findViewById(R.id.imageview3);
        // Turns off nested scrolling so the checklist does not scroll apart from the rest of the
        // layout.
        mobie_retailer_invoice_recycler.setNestedScrollingEnabled(false);


        // Loads the customer photo from BASE_PATH plus "customers/" plus the file name. If the
        // reply has not arrived yet, cus_image is null and the path ends in "null".
        imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("Customer Image");
                ImageView pic = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button dia_btn = (Button) dialog.findViewById(R.id.dialog_btn);
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + cus_image).into(pic);
                dia_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        });
        // Same dialog flow as the photo thumbnail, but it loads the ID-proof file name held in
        // cus_id.
        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("ID Image");
                ImageView pic = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button dia_btn = (Button) dialog.findViewById(R.id.dialog_btn);
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + cus_id).into(pic);
                dia_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        });

        // Same dialog flow again, using the phone image file name held in cus_phon.
        imageview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.setContentView(R.layout.viewimage);
                dialog.setTitle("Mobile Image");
                ImageView pic = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button dia_btn = (Button) dialog.findViewById(R.id.dialog_btn);
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + cus_phon).into(pic);
                dia_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        });
        // Cancelling always goes through the confirmation dialog first and never posts directly.
        cancle_bb_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createalert();
            }
        });
        // The invoice request is queued last, after every view and preference field is set, so the
        // reply handler finds them ready.
        final_phone_invoice();
    }


    /**
     * Builds the cancel confirmation dialog. "Ok" posts the cancel only when
     * Const.CheckInternetConnection reports a connection; otherwise it shows a toast. Both
     * branches of the role check call the same method, so user_role does not change the path here.
     * Because the dialog is cancelable, back or an outside tap closes it without acting.
     */
    private void createalert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.red);
        alertDialog.setTitle("Are You sure Your want to Cancel Order..!!!");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        if (Const.CheckInternetConnection(context)) {
                            if (user_role.equalsIgnoreCase("customer")) {
                                cancle_order_buyback();
                            } else {
                                cancle_order_buyback();

                            }
                        } else {
                            Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();

                        }
                    }
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Posts the cancel for this order and keeps the progress indicator up until Volley replies.
     * The success body is only logged, so any successful HTTP reply counts as a completed cancel
     * and the screen goes back with the slide animation.
     */
    private void cancle_order_buyback() {

        Const.showProgress(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.digi_cancelOrder,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Const.dismisProgress();
                        Log.i("category", response);
                        onBackPressed();
                        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The progress indicator is dismissed before the error type is checked. An
                        // error that matches none of the listed types therefore just ends the wait
                        // with no toast.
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
                            Toast.makeText(getApplicationContext(),
                                    "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("platform", "APP");
                // Only a retailer's not-confirmed list sends crm_doc_no; Volley refuses a null value.
                params.put("crm_docno", crm_doc_no == null ? "" : crm_doc_no);
                params.put("app_order_id", logis_id);
                params.put("custmer_type", user_role);


                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /**
     * Fetches the invoice. The endpoint depends on the pickup extra, compared case-insensitively:
     * "Pickup" selects ret_orderInvoice and any other text selects ret_orderNewInvoice. If the
     * extra is absent, pickup is null and equalsIgnoreCase throws. The catch then falls back to
     * ret_orderNewInvoice, so a missing extra behaves like a non-pickup order.
     */
    private void final_phone_invoice() {

        Const.showProgress(this);
        String url = "";
        try {
            if (pickup.equalsIgnoreCase("pickup")) {
                url = Const.ret_orderInvoice;
            } else {
                url = Const.ret_orderNewInvoice;
            }
        } catch (Exception e) {
            url = Const.ret_orderNewInvoice;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        // The progress indicator is dismissed before parsing, so it also closes
                        // when the parse fails and shows its own toast.
                        Const.dismisProgress();
                        Log.i("category", s);
                          Json_Parser(s);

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
                            Toast.makeText(getApplicationContext(),
                                    "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The retailer id and the order id from the "Logistics_id" preferences identify
                // the invoice. An "N/A" default is sent as is.
                params.put("rid", log_ret_id);
                params.put("cid", logis_id);
                Log.d("rid", log_ret_id);
                Log.d("customer_id", logis_id);
                return params;
            }
        };
        AppController.getInstance(this).addToReqQueue(stringRequest);

    }

    /**
     * Parses the invoice reply and fills the screen. Each getString key is required: a missing one
     * throws, which skips everything after it and lands in the catch with a toast. Views set
     * before the throw keep their new values. optString keys are optional and yield "" when
     * absent. The "checklist" array is also required.
     */
    private void Json_Parser(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String retailer_invoice_product_name = jsonObject.getString("name");
            String id_proof = jsonObject.getString("id_proof");
            String photo = jsonObject.getString("photo");
            String phone_image = jsonObject.getString("phone_image");
            String deducted_selling_price = jsonObject.getString("deducted_selling_price");
            String retailer_invoice_image = jsonObject.getString("image");

            String retailer_invoice_retailer_name = jsonObject.getString("retname");
            String retailer_image_retailer_name = jsonObject.getString("retimage");

            String retailer_invoice_retailer_mobile = jsonObject.getString("retmobile");
            String retailer_invoice_email = jsonObject.getString("b_shop_name");
            String retailer_invoice_retailer_address = jsonObject.getString("b_address");
            String b_city = jsonObject.getString("b_city");
            String b_state = jsonObject.getString("b_state");
            String b_pincode = jsonObject.getString("b_pincode");
            String email = jsonObject.getString("email");
            String retailer_invoice_retailer_custamount = jsonObject.getString("ret_paid_cust_amount");
            String retailer_invoice_retailer_paidamout = jsonObject.getString("dist_paid_ret_amount");
            String customer_name = jsonObject.optString("customer_name");
            String customer_mobile = jsonObject.optString("customer_mobile");
            String cancel_date = jsonObject.optString("cancel_date");

            // These read the same keys as the earlier getString calls. Storing them in fields lets
            // the thumbnail click listeners open the full-size images later.
            cus_image = jsonObject.optString("photo");
            cus_id = jsonObject.optString("id_proof");
            cus_phon = jsonObject.optString("phone_image");
            mobile_name.setText("Name : " + customer_name);
            mobile_cus.setText("Mobile No.: " + customer_mobile);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + cus_image).into(imageview1);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + cus_id).into(imageview2);
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + cus_phon).into(imageview3);

            retailer_invoice_product_name_tv.setText(retailer_invoice_product_name);
            retailer_invoice_retailer_paidamout_tv.setText("Retailer Price : " + retailer_invoice_retailer_paidamout);
            retailer_invoice_retailer_custamount_tv.setText("Customer Price : " + retailer_invoice_retailer_custamount);
            // Joins address, city and state with commas, but state and pincode run together. For
            // example, "12 Road", "Pune", "MH" and "411001" give "12 Road,Pune,MH411001".
            retailer_invoice_retailer_address_tv.setText(retailer_invoice_retailer_address + "," + b_city + "," + b_state + b_pincode);
            retailer_invoice_retailer_mobile_tv.setText(retailer_invoice_retailer_mobile);
            // The cancel button shows only when cancel_date equals "null", ignoring case. Any real
            // date hides it. A missing key gives "", which also hides it.
            if (cancel_date.equalsIgnoreCase("null")) {
                cancle_bb_order.setVisibility(View.VISIBLE);
            } else {
                cancle_bb_order.setVisibility(View.GONE);
            }


            // The product image comes from the admin base path, not from the customer image folder
            // used for the thumbnails.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + retailer_invoice_image).into(retailer_invoice_image_view);

            JSONArray jsonArray = jsonObject.getJSONArray("checklist");

            // Filters the checklist. Steps "1" to "3" are always kept. Steps "4" and "5" are kept
            // only when ans equals "yes", ignoring case. Any other step is dropped. For example,
            // {step "2", ans "No"} is kept and later shows a cross, while {step "4", ans "No"} is
            // skipped.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                String id = jsonObject1.optString("id");
                String name = jsonObject1.optString("name");

                String ans = jsonObject1.optString("ans");
                String step = jsonObject1.optString("step");
                String finalstring = jsonObject1.optString("ans");
                if (step.equalsIgnoreCase("1")) {
                    retailer_detail_invoice_model.add(new Retailer_Detail_invoice_model(id, name, ans, step));
                } else if (step.equalsIgnoreCase("2")) {
                    retailer_detail_invoice_model.add(new Retailer_Detail_invoice_model(id, name, ans, step));
                } else if (step.equalsIgnoreCase("3")) {
                    retailer_detail_invoice_model.add(new Retailer_Detail_invoice_model(id, name, ans, step));
                } else if (step.equalsIgnoreCase("4") && ans.equalsIgnoreCase("yes")) {
                    retailer_detail_invoice_model.add(new Retailer_Detail_invoice_model(id, name, ans, step));
                } else if (step.equalsIgnoreCase("5") && ans.equalsIgnoreCase("yes")) {
                    retailer_detail_invoice_model.add(new Retailer_Detail_invoice_model(id, name, ans, step));
                }

            }
            // The adapter is attached only after the loop has filled the list, so its first count
            // covers every kept row. A span count of 1 lays the rows out in a single column.
            Retailer_Detail_invoice_adapter detail_invoice_adapter = new Retailer_Detail_invoice_adapter(getApplicationContext(), R.layout.logistics_invoice_item, retailer_detail_invoice_model);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            mobie_retailer_invoice_recycler.setLayoutManager(gridLayoutManager);
            mobie_retailer_invoice_recycler.setAdapter(detail_invoice_adapter);


        } catch (Exception e) {
            Log.e("invoice", "Invoice response could not be read", e);
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Binds each checklist row to a name plus one of two icons, check or cross. It reads the list
     * that the activity filled, so getItemCount matches the rows kept by Json_Parser.
     */
    private class Retailer_Detail_invoice_adapter extends RecyclerView.Adapter<Retailer_Detail_invoice_adapter.ViewHolder> {
        Context applicationContext;
        int logistics_invoice_item;
        ArrayList<Retailer_Detail_invoice_model> retailer_detail_invoice_model;

        public Retailer_Detail_invoice_adapter(Context applicationContext, int logistics_invoice_item, ArrayList<Retailer_Detail_invoice_model> retailer_detail_invoice_model) {
            this.applicationContext = applicationContext;
            this.logistics_invoice_item = logistics_invoice_item;
            this.retailer_detail_invoice_model = retailer_detail_invoice_model;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent but without attaching to it, so RecyclerView can add the
            // row itself while the parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_invoice_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.casify_invoice_text_list_tv.setText(retailer_detail_invoice_model.get(position).getName());
            String ans = retailer_detail_invoice_model.get(position).getAns();
            String step = retailer_detail_invoice_model.get(position).getStep();
            if (step.equalsIgnoreCase("1")) {
                if (ans.equalsIgnoreCase("Yes")) {
                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);
                } else {
                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);
                }
            } else if (step.equalsIgnoreCase("2")) {

                if (ans.equalsIgnoreCase("Yes")) {
                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);
                } else {
                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);
                }

            } else if (step.equalsIgnoreCase("3")) {
                if (ans.equalsIgnoreCase("Yes")) {
                    holder.final_price_cross.setVisibility(View.GONE);
                    holder.final_price_check.setVisibility(View.VISIBLE);
                } else {
                    holder.final_price_cross.setVisibility(View.VISIBLE);
                    holder.final_price_check.setVisibility(View.GONE);
                }

            } else if (step.equalsIgnoreCase("4") || step.equalsIgnoreCase("5")) {
                // For steps 4 and 5 a "Yes" answer is shown with the cross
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
            // The count is read from the shared list each time it is asked, so it reflects any
            // rows added to that list.
            return retailer_detail_invoice_model.size();
        }

        /**
         * Looks up the row's text and two icons once per holder, so binding does no view searches.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView casify_invoice_text_list_tv;
            ImageView final_price_check, final_price_cross;


            public ViewHolder(View view) {
                super(view);
                casify_invoice_text_list_tv = (TextView) view.findViewById(R.id.logistics_text_list);
                final_price_cross = (ImageView) view.findViewById(R.id.logistics_invoice_cross);
                final_price_check = (ImageView) view.findViewById(R.id.logistics_invoice_check);
            }
        }
    }

    /**
     * Rotates a bitmap by the given degrees about its origin. createBitmap fits the output to the
     * rotated bounds, and the true flag filters the pixels. For example, a 400×300 source rotated
     * 90 degrees comes back as 300×400. The source bitmap is not changed.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bmp;
    }
}
