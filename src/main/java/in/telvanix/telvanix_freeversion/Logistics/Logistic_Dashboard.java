/*
 * Entry screen for the logistic role. It shows the stored user name, or an empty string if none
 * was saved, and wires two views to open the pickup and verified-order lists.
 */
package in.telvanix.telvanix_freeversion.Logistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.R;

/**
 * Home of the logistic role: shows who is logged in and leads to the confirmed pickups and the
 * verified orders.
 */
public class Logistic_Dashboard extends AppCompatActivity {

    TextView tv_user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_dashboard);

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_name", ""));
        open(R.id.log_confirmed_pickups, Logistic_confirm_listdata.class);
        open(R.id.log_verified_orders, Logistic_verified_listdata.class);
    }

    /**
     * Starts the target screen without finishing this one, so back returns here. The class is
     * final so the listener can capture it.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }
}
