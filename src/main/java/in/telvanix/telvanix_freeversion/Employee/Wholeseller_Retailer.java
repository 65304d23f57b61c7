package in.telvanix.telvanix_freeversion.Employee;

import android.support.v7.app.AppCompatActivity;

/**
 * The retailers of a wholesaler.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class Wholeseller_Retailer extends AppCompatActivity {
}
