/*
 * Shows the user's monthly order and payment records in a list. For users whose stored role is not
 * "employee", it also shows month-to-date and year-to-date paid, payable and due totals. onCreate
 * reads the id and role from preferences, shows or hides the ledger layout by role, then queues
 * loaddata and, for non-employees, loaddata_ledger. The two requests run independently and write
 * to separate views. loaddata fills eight parallel lists and hands them to an adapter, and
 * loaddata_ledger writes the totals into text views and colours each due amount by its sign.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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

import in.telvanix.telvanix_freeversion.Adapter.Employee_Fince_Adapter;
import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Employee_finance extends AppCompatActivity {
    /**
     * Eight parallel lists with one entry per record at the same index. Nothing here clears them,
     * so correct content relies on loaddata being called only once per activity instance, from
     * onCreate.
     */
    ArrayList<String> ID=new ArrayList<>();
    ArrayList<String> Item_name=new ArrayList<>();
    ArrayList<String> Item_qty=new ArrayList<>();
    ArrayList<String> Item_Total=new ArrayList<>();
    ArrayList<String> Item_m=new ArrayList<>();
    ArrayList<String> Item_y=new ArrayList<>();
    ArrayList<String> Item_paid=new ArrayList<>();
    ArrayList<String> Staus=new ArrayList<>();
    RecyclerView recycler_account;
    /**
     * user_role decides both the ledger layout's visibility and whether the ledger request is
     * sent. month and year end up holding the last record's values.
     */
    String uid,user_role,month,year;
    LinearLayout dist_ledger_lay;
    /**
     * Ledger views filled only by loaddata_ledger; until its response arrives they show their
     * layout values.
     */
    TextView totalpaid,total_payble,month_totalpayble_tv,month_totaldue_tv,year_totalpaid_tv,year_totalpayble_tv,year_totaldue_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_finance);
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


        SharedPreferences shnnn = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = shnnn.getString("user_id", "N/A");
        // A missing role reads as "N/A", which does not equal "employee", so such a user sees the
        // ledger layout and the ledger request is sent.
        user_role = shnnn.getString("user_role", "N/A");
        recycler_account=(RecyclerView)findViewById(R.id.employee_recycler_account);
        dist_ledger_lay= (LinearLayout) findViewById(R.id.dist_ledger_lay);
        totalpaid=(TextView)findViewById(R.id.totalpaid);
        total_payble=(TextView)findViewById(R.id.total_payble);
        month_totalpayble_tv=(TextView)findViewById(R.id.month_totalpayble);
        month_totaldue_tv=(TextView)findViewById(R.id.month_totaldue);
        year_totalpaid_tv=(TextView)findViewById(R.id.year_totalpaid);
        year_totalpayble_tv=(TextView)findViewById(R.id.year_totalpayble);
        year_totaldue_tv=(TextView)findViewById(R.id.year_totaldue);

        // The test ignores case, so "Employee" also hides the ledger. The same test is repeated
        // below to decide whether the ledger request is sent, which keeps the layout and the
        // request in step.
        if(user_role.equalsIgnoreCase("employee")){
            dist_ledger_lay.setVisibility(View.GONE);
        }

        else {
            dist_ledger_lay.setVisibility(View.VISIBLE);
        }
        // Only loaddata shows the progress indicator. The ledger request runs without one, and the
        // two responses may arrive in either order.
        loaddata();
        if(!user_role.equalsIgnoreCase("employee")){
            loaddata_ledger();
        }


    }

    /**
     * Posts the user id with report=1 to the monthly-orders endpoint. Compared with the invoice
     * screen, each record here also yields total_items, paid_total and payment_status.
     */
    private void loaddata() {
        Const.showProgress(Employee_finance.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "emp_monthly_orders.php?",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the indicator closes even when the parse
                        // fails.
                        Const.dismisProgress();
                        Log.i("invoice",response);
                        try {


                            JSONObject obj = new JSONObject(response);
                            if (!obj.optBoolean("error")) {

                                // Throws when "order" is missing; the outer catch then shows the
                                // parsing toast and the lists stay empty.
                                JSONArray Users = obj.getJSONArray("order");
                                for (int i = 0; i < Users.length(); i++) {


                                    // A non-object element gives null here, and the first
                                    // optString call throws into the same catch, keeping the
                                    // records already added.
                                    JSONObject data = Users.optJSONObject(i);
                                    ID.add(data.optString("id"));
                                    Item_name.add(data.optString("sale_mon"));
                                    Item_qty.add(data.optString("total_items"));
                                    Item_Total.add(data.optString("sale_total"));
                                    Item_m.add(data.optString("sale_month"));
                                    Item_y.add(data.optString("sale_year"));
                                    Item_paid.add(data.optString("paid_total"));
                                    month=data.optString("sale_month");
                                    year=data.optString("sale_year");
                                    Staus.add(data.optString("payment_status"));

                                }
                                // With no records no adapter is set, so the list stays empty with
                                // no message.
                                if (Item_name.size() > 0) {

                                    recycler_account.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    // The adapter receives the eight lists in a fixed order, which
                                    // must match its constructor.
                                    recycler_account.setAdapter(new Employee_Fince_Adapter(ID,Item_name,Item_qty,Item_Total,Item_m,Item_y,Item_paid,Staus));
                                }
                            }
                        }
                        catch (Exception e){
                            Toast.makeText(getApplicationContext(),"Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the indicator is cleared; the list stays empty and no retry is
                        // made.
                        Const.dismisProgress();
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(),"Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext()," Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(),"Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // report=1 is the one parameter that differs from the invoice screen's request to
                // the same endpoint.
                params.put("id",uid);
                params.put("report","1");
                return params;
            }
        };

        AppController.getInstance(Employee_finance.this).addToReqQueue(stringRequest);
    }

    /**
     * Posts the user id as cid to the ledger endpoint and copies the totals from each element of
     * "result" into the text views. Parse failures are swallowed at every level with no message,
     * and only transport errors produce a toast.
     */
    private void loaddata_ledger() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.emp_getFinanceLedger,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("invoice",response);
                        try {


                            JSONObject obj = new JSONObject(response);
                            if (!obj.optBoolean("error")) {
                                // Each element writes to the same views, so with several elements
                                // the last one that parses fully wins. An empty array leaves the
                                // views unchanged.
                                JSONArray o1 = obj.getJSONArray("result");
                                try {

                                    for (int i = 0; i < o1.length(); i++) {
                                        try {
                                            JSONObject jsonObject = o1.getJSONObject(i);

                                            // getString throws when any of the six keys is
                                            // missing. The catch around this element then skips
                                            // all of its view updates, so the views keep what an
                                            // earlier element wrote.
                                            String mtd_paid = jsonObject.getString("mtd_tot_paid");
                                            String mtd_payable = jsonObject.getString("mtd_tot_payable");
                                            String ytd_paid = jsonObject.getString("ytd_tot_paid");
                                            String ytd_payable = jsonObject.getString("ytd_tot_payable");
                                            String mtd_tot_due = jsonObject.getString("mtd_tot_due");
                                            String ytd_tot_due = jsonObject.getString("ytd_tot_due");


                                            try {

                                                totalpaid.setText(mtd_paid);
                                                month_totalpayble_tv.setText(mtd_payable);
                                                month_totaldue_tv.setText(mtd_tot_due);

                                                // The colour follows the first character: "-1200"
                                                // stays as it is in red, while "1200" turns green
                                                // and bold and is shown as "+1200". An empty value
                                                // makes substring throw, and the catch keeps the
                                                // plain text already set with no colour change.
                                                if (mtd_tot_due.substring(0,1).equalsIgnoreCase("-")){
                                                    month_totaldue_tv.setTextColor(ContextCompat.getColor(Employee_finance.this, R.color.red));
                                                }
                                                else {
                                                    month_totaldue_tv.setTextColor(ContextCompat.getColor(Employee_finance.this, R.color.green));
                                                    month_totaldue_tv.setText("+"+mtd_tot_due);
                                                    month_totaldue_tv.setTypeface(null, Typeface.BOLD);
                                                }



                                            } catch (Exception e) {

                                            }

                                            try {

                                                // Same sign rule as the month block, in a separate
                                                // try so that a failure in one block does not skip
                                                // the other.
                                                year_totalpaid_tv.setText(ytd_paid);
                                                year_totalpayble_tv.setText(ytd_payable);
                                                year_totaldue_tv.setText(ytd_tot_due);

                                                if (ytd_tot_due.substring(0,1).equalsIgnoreCase("-")){
                                                    year_totaldue_tv.setTextColor(ContextCompat.getColor(Employee_finance.this, R.color.red));
                                                }
                                                else {
                                                    year_totaldue_tv.setTextColor(ContextCompat.getColor(Employee_finance.this, R.color.green));
                                                    year_totaldue_tv.setText("+"+ytd_tot_due);
                                                    year_totaldue_tv.setTypeface(null, Typeface.BOLD);
                                                }

                                            } catch (Exception e) {

                                            }
                                            // Outside both try blocks and without the sign rule: a
                                            // year due of "1200" shows here as the rupee sign, a
                                            // space and "1200", while the year due view reads
                                            // "+1200".
                                            total_payble.setText("\u20b9 " + ytd_tot_due);

                                        } catch (Exception e) {

                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                        catch (Exception e){

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // There is no progress indicator to dismiss here, since loaddata_ledger
                        // never shows one.
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Server...Please try again!",Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(),"Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getApplicationContext(),"Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext()," Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(),"Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Uses the key cid instead of the id used by loaddata, with the same stored user
                // id.
                params.put("cid", uid);
                return params;
            }
        };
        // Queued right after loaddata's request when the role is not employee; neither request
        // waits for the other.
        AppController.getInstance(Employee_finance.this).addToReqQueue(stringRequest);
    }
}
