package in.telvanix.telvanix_freeversion.Telvanix;

import android.support.v7.app.AppCompatActivity;

/**
 * The last check-point step of a phone's evaluation.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class Phone_Overall_Condition extends AppCompatActivity {
}
