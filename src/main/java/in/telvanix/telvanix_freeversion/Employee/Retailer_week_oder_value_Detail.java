package in.telvanix.telvanix_freeversion.Employee;

import android.support.v7.app.AppCompatActivity;

/**
 * A retailer's weekly order value.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class Retailer_week_oder_value_Detail extends AppCompatActivity {
}
