package in.telvanix.telvanix_freeversion.Distributor;

import android.support.v7.app.AppCompatActivity;

/**
 * The distributor's cart.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class ProductDetailsShow extends AppCompatActivity {
}
