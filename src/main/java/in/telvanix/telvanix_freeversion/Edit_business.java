/*
 * Lets the user edit a shop's business details and send them to a server. onCreate fills the form
 * from the launching intent and wires three click handlers: the submit button, the state label and
 * the city label. The state and city labels each open a Dialog whose ListView is filled when a
 * Volley POST answers (getStatelist or getCitylist), and the state picked first, held in value,
 * decides which cities getCitylist keeps. Submit runs the connectivity check, then validate, then
 * shipdata, which posts every field with the stored user id and opens UserProfile once the reply
 * reports no error.
 */
package in.telvanix.telvanix_freeversion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every network call here shows the Const progress indicator before queueing and dismisses it
 * first in both the success and the error callback, so each request pairs one show with one
 * dismiss.
 */
public class Edit_business extends AppCompatActivity {
    Context context;
    /**
     * Read from the "Regiter_id" preferences in onCreate; when no id was stored, the literal "N/A"
     * is what shipdata sends as "uid".
     */
    public String uidd;
    Button bt_process;
    EditText et_shopname, et_deatil, et_shopAddress, et_pinnumber, et_state, et_city, et_gst, et_pancard;
    Spinner state_spinner, city_spinner;
    /**
     * These lists are handed directly to the ArrayAdapters, so each response clears and refills
     * them before a new adapter is set.
     */
    ArrayList<String> state_al = new ArrayList<>();
    ArrayList<String> city_al = new ArrayList<>();
    TextView state_tv, city_tv;
    LinearLayout state_ly, city_ly;
    /**
     * value holds the chosen state name and gates the city dialog; value_city is written on a city
     * pick and shown in city_tv, but submission reads city_tv, not value_city.
     */
    String value, value_city;
    /**
     * Reassigned each time a dialog opens, so the asynchronous response always fills the ListView
     * of the most recently opened dialog.
     */
    ListView statelist, citylist;

