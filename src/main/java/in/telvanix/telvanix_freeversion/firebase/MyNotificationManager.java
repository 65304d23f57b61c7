/*
 * Builds and posts two kinds of status-bar notification: one with a picture fetched from a URL,
 * and one with expandable text. Each opens a caller-supplied Intent when tapped. Each show method
 * wraps the Intent in a PendingIntent, and on Android 8 and later registers the channel
 * "my_channel_01" before building against it. It then posts under a fixed ID, so a new
 * notification of the same kind replaces the previous one. The picture path runs getBitmapFromURL,
 * which downloads and decodes the image and hands it to pad for a white background and, below
 * Android 7, a fixed resize. The remaining helpers each return a new bitmap enlarged on one or
 * more sides with a red fill.
 */
package in.telvanix.telvanix_freeversion.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import in.telvanix.telvanix_freeversion.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyNotificationManager {

    /**
     * Fixed notification IDs, also used as PendingIntent request codes. Every big notification
     * reuses 234 and every small one 235, so posting again updates the one shown instead of
     * stacking, and the two kinds never replace each other.
     */
    public static final int ID_BIG_NOTIFICATION = 234;
    public static final int ID_SMALL_NOTIFICATION = 235;

    /**
     * Context used for resources, the notification service and PendingIntents, kept for the
     * object's whole lifetime.
     */
    private Context mCtx;

    public MyNotificationManager(Context mCtx) {
        this.mCtx = mCtx;
    }

    //the method will show a big notification with an image
    //parameters are title for message title, message for message text, url of the big image and an intent that will open
    //when you will tap on the notification
    public void showBigNotification(String title, String message, String url, Intent intent) {


        // If a PendingIntent with this request code and an equal Intent (extras aside) already
        // exists, FLAG_UPDATE_CURRENT keeps it and replaces its extras with this Intent's.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mCtx, ID_BIG_NOTIFICATION, intent,  PendingIntent.FLAG_UPDATE_CURRENT);

        // Android 8 and later do not show notifications posted without a valid channel, so this
        // branch creates one first. Older versions take the else branch with the channel-less
        // builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String DESCRIPTION = mCtx.getString(R.string.channel_name);
            NotificationManager mNotifyManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists does not fail and keeps the user's
            // settings for it, so this runs on every call. The name comes from the channel_name
            // string resource, and importance is passed as the literal 4.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", DESCRIPTION, 4);
            mNotifyManager.createNotificationChannel(notificationChannel);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            // Html.fromHtml strips markup for the expanded summary, so "<b>Sale</b> today" becomes
            // "Sale today", while setContentText below receives message unchanged.
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            // The calling thread waits here until the download finishes. A null result leaves the
            // expanded view without a picture.
            bigPictureStyle.bigPicture(getBitmapFromURL(url));

            // The channel ID given to the builder must match the one just created, or the
            // notification has no valid channel.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx, "my_channel_01");

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The vibration pattern {500, 500} waits 500 ms, then vibrates 500 ms. On Android 8
            // and later the channel's settings, not setVibrate or setSound, decide sound and
            // vibration.
            Notification notification = mBuilder
                    .setVibrate(new long[]{500, 500})
                    .setSmallIcon(R.mipmap.digifylogo)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setStyle(bigPictureStyle)
                    .setSound(alarmSound)
                    .setSmallIcon(R.mipmap.digifylogo)
                    .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(),
                            R.mipmap.digifylogo))
                    .setContentText(message)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Posting with the same ID replaces any big notification still on screen.
            mNotifyManager.notify(ID_BIG_NOTIFICATION, notification);

        }
        else{

        // Same style setup as the Android 8 branch; both branches build the same notification, so
        // a change to one has to be copied to the other.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(getBitmapFromURL(url));

            // Builder without a channel ID, for versions before Android 8 where channels do not
            // exist.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Notification notification = mBuilder
                    .setVibrate(new long[]{500, 500})
                    .setSmallIcon(R.mipmap.digifylogo)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSound(alarmSound)
                    .setStyle(bigPictureStyle)
                    .setSmallIcon(R.mipmap.digifylogo)
                    .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(),
                            R.mipmap.digifylogo))
                    .setContentText(message)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(ID_BIG_NOTIFICATION, notification);

            }
    }

    //the method will show a small notification
    //parameters are title for message title, message for message text and an intent that will open
    //when you will tap on the notification
    public void showSmallNotification(String title, String message, Intent intent) {


        // Request code ID_SMALL_NOTIFICATION keeps this PendingIntent apart from the big
        // notification's, even when both wrap an equal Intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mCtx, ID_SMALL_NOTIFICATION, intent,  PendingIntent.FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String DESCRIPTION = mCtx.getString(R.string.channel_name);
            NotificationManager mNotifyManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same channel ID as the big notification, so both kinds share one user-facing channel
            // and its settings.
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", DESCRIPTION, 4);
            mNotifyManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx, "my_channel_01");
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // BigTextStyle lets the full message show when the notification is expanded, while
            // setContentText gives the collapsed one-line text.
            Notification notification = mBuilder
                    .setVibrate(new long[]{500, 500})
                    .setSmallIcon(R.mipmap.digifylogo)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSound(alarmSound)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setSmallIcon(R.mipmap.digifylogo)
                    .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(),
                            R.mipmap.digifylogo))
                    .setContentText(message)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotifyManager.notify(ID_SMALL_NOTIFICATION, notification);
        }
        else {
            // Pre-Android 8 path: the same notification built without a channel.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Notification notification = mBuilder
                    .setVibrate(new long[]{500, 500})
                    .setSmallIcon(R.mipmap.digifylogo)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setSound(alarmSound)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setSmallIcon(R.mipmap.digifylogo)
                    .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(),
                            R.mipmap.digifylogo))
                    .setContentText(message)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(ID_SMALL_NOTIFICATION, notification);
        }}

    /**
     * Downloads the image at strURL on the calling thread and decodes it. Returns null when the
     * URL is malformed, the connection or read throws an IOException, or the bytes are not a
     * decodable image. The stream and connection are closed in finally blocks even if decoding
     * throws.
     */
    private Bitmap getBitmapFromURL(String strURL)
    {
        Bitmap bm = null;

        try
        {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    // decodeStream returns null rather than throwing when the data is not an
                    // image.
                    bm = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
            // Not an image: no picture rather than a crash in pad.
            if (bm == null) {
                return null;
            }

            // Padding of 0,0 keeps the size; pad is used here to put the image on an opaque white
            // background and, below Android 7, to resize it.
            return pad(bm,0,0);

        }
        catch (IOException e)
        {
            // Errors are only logged, and the method falls through to return bm. If input.close()
            // throws after a successful decode, that unpadded bitmap is returned; otherwise bm is
            // null.
            e.printStackTrace();
        }
        return bm;
    }
