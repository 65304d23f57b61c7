package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

/**
 * Shows the cart count on the cart menu item (a layer-list icon with an ic_badge layer) and keeps
 * the last count its callers pass.
 */
public class NotificationCountSetClass {
    static int count;

    public static void setAddToCart(Context context, MenuItem item, int numMessages) {
        SetNotificationCount.setBadgeCount(context, (LayerDrawable) item.getIcon(), setNotifyCount(numMessages));
    }

    public static int setNotifyCount(int numMessages) {
        count = numMessages;
        return count;
    }
}
