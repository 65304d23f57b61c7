package in.telvanix.telvanix_freeversion;

import android.support.v7.app.AppCompatActivity;

/**
 * The items of one order.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class CartListActivity extends AppCompatActivity {
}
