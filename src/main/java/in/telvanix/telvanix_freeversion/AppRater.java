/*
 * Counts calls in the private apprater preferences and shows a rate dialog on the third and every
 * later call, until a button that sets dontshowagain is pressed. After that the method returns at
 * once and the count stops growing.
 */
package in.telvanix.telvanix_freeversion;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app on the store from the third call on (each call counts one in the
 * "apprater" preferences), until the user rates it or declines; "Later" asks again next time.
 */
public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Checked before counting, so a call from a finishing Activity is neither counted nor
        // given a dialog.
        if (prefs.getBoolean("dontshowagain", false) || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Saved before the threshold test: calls one and two store 1 and 2 and return, and call
        // three stores 3 and prompts.
        int launch_count = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launch_count).apply();
        if (launch_count < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate Telvanix")
                .setMessage("If you enjoy using Telvanix, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before leaving for the store, so the prompt stops even if the store
                        // cannot be opened.
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                        try {
                            // When nothing on the device handles market:, startActivity throws and
                            // the web store address built from Const is opened instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (Exception e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.playstoreurl_withoutpackagename + context.getPackageName())));
                        }
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).apply();
                    }
                })
                .show();
    }
}
