package in.telvanix.telvanix_freeversion.Telvanix;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that adds the IMEI numbers of an incomplete buyback order.
 * SHELL: only the type, so that the screens of other areas compile; its area writes the screen.
 */
public class IMEI_number_activity extends AppCompatActivity {
}
