package in.telvanix.telvanix_freeversion;

import android.support.v7.app.AppCompatActivity;

/**
 * One month's finance payouts.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class FinPayout extends AppCompatActivity {
}
