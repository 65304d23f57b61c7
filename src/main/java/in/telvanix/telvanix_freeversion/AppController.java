/*
 * Builds one Volley request queue on first use and passes every request given to it into that
 * queue, so all screens share the same queue.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue that every screen adds its requests to.
 */
public class AppController {

    private static AppController instance;
    private final RequestQueue requestQueue;

    private AppController(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so parallel first calls create one instance; later calls ignore the context
     * they pass.
     */
    public static synchronized AppController getInstance(Context context) {
        if (instance == null) {
            instance = new AppController(context);
        }
        return instance;
    }

    public <T> void addToReqQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
