package in.telvanix.telvanix_freeversion.Logistics;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen where the logistic user enters the retailer's code.
 * SHELL: only the type, so that the screens of other areas compile; its area writes the screen.
 */
public class Verification_code extends AppCompatActivity {
}
