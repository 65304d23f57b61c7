/*
 * Handles Firebase Cloud Messaging for the app: a new device token is POSTed with the stored user
 * email to URL_REGISTER_DEVICE, and each incoming data message becomes a notification.
 * onMessageReceived builds an intent for Push_noti_productlist from fixed data keys and picks the
 * small or big notification style depending on whether the message carries an image URL. Both
 * methods run independently, called by the Firebase library.
 */
package in.telvanix.telvanix_freeversion.firebase;

import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.push_notification.Push_noti_productlist;

/**
 * Receives the product pushes: registers the device's token with URL_REGISTER_DEVICE under the
 * logged-in user's email, and shows a received push (data title, message, image) through
 * MyNotificationManager; its tap opens Push_noti_productlist with the selection the push carries
 * (min, max, keyword, id, logo).
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(final String token) {
        // Falls back to "N/A" when no user email has been stored, and that value is what gets
        // registered with the token.
        final String email = getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_email", "N/A");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.URL_REGISTER_DEVICE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server reply is only logged; failures are logged too and are not
                        // retried here.
                        Log.i("register_device", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("register_device", String.valueOf(error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("token", token);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(getApplicationContext(), Push_noti_productlist.class);
        // Started from a service rather than an activity, so the intent needs NEW_TASK to open a
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String key : new String[]{"min", "max", "keyword", "id", "logo"}) {
            // A key the push leaves out is passed as "", so the product list always receives a
            // non-null string for each of the five keys.
            intent.putExtra(key, data.containsKey(key) ? data.get(key) : "");
        }
        MyNotificationManager manager = new MyNotificationManager(getApplicationContext());
        String image = data.get("image");
        // A missing or empty "image" gives a plain notification; any other value goes to the
        // big-picture style along with the title and message.
        if (image == null || image.isEmpty()) {
            manager.showSmallNotification(data.get("title"), data.get("message"), intent);
        } else {
            manager.showBigNotification(data.get("title"), data.get("message"), image, intent);
        }
    }
}
