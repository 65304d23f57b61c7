package in.telvanix.telvanix_freeversion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Home of the retailer and customer role: shows who is logged in.
 */
public class Dashboard extends AppCompatActivity {

    public static int notificationCountCart;

    TextView tv_user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(getSharedPreferences("Regiter_id", 0).getString("user_name", ""));
    }
}
