package in.telvanix.telvanix_freeversion.Employee;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.R;

/**
 * Home of the employee role: shows who is logged in.
 */
public class Employee_Dashboard extends AppCompatActivity {

    TextView tv_user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_dashboard);

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(getSharedPreferences("Regiter_id", 0).getString("user_name", ""));
    }
}
