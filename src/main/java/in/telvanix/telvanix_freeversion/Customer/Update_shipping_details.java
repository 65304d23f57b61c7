package in.telvanix.telvanix_freeversion.Customer;

import android.support.v7.app.AppCompatActivity;

/**
 * The customer's shipping details screen.
 * SHELL: only the type, so that the screens of other areas compile; its area writes the screen.
 */
public class Update_shipping_details extends AppCompatActivity {
}
