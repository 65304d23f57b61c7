/*
 * Shows the stored user name and turns six dashboard views into launchers for the distributor's
 * screens. onCreate builds one Intent per view and passes it to open. open attaches a click
 * listener that starts the screen only while Const.CheckInternetConnection reports a connection,
 * and otherwise shows the not-connected toast.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.Employee.Employee_finance;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.UserProfile;
import in.telvanix.telvanix_freeversion.order;

/**
 * Home of the distributor role: shows who is logged in and opens the role's screens: the buyback
 * menu, product ordering, the retailer network, its orders, its finance and its profile.
 */
public class DistributorDashboard extends AppCompatActivity {

    TextView tv_user_name;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_dashboard);
        // Each click listener uses this for the connection check and the toast, so it must be set
        // before any tap.
        context = this;

        tv_user_name = findViewById(R.id.tv_user_name);
        // Shows an empty name when user_name was never stored in Regiter_id.
        tv_user_name.setText(getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_name", ""));

        // Each Intent is built once here and reused on every tap of its view.
        open(R.id.dist_buyback, new Intent(getApplicationContext(), Buyback_details.class));
        open(R.id.dist_products, new Intent(getApplicationContext(), ProductsListing.class));
        open(R.id.dist_network, new Intent(getApplicationContext(), Retailer_Network.class));
        open(R.id.dist_orders, new Intent(getApplicationContext(), order.class));
        open(R.id.dist_finance, new Intent(getApplicationContext(), Employee_finance.class));
        // Only the profile intent carries an extra, getvalue.
        open(R.id.dist_profile, new Intent(getApplicationContext(), UserProfile.class).putExtra("getvalue", "comingfromdifferent"));
    }

    /** A tap on the view opens the intent's screen, when connected. */
    private void open(int id, final Intent intent) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                } else
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