    /**
     * Plays the same slide animation used when leaving after a successful save.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_business);
        this.context = this;
        this.uidd = getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_id", "N/A");
        this.bt_process = (Button) findViewById(R.id.bt_process);
        this.et_shopname = (EditText) findViewById(R.id.et_shopname);
        this.et_deatil = (EditText) findViewById(R.id.et_deatil);
        this.et_shopAddress = (EditText) findViewById(R.id.et_shopAddress);
        this.et_pinnumber = (EditText) findViewById(R.id.et_pinnumber);
        this.et_state = (EditText) findViewById(R.id.et_state);
        this.et_city = (EditText) findViewById(R.id.et_city);
        this.et_gst = (EditText) findViewById(R.id.et_gst);
        this.et_pancard = (EditText) findViewById(R.id.et_pancard);
        this.state_ly = (LinearLayout) findViewById(R.id.state);
        this.city_ly = (LinearLayout) findViewById(R.id.city);
        this.state_tv = (TextView) findViewById(R.id.et_statetv);
        this.city_tv = (TextView) findViewById(R.id.et_citytv);

        // Any of these extras may be absent and come back null; the wrapped setText calls below
        // let each field fail or succeed on its own.
        String name = getIntent().getStringExtra("name");
        String details = getIntent().getStringExtra("details");
        String add = getIntent().getStringExtra("add");
        String city = getIntent().getStringExtra("city");
        String state = getIntent().getStringExtra("state");
        String pin = getIntent().getStringExtra("pin");
        String gst = getIntent().getStringExtra("gst");
        String pan = getIntent().getStringExtra("pan");

        try {
            this.et_shopname.setText(name);
        } catch (Exception e) {
        }
        try {
            this.et_deatil.setText(details);
        } catch (Exception e2) {
        }
        try {
            this.et_shopAddress.setText(add);
        } catch (Exception e3) {
        }
        // If the "state" extra is missing, state is null and isEmpty throws; the catch swallows it
        // and value stays null, so the city dialog asks for a state first.
        try {
            this.state_tv.setText(state);
            // A prefilled state counts as picked, so its cities can be chosen straight away.
            this.value = state.isEmpty() ? null : state;
        } catch (Exception e4) {
        }
        try {
            this.city_tv.setText(city);
        } catch (Exception e5) {
        }
        try {
            this.et_pinnumber.setText(pin);
        } catch (Exception e6) {
        }
        try {
            this.et_gst.setText(gst);
        } catch (Exception e7) {
        }
        try {
            this.et_pancard.setText(pan);
        } catch (Exception e8) {
        }
        // Order matters: the connectivity check runs before validate, so with no connection only
        // the toast shows and no field errors are marked.
        this.bt_process.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Const.CheckInternetConnection(Edit_business.this.context)) {
                    if (Edit_business.this.validate()) {
                        // validate() checks the trimmed text of the typed fields, and trimmed
                        // values are sent.
                        Edit_business.this.shipdata(Edit_business.this.et_shopname.getText().toString().trim(), Edit_business.this.et_deatil.getText().toString().trim(), Edit_business.this.et_shopAddress.getText().toString().trim(), Edit_business.this.et_pinnumber.getText().toString().trim(), Edit_business.this.state_tv.getText().toString().trim(), Edit_business.this.city_tv.getText().toString().trim(), Edit_business.this.et_gst.getText().toString().trim(), Edit_business.this.et_pancard.getText().toString().trim(), Edit_business.this.uidd);
                        return;
                    }
                    return;
                }
                Toast.makeText(Edit_business.this.context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
            }
        });
        // Each tap builds a fresh dialog and starts a fresh state request, so the list is fetched
        // again every time it is opened.
        this.state_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Edit_business.this.context);
                dialog.setContentView(R.layout.statelist);
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                Button apply = (Button) dialog.findViewById(R.id.apply);
                // Must be assigned before getStatelist runs, because the response callback sets
                // its adapter on this field.
                Edit_business.this.statelist = (ListView) dialog.findViewById(R.id.listview_state);
                Edit_business.this.getStatelist();
                Edit_business.this.statelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Edit_business.this.value = (String) parent.getItemAtPosition(position);
                        Edit_business.this.state_tv.setText(Edit_business.this.value);
                        // Picking a state clears the city, so validate fails on city until one is
                        // picked for the new state.
                        Edit_business.this.city_tv.setText("");
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Apply only closes the dialog; the choice is stored by the item click, so closing
                // without tapping a row keeps the earlier state.
                apply.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        this.city_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Until a state is prefilled or picked, value is null, the first equalsIgnoreCase throws, and the catch
                    // below shows the prompt. equalsIgnoreCase(null) always returns false, so only
                    // an empty string or the literal text "null" reach the "City Not Available"
                    // toast.
                    if (Edit_business.this.value.equalsIgnoreCase("") || Edit_business.this.value.equalsIgnoreCase(null) || Edit_business.this.value.equalsIgnoreCase("null")) {
                        Toast.makeText(Edit_business.this.context, "City Not Available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final Dialog dialog = new Dialog(Edit_business.this.context);
                    dialog.setContentView(R.layout.citylist);
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    Button apply = (Button) dialog.findViewById(R.id.apply);
                    Edit_business.this.citylist = (ListView) dialog.findViewById(R.id.listview_city);
                    // The chosen state is passed in and captured by the response callback, so a
                    // later change to value does not alter the filter for this request.
                    Edit_business.this.getCitylist(Edit_business.this.value);
                    Edit_business.this.citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Edit_business.this.value_city = (String) parent.getItemAtPosition(position);
                            Edit_business.this.city_tv.setText(Edit_business.this.value_city);
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    apply.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    // value is still null when no state has been picked yet
                    Toast.makeText(Edit_business.this.context, "Please Select State", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the full state-to-city map and keeps only the cities of statevalue, filling the
     * citylist ListView of the open city dialog.
     */
    private void getCitylist(final String statevalue) {
        Const.showProgress(this.context);
        // getParams returns an empty map, so the body carries no
        // state. The state is filtered on the client from the full list the server returns.
        StringRequest request = new StringRequest(Request.Method.POST, Const.city_list, new Response.Listener<String>() {
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("business", response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // optBoolean returns false when "error" is absent, so a reply without that key
                    // is treated as success and parsed.
                    if (!responseObject.optBoolean("error")) {
                        Edit_business.this.city_al.clear();
                        // Expected shape: an array of objects whose keys are state names and whose
                        // values are arrays of objects with a "city" field. For example, with
                        // statevalue "kerala", an element {"Kerala":[{"city":"Kochi"}]} matches
                        // and city_al becomes ["Kochi"].
                        JSONArray citylist = responseObject.getJSONArray("citylist");
                        for (int ii = 0; ii < citylist.length(); ii++) {
                            JSONObject citylist2 = citylist.getJSONObject(ii);
                            Iterator<String> keys = citylist2.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                JSONArray cityob = citylist2.getJSONArray(key);
                                // Only the key that matches the chosen state, ignoring case, fills
                                // city_al, which is cleared before the loop. If no key matches,
                                // the list stays empty. getJSONArray runs for every key before the
                                // comparison, so any key whose value is not an array throws, and
                                // the catch shows the refresh toast without setting an adapter.
                                if (key.equalsIgnoreCase(statevalue)) {
                                    // Clearing again here means that when several keys match
                                    // ignoring case, such as "Goa" and "GOA" for "goa", only the
                                    // last one iterated supplies the list.
                                    Edit_business.this.city_al.clear();
                                    for (int j = 0; j < cityob.length(); j++) {
                                        // optString yields an empty string when an entry lacks
                                        // "city", so such an entry still shows as a blank row.
                                        String city = cityob.getJSONObject(j).optString("city");
                                        Edit_business.this.city_al.add(city);
                                    }
                                }
                            }
                        }
                        // The adapter is set even when city_al is empty, which shows an empty
                        // dialog rather than a toast.
                        Edit_business.this.citylist.setAdapter(new ArrayAdapter(Edit_business.this.context, android.R.layout.simple_list_item_1, Edit_business.this.city_al));
                        return;
                    }
                    Toast.makeText(Edit_business.this.context, "City list is not available, Please Refresh this page again", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(Edit_business.this.context, "City list is not available, Please Refresh this page again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // Only the six listed error types produce a toast; any other VolleyError just
            // dismisses the progress indicator.
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                if (error instanceof NetworkError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap();
            }
        };
        // Sends the request through the app-wide queue; the callbacks run later, after this method
        // has returned.
        AppController.getInstance(this).addToReqQueue(request);
    }

    /**
     * Fetches every state name and shows them in the statelist ListView of the open state dialog;
     * no filter or body parameters are sent.
     */
    private void getStatelist() {
        Const.showProgress(this.context);
        StringRequest request = new StringRequest(Request.Method.POST, Const.state_list, new Response.Listener<String>() {
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("business", response);
                try {
                    // Cleared before parsing, so the list is emptied even when the reply turns out
                    // to be an error or cannot be parsed.
                    Edit_business.this.state_al.clear();
                    JSONObject responseObject = new JSONObject(response);
                    if (!responseObject.optBoolean("error")) {
                        JSONArray ModelObj = responseObject.getJSONArray("statelist");
                        for (int abc = 0; abc < ModelObj.length(); abc++) {
                            // An entry without "state" adds an empty string, shown as a blank row
                            // in the dialog.
                            String image = ModelObj.getJSONObject(abc).optString("state");
                            Edit_business.this.state_al.add(image);
                        }
                        // On success the adapter replaces any earlier one, so reopening the dialog
                        // shows only the latest fetch.
                        Edit_business.this.statelist.setAdapter(new ArrayAdapter(Edit_business.this.context, android.R.layout.simple_list_item_1, Edit_business.this.state_al));
                        return;
                    }
                    Toast.makeText(Edit_business.this.context, "State list is not available, Please Refresh this page again", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(Edit_business.this.context, "State list is not available, Please Refresh this page again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                if (error instanceof NetworkError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap();
            }
        };
        AppController.getInstance(this).addToReqQueue(request);
    }

    /**
     * Checks the fields in on-screen order and stops at the first empty one, which gets focus and
     * an error message; true is returned only when all eight are filled.
     */
    private boolean validate() {
        if (this.et_shopname.getText().toString().trim().isEmpty()) {
            this.et_shopname.requestFocus();
            this.et_shopname.setError("Enter your shop name");
            return false;
        } else if (this.et_deatil.getText().toString().trim().isEmpty()) {
            this.et_deatil.requestFocus();
            this.et_deatil.setError("Required");
            return false;
        } else if (this.et_shopAddress.getText().toString().trim().isEmpty()) {
            this.et_shopAddress.requestFocus();
            this.et_shopAddress.setError("Shop Address");
            return false;
        } else if (this.state_tv.getText().toString().isEmpty()) {
            this.state_tv.requestFocus();
            this.state_tv.setError("Required");
            return false;
        } else if (this.city_tv.getText().toString().isEmpty()) {
            this.city_tv.requestFocus();
            this.city_tv.setError("Required");
            return false;
        } else if (this.et_pinnumber.getText().toString().trim().isEmpty()) {
            this.et_pinnumber.requestFocus();
            this.et_pinnumber.setError("Enter pin code");
            return false;
        } else if (this.et_gst.getText().toString().trim().isEmpty()) {
            this.et_gst.requestFocus();
            this.et_gst.setError("Enter GST number");
            return false;
        } else if (!this.et_pancard.getText().toString().trim().isEmpty()) {
            return true;
        } else {
            this.et_pancard.requestFocus();
            this.et_pancard.setError("Enter Pan card number");
            return false;
        }
    }

    /**
     * Posts the nine values as form fields to Const.business and, when the reply reports no error,
     * opens UserProfile with the same details and closes this screen.
     */
    private void shipdata(final String shopname, final String detail, final String address, final String pincode, final String state, final String city, final String gst, final String pan, final String uidd) {
        Const.showProgress(this.context);
        StringRequest request = new StringRequest(Request.Method.POST, Const.business, new Response.Listener<String>() {
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("business", response);
                try {
                    Log.i("business", response);
                    JSONObject responseObject = new JSONObject(response);
                    // This reply is read under the uppercase key "ERROR", and optBoolean treats a
                    // missing key as false, meaning success.
                    boolean error = responseObject.optBoolean("ERROR");
                    // getString throws when "biz_key" is missing. The catch then shows a failure
                    // toast and the screen stays open.
                    String biz_key = responseObject.getString("biz_key");
                    // The business key is saved before the error flag is checked, so it is stored
                    // even when the server reports an error; commit writes it synchronously before
                    // the next screen starts.
                    Edit_business.this.getApplicationContext().getSharedPreferences("Business_type_id", MODE_PRIVATE).edit().putString("bizkey_id", biz_key).commit();
                    // When the flag is true nothing else happens: no toast is shown and the form
                    // stays as filled in.
                    if (!error) {
                        // The extras are read again from the on-screen fields, trimmed the same
                        // way as the values sent.
                        Intent addcar = new Intent(Edit_business.this.context, UserProfile.class);
                        addcar.putExtra("getvalue", "business");
                        addcar.putExtra("shopname", Edit_business.this.et_shopname.getText().toString().trim());
                        addcar.putExtra("details", Edit_business.this.et_deatil.getText().toString().trim());
                        addcar.putExtra("address", Edit_business.this.et_shopAddress.getText().toString().trim());
                        addcar.putExtra("pin", Edit_business.this.et_pinnumber.getText().toString().trim());
                        addcar.putExtra("state", Edit_business.this.state_tv.getText().toString().trim());
                        addcar.putExtra("city", Edit_business.this.city_tv.getText().toString().trim());
                        addcar.putExtra("gst", Edit_business.this.et_gst.getText().toString().trim());
                        addcar.putExtra("pan", Edit_business.this.et_pancard.getText().toString().trim());
                        Edit_business.this.startActivity(addcar);
                        Edit_business.this.overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                        // Finishing removes this screen from the back stack, so Back from
                        // UserProfile does not return to the edit form.
                        Edit_business.this.finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(Edit_business.this.context, "Business details could not be saved, Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // Same mapping as in the list requests: six known error types get a toast, and any
            // other error only dismisses progress.
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                if (error instanceof NetworkError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(Edit_business.this.getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // The server receives the form under these field names, with uid taken from the stored
            // user id.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap();
                map.put("b_shop_name", shopname);
                map.put("b_detail", detail);
                map.put("b_address", address);
                map.put("b_pincode", pincode);
                map.put("b_state", state);
                map.put("b_city", city);
                map.put("b_gst_number", gst);
                map.put("b_pancard", pan);
                map.put("uid", uidd);
                return map;
            }
        };
        AppController.getInstance(this).addToReqQueue(request);
    }
}
