/*
 * Shows the signed-in user's per-month order summary in a list, fetched from the server with a
 * Volley POST. onCreate reads the stored user id, wires the back arrow and pull-to-refresh, then
 * calls loaddata once. A pull clears the six parallel lists and calls loaddata again. loaddata
 * appends one entry per returned record to each list at the same index and, when at least one
 * record arrived, installs a new layout manager and adapter over those lists. Both response
 * listeners dismiss the progress indicator, stop the refresh spinner and make the list visible
 * again.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

import in.telvanix.telvanix_freeversion.Adapter.Employee_business_invoice_adapter;
import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Employee_business_invoice extends AppCompatActivity {
    /**
     * Six parallel lists, where index i in each holds one field of the i-th server record, so they
     * are appended and cleared together to stay the same length.
     */
    ArrayList<String> ID=new ArrayList<>();
    ArrayList<String> Item_name=new ArrayList<>();
    ArrayList<String> Item_qty=new ArrayList<>();
    ArrayList<String> Item_Total=new ArrayList<>();
    ArrayList<String> Item_m=new ArrayList<>();
    ArrayList<String> Item_y=new ArrayList<>();
    RecyclerView rv_sett;
    /**
     * After a load, month and year hold the sale_month and sale_year of the last record parsed.
     */
    String uid,month,year,Month_send,Year_send;
    ImageView Settlements;
    SwipeRefreshLayout pullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_business_invoice);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        pullToRefresh=findViewById(R.id.pullToRefresh);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Goes back and plays the same slide animation used on entry.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        Settlements=(ImageView)findViewById(R.id.Settlements);

        rv_sett=findViewById(R.id.emp_rv_sett);


        // If no user id was stored, "N/A" is sent to the server as the id.
        SharedPreferences shnnn = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = shnnn.getString("user_id", "N/A");



        // A pull empties all six lists before reloading, because loaddata only appends: without
        // the clear, every month would be listed twice after one refresh.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hidden while loading; both response listeners set it visible again, so it is not
                // left hidden after a failed request.
                rv_sett.setVisibility(View.GONE);
                ID.clear();
                Item_name.clear();
                Item_qty.clear();
                Item_Total.clear();
                Item_m.clear();
                Item_y.clear();
                // The adapter is still null when no earlier load reached the point of installing
                // one, for example when the first response had no records.
                if (rv_sett.getAdapter() != null) {
                    rv_sett.getAdapter().notifyDataSetChanged();
                }
                pullToRefresh.
                        setColorSchemeResources(R.color.orange,R.color.greenlight,R.color.green);
                loaddata();
            }
        });

        loaddata();

    }

    /**
     * Only queues the request. The listeners run later on the main thread, so the lists are filled
     * after this method returns. The form parameters come from getParams at the end of the
     * request.
     */
    private void loaddata() {
        Const.showProgress(Employee_business_invoice.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.BASE_PATH + "emp_monthly_orders.php?",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        rv_sett.setVisibility(View.VISIBLE);
                        // Kept in its own try so that a failure here does not stop the parse
                        // below.
                        try{
                            pullToRefresh.setRefreshing(false);
                        }catch (Exception e){}
                        Const.dismisProgress();
                        Log.i("invoice_finance",response);
                        try {


                            JSONObject obj = new JSONObject(response);
                            // optBoolean gives false when "error" is absent, so a response without
                            // that key is parsed as a success; when it is true, nothing is added
                            // and no message appears.
                            if (!obj.optBoolean("error")) {

                                // getJSONArray throws if "order" is missing. The catch below then
                                // ends the parse with an error message, and the list is left as it was.
                                JSONArray Users = obj.getJSONArray("order");
                                for (int i = 0; i < Users.length(); i++) {


                                    // optJSONObject gives null for an element that is not an
                                    // object; the next optString call then throws, and the catch
                                    // ends the loop while keeping the records added so far.
                                    // Missing keys become empty strings.
                                    JSONObject data = Users.optJSONObject(i);
                                    ID.add(data.optString("id"));
                                    Item_name.add(data.optString("sale_mon"));
                                    Item_qty.add(data.optString("tot_orders"));
                                    Item_Total.add(data.optString("sale_total"));
                                    Item_m.add(data.optString("sale_month"));
                                    Item_y.add(data.optString("sale_year"));
                                    month=data.optString("sale_month");
                                    year=data.optString("sale_year");

                                }
                                // With zero records no adapter is set, so after a refresh the list
                                // keeps the adapter from an earlier load over the now empty lists.
                                if (Item_name.size() > 0) {

                                    rv_sett.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    rv_sett.setAdapter(new Employee_business_invoice_adapter(ID,Item_name,Item_qty,Item_Total,Item_m,Item_y));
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
                        Const.dismisProgress();
                        rv_sett.setVisibility(View.VISIBLE);
                        try{
                            pullToRefresh.setRefreshing(false);
                        }catch (Exception e){}
                        // An error type not named in this chain shows no message, but the spinner
                        // and the list visibility above are still restored.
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
                // Sent form-encoded with the POST. id is whatever onCreate read from preferences.
                Map<String, String> params = new HashMap<String, String>();
                params.put("API","order");
                params.put("id",uid);
                return params;
            }
        };

        AppController.getInstance(Employee_business_invoice.this).addToReqQueue(stringRequest);
    }
}
