package in.telvanix.telvanix_freeversion;

import android.content.Context;

/**
 * Asks the user to rate the app.
 * SHELL: only the members, so that its callers compile; its area writes it.
 */
public class AppRater {
    public static void app_launched(Context context) {
    }
}
