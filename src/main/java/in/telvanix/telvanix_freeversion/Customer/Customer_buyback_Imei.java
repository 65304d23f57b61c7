package in.telvanix.telvanix_freeversion.Customer;

import android.support.v7.app.AppCompatActivity;

/**
 * A customer's own sale of a used phone.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class Customer_buyback_Imei extends AppCompatActivity {
}
