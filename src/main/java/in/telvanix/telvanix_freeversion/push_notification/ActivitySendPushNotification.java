/*
 * onCreate copies the intent's extras into fields, fills in a suggested title and, for a product,
 * a message. It then starts the device fetch, which fills the spinner whenever its answer arrives.
 * The send button picks one device or all of them from the radio group and calls sendPush.
 * sendPush posts the typed title and message together with the fields set in onCreate as form
 * parameters. Every network failure is turned into a toast by toastError.
 */
package in.telvanix.telvanix_freeversion.push_notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

/**
 * Composes a push about one product (a row of Push_noti_productlist: extra "ID" and the product's
 * extras) or about the whole selection (its top button: "image", "b_id", "keyword", "min", "max"),
 * and sends it to one of the devices that URL_FETCH_DEVICES lists (URL_SEND_SINGLE_PUSH) or to all
 * of them (URL_SEND_MULTIPLE_PUSH). The push carries the selection, so that its tap opens the
 * product list again.
 */
public class ActivitySendPushNotification extends AppCompatActivity {

    EditText editTextTitle, editTextMessage;
    RadioGroup radioGroup;
    Spinner spinnerDevices;
    Button buttonSendPush;
    ImageView push_image;
    /**
     * Filled by the device fetch. The spinner's adapter wraps this same list, so its items are the
     * email strings added here.
     */
    ArrayList<String> devices = new ArrayList<>();
    /**
     * Set once in onCreate and never null, since extra() turns a missing extra into an empty
     * string. getParams reads them later when the request body is built.
     */
    String image, keyword, b_id, min, max, logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_push_notification);

        editTextTitle = findViewById(R.id.editTextTitle);
        editTextMessage = findViewById(R.id.editTextMessage);
        radioGroup = findViewById(R.id.radioGroup);
        spinnerDevices = findViewById(R.id.spinnerDevices);
        buttonSendPush = findViewById(R.id.buttonSendPush);
        push_image = findViewById(R.id.push_image);

        // Read the same way for both kinds of push. Missing extras become empty strings, so the
        // parameters put later are never null.
        image = extra("image");
        min = extra("min");
        max = extra("max");
        // Only the presence of "ID" chooses the product branch; its value is not read here.
        if (getIntent().hasExtra("ID")) {
            // One product: its list is found again by its name.
            keyword = extra("name");
            // Empty for a product push, so the id and logo parameters carry no selection id and no
            // logo.
            b_id = "";
            logo = "";
            editTextTitle.setText(extra("name"));
            // For name "Galaxy M31", internal_memory "64GB", color "Black", price "9000" and
            // off_per "10" this gives "Galaxy M31 | 64GB | Black now at ₹ 9000 (10% off)". A
            // missing extra leaves an empty slot rather than "null".
            editTextMessage.setText(extra("name") + " | " + extra("internal_memory") + " | " + extra("color")
                    + " now at \u20b9 " + extra("price") + " (" + extra("off_per") + "% off)");
        } else {
            keyword = extra("keyword");
            b_id = extra("b_id");
            // Only the whole-selection push sends its image again as logo; the product branch
            // leaves logo empty.
            logo = image;
            // With keyword "Samsung" the title becomes "New offers on Samsung", and an empty
            // keyword gives plain "New offers". The message box is left as the layout sets it.
            editTextTitle.setText(keyword.isEmpty() ? "New offers" : "New offers on " + keyword);
        }
        // With no image extra the view keeps what the layout shows, and Picasso is not called.
        if (!image.isEmpty()) {
            Picasso.with(getApplicationContext()).load(image).into(push_image);
        }

        buttonSendPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than the send-one button, including no choice at all, sends to
                // every device.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioButtonSendOne) {
                    // The spinner has no item until the device fetch has answered with no error,
                    // so this guard blocks a single send made too early or after a failed fetch.
                    if (spinnerDevices.getSelectedItem() == null) {
                        Toast.makeText(getApplicationContext(), "No device to send to", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The selected item is one of the email strings from devices, so toString
                    // gives that email.
                    sendPush(Const.URL_SEND_SINGLE_PUSH, spinnerDevices.getSelectedItem().toString());
                } else {
                    sendPush(Const.URL_SEND_MULTIPLE_PUSH, null);
                }
            }
        });
        // Started after the listener is set. Volley delivers the answer on the main thread, where
        // the spinner's adapter is attached.
        loadRegisteredDevices();
    }

    /**
     * Turns an absent string extra into "", so every field and request parameter built from it is
     * non-null.
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * Posts with no parameters. When the answer's error flag is false or missing (optBoolean
     * defaults to false), it appends each device's email and attaches the adapter. A device
     * without an email adds an empty string, because optString defaults to "".
     */
    private void loadRegisteredDevices() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.URL_FETCH_DEVICES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("devices", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!obj.optBoolean("error")) {
                                JSONArray jsonDevices = obj.getJSONArray("devices");
                                for (int i = 0; i < jsonDevices.length(); i++) {
                                    // Appended to the existing list, so entries added by any
                                    // earlier answer stay in place.
                                    devices.add(jsonDevices.getJSONObject(i).optString("email"));
                                }
                                spinnerDevices.setAdapter(new ArrayAdapter<String>(ActivitySendPushNotification.this,
                                        android.R.layout.simple_spinner_dropdown_item, devices));
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        toastError(error);
                    }
                });
        AppController.getInstance(ActivitySendPushNotification.this).addToReqQueue(stringRequest);
    }

    /**
     * email null means the all-devices URL, and the email key is then left out of the body. Both
     * listeners dismiss the shared progress dialog first, so a bad JSON answer or a Volley error
     * still closes it.
     */
    private void sendPush(String url, final String email) {
        // Read when the button is pressed and captured as finals, so later edits do not change
        // what getParams sends.
        final String title = editTextTitle.getText().toString();
        final String message = editTextMessage.getText().toString();
        Const.showProgress(ActivitySendPushNotification.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("push", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The server's message text is shown as sent. An answer without
                            // "message" throws inside the try and no toast appears.
                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Const.dismisProgress();
                        toastError(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("message", message);
                params.put("image", image);
                params.put("keyword", keyword);
                params.put("min", min);
                params.put("max", max);
                params.put("id", b_id);
                params.put("logo", logo);
                if (email != null) {
                    params.put("email", email);
                }
                return params;
            }
        };
        AppController.getInstance(ActivitySendPushNotification.this).addToReqQueue(stringRequest);
    }

    /**
     * The types are tested in this order and the first match picks the toast. An error of none of
     * these types shows nothing.
     */
    private void toastError(VolleyError error) {
        if (error instanceof NetworkError) {
            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
        } else if (error instanceof TimeoutError) {
            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
