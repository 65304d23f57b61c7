package in.telvanix.telvanix_freeversion.Employee;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import in.telvanix.telvanix_freeversion.Adapter.Employee_Business_invoicePayout_adapter;
import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.R;

/**
 * The employee twin of InvoicePayout: one month's orders of the employee's book (the month of the
 * "Month" preferences that the month list wrote), pull to refresh; a row opens the order's lines.
 */
public class Employee_Business_InvoicePayout extends AppCompatActivity {

    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Order_No = new ArrayList<>();
    ArrayList<String> Item_count = new ArrayList<>();
    ArrayList<String> Total_Amunt = new ArrayList<>();
    ArrayList<String> Date_Amunt = new ArrayList<>();

    RecyclerView invoice_rec;
    TextView month_namee;
    String uid;
    String mon, yer, name;
    ImageView payout_back;
    SwipeRefreshLayout pullToRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_payout);

        month_namee = (TextView) findViewById(R.id.month_namee);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);

        SharedPreferences prf = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = prf.getString("user_id", "N/A");

        SharedPreferences prfer = getSharedPreferences("Month", MODE_PRIVATE);
        mon = prfer.getString("Month_name", "N/A");
        yer = prfer.getString("Month_year", "N/A");
        name = prfer.getString("Month_Month", "N/A");
        month_namee.setText(name + "-" + yer + " " + title());

        invoice_rec = (RecyclerView) findViewById(R.id.invoice_rec);
        payout_back = (ImageView) findViewById(R.id.payout_back);
        payout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                invoice_rec.setVisibility(View.GONE);
                ID.clear();
                Order_No.clear();
                Item_count.clear();
                Total_Amunt.clear();
                Date_Amunt.clear();
                pullToRefresh.setColorSchemeResources(R.color.orange, R.color.greenlight, R.color.green);
                loaddata();
            }
        });
        loaddata();
    }

    String title() {
        return "Orders";
    }

    /** The month's orders: orders_for_given_month.php, as the retailer's twin. */
    String url() {
        return Const.Invo_month;
    }

    RecyclerView.Adapter adapter() {
        return new Employee_Business_invoicePayout_adapter(ID, Order_No, Item_count, Total_Amunt, Date_Amunt);
    }

    private void loaddata() {

        Const.showProgress(Employee_Business_InvoicePayout.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        invoice_rec.setVisibility(View.VISIBLE);
                        try {
                            pullToRefresh.setRefreshing(false);
                        } catch (Exception e) {

                        }
                        Const.dismisProgress();
                        Log.i("invoice_pay", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean state = object.optBoolean("error");
                            if (!state) {
                                JSONArray array_status = object.getJSONArray("order_details");
                                for (int i = 0; i < array_status.length(); i++) {
                                    JSONObject object1 = array_status.optJSONObject(i);

                                    ID.add(object1.optString("id"));
                                    Order_No.add(object1.optString("id"));
                                    Item_count.add((object1).optString("order_item_count"));
                                    Total_Amunt.add(object1.optString("total"));
                                    Date_Amunt.add(object1.optString("sale_date"));
                                }
                                if (Order_No.size() > 0) {
                                    invoice_rec.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    invoice_rec.setAdapter(adapter());
                                }
                            } else if (state) {
                                Toast.makeText(getApplicationContext(), object.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                invoice_rec.setVisibility(View.VISIBLE);
                Const.dismisProgress();
                try {
                    pullToRefresh.setRefreshing(false);
                } catch (Exception e) {

                }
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
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("API", "order");
                params.put("uid", uid);
                params.put("sale_year", yer);
                params.put("sale_month", mon);
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }
}