/**
 * Returns a new ARGB_8888 bitmap widened by padding_x and heightened by padding_y, filled opaque
 * white, with Src drawn at (padding_x, padding_y), so the blank strips sit left and top. For
 * example, a 400x200 image with pad(src, 10, 20) gives 410x220, with a 10-pixel strip on the left
 * and a 20-pixel strip on top. Transparent pixels of Src show the white fill, and Src itself is
 * not modified.
 */
public Bitmap pad(Bitmap Src, int padding_x, int padding_y) {
    Bitmap outputimage = Bitmap.createBitmap(Src.getWidth() + padding_x, Src.getHeight() + padding_y, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(outputimage);
    canvas.drawARGB(0xFF, 0xFF, 0xFF, 0xFF);
    canvas.drawBitmap(Src, padding_x, padding_y, new Paint(Paint.FILTER_BITMAP_FLAG));
    // From Android 7 the bitmap keeps its own size. Older versions get it filtered to exactly
    // 450x256 regardless of aspect ratio, so an 800x800 image comes out wider than tall.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return outputimage;
    }else {

        return Bitmap.createScaledBitmap(outputimage, 450, 256, true);
    }}

    /**
     * Widens bitmap by paddingRight with a red strip on the right, then passes the result to
     * addPaddingLeftForBitmap with a fixed 40. The output is therefore bitmap width + paddingRight
     * + 40 wide. For example, 100 wide with paddingRight 10 gives 150 wide: red 40 on the left and
     * red 10 on the right.
     */
    public Bitmap addPaddingRightForBitmap(final Bitmap bitmap, final int paddingRight) {

        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth() + paddingRight, bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(dest);
        c.drawColor(Color.RED);
        c.drawBitmap(bitmap, 0, 0, null);

        return addPaddingLeftForBitmap(dest, 40);

    }

    /**
     * Returns a new bitmap paddingLeft pixels wider, filled red, with the source drawn paddingLeft
     * pixels in from the left edge, so the red strip is on the left; the height is unchanged.
     */
    public Bitmap addPaddingLeftForBitmap(final Bitmap bitmap, final int paddingLeft){

        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth() + paddingLeft,
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(dest);
        c.drawColor(Color.RED);
        c.drawBitmap(bitmap, paddingLeft, 0, null);

        return dest;

    }

    /**
     * Adds a red band of paddingTop pixels above the source; the width stays the same.
     */
    public Bitmap addPaddingTopForBitmap(final Bitmap bitmap, final int paddingTop) {

        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + paddingTop,
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(dest);
        c.drawColor(Color.RED);
        c.drawBitmap(bitmap, 0, paddingTop, null);
        return dest;
    }

    /**
     * Adds a red band of paddingBottom pixels below the source, which is drawn at the top-left
     * corner.
     */
    public Bitmap addPaddingBottomForBitmap(final Bitmap bitmap, final int paddingBottom) {

        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + paddingBottom,
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(dest);
        c.drawColor(Color.RED);
        c.drawBitmap(bitmap, 0, 0, null);
        return dest;
    }

}
