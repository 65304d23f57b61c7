/*
 * Shows the distributor's buyback business records for one month as a list. onCreate reads the
 * user id and the chosen month and year from shared preferences, then loaddata posts them to the
 * server through the app's Volley queue. The response listener copies each result record into ten
 * parallel lists, index for index, and hands all of them to the list adapter. The error listener
 * turns Volley failure types into short toasts. A progress indicator from Const is shown before
 * the request and dismissed at the start of both listeners.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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

import in.telvanix.telvanix_freeversion.Adapter.Distributor_Business_invoicePayout_adapter;
import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Distributor_Business_InvoicePayout extends AppCompatActivity {

    RecyclerView date_recyclerview;
    String uid;
    String mon;
    String yer;
    /**
     * These are parallel lists: position i in every list belongs to the same server record, so
     * they must be appended together and passed to the adapter in the order its constructor
     * expects.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> date = new ArrayList<>();
    ArrayList<String> retailer_name = new ArrayList<>();
    ArrayList<String> Total_Amunt = new ArrayList<>();
    ArrayList<String> handset_pic_ar = new ArrayList<>();
    ArrayList<String> user_pic_ar = new ArrayList<>();
    ArrayList<String> id_pic_ar = new ArrayList<>();
    ArrayList<String> handset_name_ar = new ArrayList<>();
    ArrayList<String> order_no_ar = new ArrayList<>();
    ArrayList<String> pay_reimburse_ar = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor__business__invoice_payout);
        // Plays the slide animation for entering this screen; the same pair is replayed when
        // leaving through the toolbar arrow.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });
        // If no id was saved, the literal "N/A" is what gets sent as eid.
        SharedPreferences sp_id = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = sp_id.getString("user_id", "N/A");

        // Month and year come from the Month_dist preferences rather than from the intent; they
        // become sale_mon and sale_year in the request.
        SharedPreferences sp_month = getSharedPreferences("Month_dist", Context.MODE_PRIVATE);
        mon = sp_month.getString("Month_name", "N/A");
        yer = sp_month.getString("Month_year", "N/A");
        date_recyclerview = (RecyclerView) this.findViewById(R.id.employee_invoice_recycler);
        // This is the only call to loaddata, so the lists start empty and are filled once per
        // activity instance.
        loaddata();
    }

    private void loaddata() {
        // Both listeners dismiss this first thing, so it also closes when the response later fails
        // to parse.
        Const.showProgress(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.dist_buybackBusinessYearMonthWise,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("invoice_pay", response);
                        try {
                            //converting the string to a json object
                            JSONObject jObj = new JSONObject(response);
                            // optBoolean yields false when the key is absent, so a reply without
                            // an error flag is treated as success.
                            boolean error = jObj.optBoolean("error");

                            // Check for error node in json
                            if (!error) {
                                // getJSONArray throws if result is missing or not an array; the
                                // outer catch logs it and no list is shown.
                                JSONArray result = jObj.getJSONArray("result");
                                int i = 0;
                                for (i = 0; i < result.length(); i++) {
                                    // optString gives an empty string for a missing field, so a
                                    // record with gaps still keeps all ten lists the same length.
                                    JSONObject c = result.optJSONObject(i);
                                    ID.add(c.optString("id"));
                                    date.add(c.optString("created"));
                                    retailer_name.add(c.optString("b_shop_name"));
                                    Total_Amunt.add(c.optString("log_check_deducted_selling_price"));
                                    pay_reimburse_ar.add(c.optString("order_status"));
                                    order_no_ar.add(c.optString("order_id"));
                                    handset_name_ar.add(c.optString("phone_name"));
                                    id_pic_ar.add(c.optString("id_proof"));
                                    user_pic_ar.add(c.optString("photo"));
                                    handset_pic_ar.add(c.optString("phone_image"));
                                }

                                // With zero records the RecyclerView gets no adapter, so the
                                // screen stays empty and no message appears.
                                if (ID.size() > 0) {
                                    try {
                                        date_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                                        // The argument order must match the adapter constructor;
                                        // swapping two lists would show one field's values under
                                        // another's place in each row.
                                        date_recyclerview.setAdapter(new Distributor_Business_invoicePayout_adapter(ID, date, retailer_name, Total_Amunt, handset_pic_ar, user_pic_ar,
                                                id_pic_ar, handset_name_ar, order_no_ar, pay_reimburse_ar));
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                if (error) {

                                    // getString throws if error_msg is absent; the outer catch
                                    // absorbs that, so no toast appears in that case.
                                    Toast.makeText(getApplicationContext(),
                                            jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                Const.dismisProgress();
                // The first matching subclass in this order picks the message; any other error
                // type only closes the progress indicator, with no toast.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(),
                            "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as form-encoded POST body fields, read when the request is
                // sent, after onCreate has set uid, mon and yer.
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters to request
                params.put("eid", uid);
                params.put("sale_year", yer);
                params.put("sale_mon", mon);
                return params;
            }
        };
        // AppController supplies the shared request queue; Volley delivers the listeners above on
        // the main thread once the request completes.
        AppController.getInstance(Distributor_Business_InvoicePayout.this).addToReqQueue(stringRequest);

    }


}
