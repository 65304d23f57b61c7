/*
 * Confirms a completed online payment. On open it plays the check animation, resets the cart
 * counter and posts the checkout to the server. onCreate reads the user id and role from the
 * Regiter_id preferences and the payment values from Payment_id; each request's getParams reads
 * these fields later. The role picks the call: customer_data posts to cust_checkout_online for
 * customers, and data posts to checkout_online for any other role. Each of these shows a toast
 * only on failure. data1 and customer_data1 post to the same endpoints, but on success they reset
 * the counter and open Dashboard.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import in.telvanix.telvanix_freeversion.Distributor.DistributorDashboard;

public class PayementSucess extends AppCompatActivity {

    Button cont,view_orders,con;
    /**
     * Posts the delayed rating prompt. It is created in onCreate on the main thread, so its
     * Runnable runs on that thread.
     */
    Handler handler;
    ImageView mImgCheck,backagain;
    Button btn_placeorder;

    /**
     * uid is sent as id in every checkout body. user_role is read once in onCreate and reused by
     * the Continue button and by Back.
     */
    String uid,user_role;


    /**
     * Payment values from the Payment_id preferences. Each is the string N/A when its key is
     * missing, and N/A is then sent to the server unchanged.
     */
    String Email,Mobile,Total,Payment_id,Qty,Sub_Total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement_sucess);

        Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The image's drawable is cast to Animatable and started, so the layout must give this
        // view an animated drawable or onCreate throws ClassCastException.
        mImgCheck = (ImageView) findViewById(R.id.imageView);
        ((Animatable) mImgCheck.getDrawable()).start();

        // A missing role reads as N/A and is handled as neither customer nor distributor.
        SharedPreferences Regiter_id = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid= Regiter_id.getString("user_id", "N/A");
        user_role= Regiter_id.getString("user_role", "N/A");

        // These preferences are read only here, so the payment values must be saved before this
        // screen starts.
        SharedPreferences payment_id = getSharedPreferences("Payment_id", Context.MODE_PRIVATE);



        Email= payment_id.getString("user_email", "N/A");
        Mobile=payment_id.getString("user_mobile", "N/A");
        Total= payment_id.getString("user_total", "N/A");
        Payment_id= payment_id.getString("payment_id", "N/A");
        Qty= payment_id.getString("qty", "N/A");
        Sub_Total= payment_id.getString("sub_total", "N/A");


        // The reset happens before any checkout response arrives, so the cart counter reads 0 even
        // if the server rejects the order. The static counter and the saved count_cart string are
        // both set to 0.
        Dashboard.notificationCountCart = 0;
        SharedPreferences s1 = getApplicationContext().getSharedPreferences("cart_counter",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed1 = s1.edit();
        ed1.putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();


        cont = (Button) findViewById(R.id.cont);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // distributor, ignoring case, goes to DistributorDashboard. Every other role,
                // including customer and N/A, goes to Dashboard.
                Intent i = new Intent(getApplicationContext() ,user_role.equalsIgnoreCase("distributor") ? DistributorDashboard.class : Dashboard.class);
                // NEW_TASK together with CLEAR_TASK starts the role's home in a cleared task, so
                // back from it does not return to this screen or to checkout.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        view_orders = (Button) findViewById(R.id.view_orders);
        view_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses NEW_TASK without CLEAR_TASK, so unlike Continue it keeps the existing task;
                // finish then removes this screen.
                Intent i = new Intent(getApplicationContext() ,order.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });

        //check user role to match data with api

        if (user_role.equalsIgnoreCase("customer")){

            // Sent from onCreate, so it is posted every time the activity is created.
            customer_data();

        }else {
            // Any role other than customer, including distributor and N/A, posts to
            // checkout_online.
            data();
        }

        handler = new Handler();
        // Runs 500 ms after it is posted, on the main thread's looper, and passes this activity to
        // AppRater.app_launched.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                AppRater.app_launched(PayementSucess.this);
            }
        }, 500);

    }


    /**
     * Posts the checkout for roles other than customer. A successful response changes nothing on
     * screen; only an error flag, an unreadable body or a Volley error shows a toast.
     */
    private void  data()
    {
        StringRequest strReq = new StringRequest( Request.Method.POST,
                Const.checkout_online, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.i("checkout_payment",response);

                try
                {
                    JSONObject object = null;
                    Log.i("check", response);

                    object = new JSONObject(response);
                    // optBoolean is false when the key is missing, so such a body counts as
                    // success and shows nothing.
                    boolean error = object.optBoolean("error");
                    if (!error)
                    {

                    }
                    else
                    {
                        if (error)
                        {
                            Toast.makeText(getApplicationContext(),object.optString("error_msg"),Toast.LENGTH_LONG).show();

                        }
                    }
                }
                catch (Exception e)
                {
                    // Any body that is not a JSON object lands here, and the user is told the
                    // order could not be confirmed.
                    Log.e("checkout_payment", "Invalid checkout response", e);
                    Toast.makeText(getApplicationContext(), "Order could not be confirmed. Please check your orders.", Toast.LENGTH_LONG).show();
                }



            }
        },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // In Volley, NoConnectionError extends NetworkError, so it is matched by
                        // this first branch. Branch order decides which message appears.
                        // ServerError shows that the order was not confirmed, and AuthFailureError
                        // shows the connection message.
                        if(error instanceof NetworkError)
                        {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if(error instanceof ServerError)
                        {
                            Toast.makeText(getApplicationContext(), "Order could not be confirmed. Please check your orders.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError)
                        {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        }

                        else if(error instanceof ParseError)
                        {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof TimeoutError)
                        {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();

                        }

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("check_payment_id", "uid value_sub: " + Payment_id);
                params.put("id",uid); //uid
                params.put("subtotal",Total);
                params.put("tquantity", Qty);
                params.put("payment_id",Payment_id);
                params.put("total",Total);
                return params;


            }
        };
        // 2 * 0 evaluates to 0, so the policy has an initial timeout of 0 ms, at most 1 retry and
        // a backoff multiplier of 1.0. The timeout stays 0 on the retry, because 0 times any
        // multiplier is 0.
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 0,1, 1.0f));
        // Queued on the app-wide Volley queue held by AppController. Volley delivers the callbacks
        // on the main thread, so the toasts can be shown directly.
        AppController.getInstance(this).addToReqQueue(strReq);
    }

    /**
     * Customer version of data, posting the same body with the same parsing and messages to
     * cust_checkout_online.
     */
    private void  customer_data()
    {
        StringRequest strReq = new StringRequest( Request.Method.POST,
                Const.cust_checkout_online, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.i("checkout_payment",response);

                try
                {
                    JSONObject object = null;
                    Log.i("check", response);

                    object = new JSONObject(response);
                    // As in data, a body without the error key counts as success.
                    boolean error = object.optBoolean("error");
                    if (!error)
                    {

                    }
                    else
                    {
                        if (error)
                        {
                            Toast.makeText(getApplicationContext(),object.optString("error_msg"),Toast.LENGTH_LONG).show();

                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("checkout_payment", "Invalid checkout response", e);
                    Toast.makeText(getApplicationContext(), "Order could not be confirmed. Please check your orders.", Toast.LENGTH_LONG).show();
                }



            }
        },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Same branch order and messages as the handler in data, so a ServerError
                        // reports the order as not confirmed.
                        if(error instanceof NetworkError)
                        {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if(error instanceof ServerError)
                        {
                            Toast.makeText(getApplicationContext(), "Order could not be confirmed. Please check your orders.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError)
                        {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        }

                        else if(error instanceof ParseError)
                        {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof TimeoutError)
                        {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();

                        }

                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("check_payment_id", "uid value_sub: " + Payment_id);
                params.put("id",uid); //uid
                params.put("subtotal",Total);
                params.put("tquantity", Qty);
                params.put("payment_id",Payment_id);
                params.put("total",Total);
                return params;


            }
        };
        // Same policy as data: 0 ms initial timeout and one retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 0,1, 1.0f));
        AppController.getInstance(this).addToReqQueue(strReq);
    }


    /**
     * Posts to checkout_online like data. A success body resets the cart counter again and opens
     * Dashboard in a new task before finishing this screen, and an error flag shows error_msg.
     */
    private void  data1()
    {
        StringRequest strReq = new StringRequest( Request.Method.POST,
                Const.checkout_online, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.i("checkoutApi", response);

                try {
                    JSONObject object = null;
                    Log.i("check", response);

                    object = new JSONObject(response);
                    boolean error = object.optBoolean("error");
                    // Only a body whose error is false or missing takes this path.
                    if (!error) {
                        Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        //below code is used to reset the count of cart items on cart page if order is complte
                        Dashboard.notificationCountCart = 0;
                        SharedPreferences s1 = getApplicationContext().getSharedPreferences("cart_counter",Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed1 = s1.edit();
                        ed1.putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();


                        // finish comes after startActivity so that this screen does not stay under
                        // Dashboard.
                        startActivity(intent);
                        finish();
                    } else {
                        if (error) {
                            Toast.makeText(getApplicationContext(), object.optString("error_msg"), Toast.LENGTH_LONG).show();

                        }
                    }
                } catch (Exception e) {

                }


            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();

                        } else if (error instanceof ServerError) {
                            // Unlike data, a ServerError here shows the general server message.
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
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("check_payment_id", "uid value_sub: " + Payment_id);
                params.put("id",uid); //uid
                params.put("subtotal",Total);
                params.put("tquantity", Qty);
                params.put("payment_id",Payment_id);

                Log.d("check_cod", "uid value_cod: " + Total);
                params.put("total",Total);
                Log.d("check_qtyyyy",Qty);

                return params;


            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 0, 1, 1.0f));
        AppController.getInstance(this).addToReqQueue(strReq);
    }

    /**
     * Customer version of data1. It posts to cust_checkout_online and takes the same success path
     * to Dashboard.
     */
    private void  customer_data1()
    {
        StringRequest strReq = new StringRequest( Request.Method.POST,
                Const.cust_checkout_online, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.i("checkoutApi", response);

                try {
                    JSONObject object = null;
                    Log.i("check", response);

                    object = new JSONObject(response);
                    boolean error = object.optBoolean("error");
                    if (!error) {
                        Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        //below code is used to reset the count of cart items on cart page if order is complte
                        Dashboard.notificationCountCart = 0;
                        SharedPreferences s1 = getApplicationContext().getSharedPreferences("cart_counter",Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed1 = s1.edit();
                        ed1.putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();


                        startActivity(intent);
                        finish();
                    } else {
                        if (error) {
                            Toast.makeText(getApplicationContext(), object.optString("error_msg"), Toast.LENGTH_LONG).show();

                        }
                    }
                } catch (Exception e) {

                }


            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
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
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("check_payment_id", "uid value_sub: " + Payment_id);
                params.put("id",uid); //uid
                params.put("subtotal",Total);
                params.put("tquantity", Qty);
                params.put("payment_id",Payment_id);
                params.put("total",Total);

                return params;


            }
        };
        // Same policy as the other requests: 0 ms initial timeout and one retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 0, 1, 1.0f));
        AppController.getInstance(this).addToReqQueue(strReq);
    }



    @Override
    public void onBackPressed() {
        // Same target as Continue, with the task cleared by the same flags. super is not called,
        // and neither is finish.
        Intent i = new Intent(getApplicationContext() ,user_role.equalsIgnoreCase("distributor") ? DistributorDashboard.class : Dashboard.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
