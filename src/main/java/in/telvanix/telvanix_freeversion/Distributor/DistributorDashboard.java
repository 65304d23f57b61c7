package in.telvanix.telvanix_freeversion.Distributor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.R;

/**
 * Home of the distributor role: shows who is logged in.
 */
public class DistributorDashboard extends AppCompatActivity {

    TextView tv_user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_dashboard);

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(getSharedPreferences("Regiter_id", 0).getString("user_name", ""));
    }
}
