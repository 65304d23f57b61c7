package in.telvanix.telvanix_freeversion.Logistics;

import android.support.v7.app.AppCompatActivity;

/**
 * The re-evaluation of a pickup.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class Revaluate_Order extends AppCompatActivity {
}
