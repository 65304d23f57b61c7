/*
 * Shows the details of one buyback invoice: handset name, order number, payment status, the month
 * total and several images. Most values arrive as intent extras, while the total comes from the
 * Month_dist preferences. Most display steps are wrapped in try blocks, so a missing value logs an
 * exception instead of stopping the screen. The three customer thumbnails share one Dialog that
 * each click listener reconfigures to show a larger copy of its own image. onDestroy dismisses
 * that dialog if it is still open.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;

public class Distributor_Business_invoice_detail extends AppCompatActivity {


    RecyclerView view_details;

    String uid;
    TextView amount_to;
    String id;
    String date_total;
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Item_name = new ArrayList<>();
    ArrayList<String> Item_qty = new ArrayList<>();
    ArrayList<String> Item_Total = new ArrayList<>();
    ImageView handsetpic, imagephone;
    String handset_pic, user_pic_str, id_pic, handset_name, order_no, pay_reimbur;
    TextView handset_name_tv, order_num;
    TextView payment_reimburse_stat;

    ImageView user_pic, id_proofpic;

    Context context;
    private Dialog imageDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor__business_invoice_detail);
        // One Dialog is built here and reused by all three image listeners; it is final so the
        // anonymous listeners can capture it, and it is also kept in imageDialog so onDestroy can
        // reach it.
        final Dialog dialog=new Dialog(Distributor_Business_invoice_detail.this);
        imageDialog = dialog;


        // These extras are file names, not full URLs; a base path and folder are prefixed when
        // each image is loaded.
        handset_pic = getIntent().getStringExtra("handset_pic");
        user_pic_str = getIntent().getStringExtra("user_pic");
        id_pic = getIntent().getStringExtra("id_pic");
        handset_name = getIntent().getStringExtra("handset_name");
        order_no = getIntent().getStringExtra("order_num");
        pay_reimbur = getIntent().getStringExtra("pay_reim");


        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        amount_to = (TextView) findViewById(R.id.emp_amount_to);

        handset_name_tv = (TextView) findViewById(R.id.handset_name);
        order_num = (TextView) findViewById(R.id.order_num);
        payment_reimburse_stat = (TextView) findViewById(R.id.payment_reimburse);

        handsetpic = (ImageView) findViewById(R.id.handset_pic);
        user_pic = (ImageView) findViewById(R.id.user_pic);
        id_proofpic = (ImageView) findViewById(R.id.id_pic);

        imagephone = (ImageView) findViewById(R.id.imagephone);


        SharedPreferences sp_id = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = sp_id.getString("user_id", "N/A");


        view_details = (RecyclerView) this.findViewById(R.id.emp_rv_sett_detail_invoice);

        SharedPreferences sp = getSharedPreferences("Month_dist", Context.MODE_PRIVATE);
        id = sp.getString("date_id", "N/A");
        // This is the text shown by setPrice at the end of onCreate, or "N/A" if it was never
        // saved.
        date_total = sp.getString("date_total", "N/A");

        try {
            handset_name_tv.setText(handset_name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // String concatenation does not throw on null, so a missing extra shows as "#null"
            // rather than reaching the catch.
            order_num.setText("#" + order_no);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only the text 0 (case ignored) means Pending; any other value, including an empty
            // string, shows Completed, while a null extra throws and leaves the field as the
            // layout set it.
            if (pay_reimbur.equalsIgnoreCase("0")) {
                payment_reimburse_stat.setText("Pending");
            } else {
                payment_reimburse_stat.setText("Completed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Customer uploads are read from the customers folder under BASE_PATH; Picasso
            // downloads in the background, so a failed download does not reach this catch.
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + handset_pic).into(handsetpic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + user_pic_str).into(user_pic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Picasso.with(getApplicationContext()).load(Const.BASE_PATH + "customers/" + id_pic).into(id_proofpic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handset file name is looked up a second time, under the admin base path's
        // digi_products folder, for the product picture.
        Picasso.with(getApplicationContext()).load(Const.BASE_PATH_APP_ADMIN + "digi_products/" + handset_pic).into(imagephone);



        handsetpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the content view on every click replaces whatever the previous
                // thumbnail's click put there, which is what lets one dialog serve all three
                // images.
                dialog.setContentView(R.layout.viewimage);

                dialog.setTitle("Handset Image");
                ImageView img = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button btn = (Button) dialog.findViewById(R.id.dialog_btn);
                // Reloads the same customers file into the larger dialog view.
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH+"customers/"+handset_pic).into(img);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only hides the dialog, so the next thumbnail click can reuse it.
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
        user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setContentView(R.layout.viewimage);

                // Same pattern as the handset listener, with the user photo file and its own
                // title.
                dialog.setTitle("User Image");
                ImageView img = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button btn = (Button) dialog.findViewById(R.id.dialog_btn);
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH+"customers/"+user_pic_str).into(img);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });
        id_proofpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setContentView(R.layout.viewimage);

                // Same pattern again, with the ID proof file.
                dialog.setTitle("ID Image");
                ImageView img = (ImageView) dialog.findViewById(R.id.dialog_pic);
                Button btn = (Button) dialog.findViewById(R.id.dialog_btn);
                Picasso.with(getApplicationContext()).load(Const.BASE_PATH+"customers/"+id_pic).into(img);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }
        });


        setPrice(date_total);
    }


    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still open before the activity goes away avoids Android's
        // leaked-window error.
        if (imageDialog != null && imageDialog.isShowing()) {
            imageDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Writes the text unchanged, with no number formatting or currency symbol.
     */
    private void setPrice(String price) {
        amount_to.setText(price);
    }
}
