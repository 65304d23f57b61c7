package in.telvanix.telvanix_freeversion.Telvanix;

import android.support.v7.app.AppCompatActivity;

/**
 * The series of a phone brand.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class Mobile_Series extends AppCompatActivity {
}
