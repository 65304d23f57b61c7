/*
 * Shows a buy-back menu screen whose cards each open another screen. onCreate inflates the layout,
 * wires the toolbar back arrow and loads the stored user id and role. It then binds six cards,
 * each with its own click listener. Every listener runs the same steps: it checks connectivity
 * with Const.CheckInternetConnection, and if that passes it starts its target activity with a
 * slide animation. Otherwise it shows a short "not connected" toast and stays on this screen.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.Employee.Employee_finance;
import in.telvanix.telvanix_freeversion.R;

public class Buyback_details extends AppCompatActivity {
    /**
     * Both fields are filled from shared preferences in onCreate and hold "N/A" when the key was
     * never written.
     */
    String user_id,user_role;
    CardView distributer_card_view4,completed_order_cardview,distributer_yourfinancecard_view8,pick_up_order_cardview,logistic_verifiedorder_cardview,paid_byretailer_cardview;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyback_details);
        // Kept as a field so the anonymous listeners below can hand the activity context to the
        // connectivity check and to Toast.
        context = Buyback_details.this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow calls onBackPressed, so it behaves exactly like the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Reads the private preferences file named "Regiter_id", which other screens must have
        // written under the same name and keys for real values to appear here.
        SharedPreferences pref = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        user_id = pref.getString("user_id", "N/A");
        user_role = pref.getString("user_role", "N/A");
        //BUY BACK ORDER DISPLAY
         distributer_card_view4 = findViewById(R.id.distributer_business_card_buyback);
        //Pick_up_order
         pick_up_order_cardview = findViewById(R.id.pick_uporder);
        //Paid_byLogistic
         logistic_verifiedorder_cardview = findViewById(R.id.logistic_verifiedorder);
        //unpaid_byRetailer
         paid_byretailer_cardview = findViewById(R.id.paid_byretailer);
        //Compleeted_product
         completed_order_cardview = findViewById(R.id.completed_order);
        //your_buyback_btn
        distributer_yourfinancecard_view8 = findViewById(R.id.distributer_yourfinancecard_view8_card_buyback);

        // The connectivity check runs on each click, not once at startup, so a card tapped while
        // offline only shows the toast and can work on a later tap.
        distributer_card_view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // Built with the application context but started through this activity, so the
                    // new screen joins the current task without extra intent flags.
                    Intent it = new Intent(getApplicationContext(), Dist_buyback_yourbusiness.class);
                    startActivity(it);
                    // Must come right after startActivity, because it only sets the animation for
                    // the transition that was just started.
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        distributer_yourfinancecard_view8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // This card leads out of the distributor package, to Employee_finance.
                    startActivity(new Intent(getApplicationContext(), Employee_finance.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        pick_up_order_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // The pick-up order card opens DistNotConfirm.
                    startActivity(new Intent(getApplicationContext(), DistNotConfirm.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });
        logistic_verifiedorder_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // The card bound from R.id.logistic_verifiedorder opens DistPaid.
                    startActivity(new Intent(getApplicationContext(), DistPaid.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });
        paid_byretailer_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // The card bound from R.id.paid_byretailer opens DistUnpaid.
                    startActivity(new Intent(getApplicationContext(), DistUnpaid.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });
        completed_order_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // The completed order card opens DistConfirm.
                    startActivity(new Intent(getApplicationContext(), DistConfirm.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
