package in.telvanix.telvanix_freeversion;

import android.support.v7.app.AppCompatActivity;

/**
 * The user's profile screen.
 * SHELL: only the type, so that the screens of other areas compile; its area writes the screen.
 */
public class UserProfile extends AppCompatActivity {
}
