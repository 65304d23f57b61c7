package in.telvanix.telvanix_freeversion.push_notification;

import android.support.v7.app.AppCompatActivity;

/**
 * Composes and sends a product push.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class ActivitySendPushNotification extends AppCompatActivity {
}
