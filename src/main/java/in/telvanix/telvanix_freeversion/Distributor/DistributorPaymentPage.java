/*
 * Checkout screen that takes payment for a cart whose total and item count were stored earlier in
 * the "Value_info" preferences. onCreate reads those values and the user's id, email, mobile and
 * role from "Regiter_id". It then shows the total with a 2.5% charge added, and precomputes the
 * Razorpay amount in paise and a timestamp. The first radio button leads to a manual payment form;
 * its UTR and paid amount are posted through Volley to one of two checkout endpoints, chosen by
 * role, and a reply without an error opens the place screen. The Razorpay radio button leads to
 * startPayment, whose outcome arrives in onPaymentSuccess, which stores the payment details and
 * opens the success screen, or in onPaymentError, which opens the failure screen.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import in.telvanix.telvanix_freeversion.AppController;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.PayementSucess;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.UnSuceessPayment;
import in.telvanix.telvanix_freeversion.place;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implementing PaymentResultListener lets Razorpay Checkout report the result of co.open back to
 * this activity's onPaymentSuccess and onPaymentError.
 */
public class DistributorPaymentPage extends AppCompatActivity implements PaymentResultListener {

    String online_pay,user_email,user_mobile,user_role;
    TextView total_confirm;
    TextView final_total;
    Button button2,paysecurly;
    TextView total_charges,checkback_bal,advance_total,advance_tex;
    EditText utr_no;
    /**
     * Total holds the cart total string read from preferences and is what both checkout requests
     * send. Count is the item quantity and Utr the bank reference typed by the user. date is the
     * timestamp used in the Razorpay description, and Payment_Total is the online amount, filled
     * only when the Razorpay radio button is clicked.
     */
    String Utr,Total,Totall,Count,Data,date,COD,Finaltotal,Payment_Total;
    ImageView back_button;
    Context context;
    EditText amount_paid;
    RadioGroup radioGroup ;
    String uid;
    int count=0;
    RelativeLayout cod_amount_relative,online_pay_amount_relative;
    /**
     * charges is 2.5 percent of the total and grandTotal is the total plus that charge, both as
     * float.
     */
    float charges,grandTotal,online_floot_paise;
    String selectedType= "";
    TextView online_payment_amount_pay_text,payment_amount_text;
    LinearLayout select_mode;
    CardView text,text1;
    /**
     * amountInPaise is the whole-rupee online amount times 100, the unit Razorpay takes for INR.
     */
    int onlinePayAmount,amountInPaise;
    String num = "100";

    //image url
    String image_rozo = Const.BASE_PATH_APP_ADMIN + "assets/images/logo.png";
    //tag
    private static final String TAG = DistributorPaymentPage.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_distributor_payment_page);
        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        context = this;
        setSupportActionBar(toolbar);

        RadioButton radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        final RadioButton razorpayPayment = (RadioButton) findViewById(R.id.radioButton3);
        utr_no =  (EditText)findViewById(R.id.utr_no);
        text =  (CardView) findViewById(R.id.text);
        select_mode =  (LinearLayout)findViewById(R.id.select_mode);
        back_button =  (ImageView)findViewById(R.id.back_button);
        // The back icon starts ProductDetailsShow without finishing this activity, unlike
        // onBackPressed, which also finishes it.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),ProductDetailsShow.class));
            }
        });
        total_confirm =  (TextView) findViewById(R.id.total_confirm);
        final_total =  (TextView) findViewById(R.id.final_total);
        paysecurly =  (Button) findViewById(R.id.paysecurly);
        total_charges =  (TextView) findViewById(R.id.total_charges);
        online_pay_amount_relative = (RelativeLayout) findViewById(R.id.online_pay_amount_relative);
        cod_amount_relative = (RelativeLayout) findViewById(R.id.cod_amount_relative);
        online_payment_amount_pay_text = (TextView) findViewById(R.id.online_payment_amount_pay_text);
        payment_amount_text = (TextView) findViewById(R.id.payment_amount_text);
        amount_paid =  (EditText) findViewById(R.id.paid_amount);
        // The "Regiter_id" preferences hold the logged-in user; a single space or "N/A" is
        // returned when a key is absent.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Regiter_id",MODE_PRIVATE);
        user_mobile = sharedPreferences.getString("user_mobile", " ");
        user_email = sharedPreferences.getString("user_email", " ");
        user_role = sharedPreferences.getString("user_role", "N/A");


        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("Value_info",MODE_PRIVATE);
        // Total must be a number string: with the default " " the Float.parseFloat below throws
        // NumberFormatException and onCreate fails.
        Total = sharedPref.getString("counting", " ");
        Count = sharedPref.getString("counting1", "N/A");
        // The field is still empty at this point; the submit handler reads it again before any
        // request uses it.
        Utr = utr_no.getText().toString();

        float total_online = Float.parseFloat(Total);
        // Worked example: Total "400" gives charges 400 * 2.5 / 100 = 10.0 and grandTotal 410.0.
        charges = (float) ((total_online*2.5)/100);
        total_confirm.setText(Total);
        total_charges.setText(String.valueOf(charges));
        grandTotal = Float.parseFloat(Total) + charges;
        // new BigDecimal(float) takes the float's exact binary value and rounds it to a whole
        // number with HALF_UP. For Total "999", charges is about 24.975 and grandTotal about
        // 1023.975, so the displayed final total is 1024. intValueExact throws ArithmeticException
        // only if the rounded value is outside int range.
        BigDecimal roundoff = new BigDecimal(grandTotal).setScale(0, RoundingMode.HALF_UP);
        int finalgrand_total =  roundoff.intValueExact();
        Log.d("check_interger",String.valueOf(finalgrand_total));
        final_total.setText(String.valueOf(finalgrand_total));
        Log.d("check_float",String.valueOf(charges));







        // The online payment amount shown is Total itself, without the 2.5% charge. It is later
        // parsed with Integer.parseInt, so a Total with a decimal part such as "400.50" throws
        // NumberFormatException in onCreate.
        online_payment_amount_pay_text.setText(Total);
        online_floot_paise = Float.parseFloat(Total)*100;


        payment_amount_text.setText(String.valueOf(Total));

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        SharedPreferences shared_user_id = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = (shared_user_id.getString("user_id", "N/A"));


        // Razorpay checkout starts only when the network check passes and the Razorpay radio
        // button is checked; otherwise a toast names the failed condition.
        paysecurly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //checking for network
                if (Const.CheckInternetConnection(context)) {
                    if(razorpayPayment.isChecked()) {
                        startPayment();

                    } else {
                        Toast.makeText(getApplicationContext(),"Please Select Payment Mode", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });


        button2= (Button) findViewById(R.id.confermpage_button);

        //remember the selected payment type when the first radio button is checked
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton1:
                        selectedType = String.valueOf(1);
                        break;

                    default:
                        break;
                }
            }
        });


        // Switching to Razorpay hides the manual-payment card and amount text that the first radio
        // button shows. It also captures the online amount so that onPaymentSuccess can store it.
        razorpayPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cod_amount_relative.setVisibility(View.GONE);
                online_pay_amount_relative.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                payment_amount_text.setVisibility(View.GONE);
                Payment_Total = online_payment_amount_pay_text.getText().toString();
                Log.d("check_total_amount",Payment_Total);
            }
        });

        // getting amount from the text view and converting string to int
        onlinePayAmount = Integer.parseInt(online_payment_amount_pay_text.getText().toString());

        //convert the amount in rupees to paise for RazorPay
        amountInPaise = onlinePayAmount * 100;
        // For Total "400", the amount later sent to Razorpay is 400 * 100 = 40000 paise.
        Log.d("check_amount_pay",String.valueOf(amountInPaise));


        // The pattern yields a two-digit year, month and day, a slash, then hours, minutes and
        // seconds on the 24-hour clock. It is taken once when the screen is created, so every
        // Razorpay attempt from this screen carries the same timestamp.
        date = new SimpleDateFormat("yyMMdd/HHmmss").format(Calendar.getInstance().getTime());
        Log.d("check_date",String.valueOf(date));

        // The manual-payment radio shows the amount entry area and copies the displayed totals
        // into fields. It also restores the card and amount text that the Razorpay click hides.
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cod_amount_relative.setVisibility(View.VISIBLE);
                online_pay_amount_relative.setVisibility(View.GONE);

                Data = final_total.getText().toString();
                Totall = total_confirm.getText().toString();
                COD = total_charges.getText().toString();
                Utr = utr_no.getText().toString();
                if(text.getVisibility() == View.GONE) {
                    text.setVisibility(View.VISIBLE);
                    payment_amount_text.setVisibility(View.VISIBLE);
                }
            }
        });

        // Submitting a manual payment needs network, the first radio button checked, and both UTR
        // and paid amount filled.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //checking for network
                if (Const.CheckInternetConnection(context)) {
                    if(radioButton1.isChecked()) {
                        if(utr_no.getText().toString().equalsIgnoreCase("")
                                || amount_paid.getText().toString().equalsIgnoreCase("")) {
                            // Only one field is marked at a time. With both fields empty only UTR
                            // gets an error, and the amount error appears on a later tap once UTR
                            // is filled.
                            if(utr_no.getText().toString().equalsIgnoreCase("")) {
                                utr_no.setError("Enter UTR No.");
                            } else if(amount_paid.getText().toString().equalsIgnoreCase("")) {
                                amount_paid.setError("Enter Paid Amount");

                            }

                        } else {
                            Utr = utr_no.getText().toString();
                            // The role comparison ignores case, so "Customer" also goes to the
                            // customer endpoint; every other role, including the "N/A" default,
                            // uses data().
                            if (user_role.equalsIgnoreCase("customer")) {
                                customer_data();
                            } else {
                                data();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),"Please Select Payment Mode", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });




    }

    /**
     * Posts the manual payment to the customer checkout endpoint with the same parameters as
     * data(); only the URL differs. The progress indicator opened here is dismissed in both the
     * success and the error listener.
     */
    private void customer_data() {
        //main data that is hitten to the server
        Const.showProgress(DistributorPaymentPage.this);
        StringRequest login = new StringRequest(Request.Method.POST, Const.cust_checkOut, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("checkoutApi", response);
                try {
                    Log.i("check", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean error = jsonObject.optBoolean("error");
                    // optBoolean returns false when "error" is missing, so such a reply counts as
                    // success and opens the place screen.
                    if (!error) {
                        Intent i = new Intent(getApplicationContext(), place.class);
                        startActivity(i);
                        } else if(error) {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("error_msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A JSONException from a body that is not a JSON object lands here and shows
                    // the parsing toast.
                    Log.e(TAG, "Exception in customer checkout response", e);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // The error type picks the toast text; an error of none of these types closes the
                // progress indicator and shows no message.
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
            //passing data to the server
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body, so amount_paid is read at send
                // time and Utr holds the value set just before this method was called. subtotal
                // and total both carry the raw cart Total, not the rounded total with charges, and
                // radio is always "0".
                Map<String, String> parrms = new HashMap<String, String>();
                Log.d("check_sub1","uid value_sub: "+Totall);
                parrms.put("id", uid);
                parrms.put("subtotal", Total);
                parrms.put("tquantity", Count);
                parrms.put("cod", amount_paid.getText().toString());
                parrms.put("radio","0");
                parrms.put("total",Total);
                parrms.put("utr",Utr);

                return parrms;
            }
        };

        int socketTimeout = 0;
        // DefaultRetryPolicy gets a zero initial timeout, one retry and a backoff multiplier of 1,
        // replacing Volley's default policy for this request.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        login.setRetryPolicy(policy);

        // The request is handed to the queue kept by AppController; the listeners above run later,
        // when the reply or error arrives.
        AppController.getInstance(getApplicationContext()).addToReqQueue(login);
    }

    //payment view Start

    public void startPayment() {

        // Opens Razorpay's checkout with the amount precomputed in onCreate; the result comes back
        // through the PaymentResultListener callbacks, not through this method.
        final Checkout co = new Checkout();


        try {
            JSONObject options = new JSONObject();
            options.put("name", "Telvanix");
            // The description joins the creation timestamp and the user id in the layout
            // "yyMMdd/HHmmss/ uid".
            options.put("description", date+"/ "+uid);

            options.put("image", image_rozo);
            options.put("currency", "INR");
            // The amount is in paise. Email and contact are prefilled from the stored user
            // details, which are a single space when those keys were missing.
            options.put("amount", String.valueOf(amountInPaise));


            JSONObject preFill = new JSONObject();
            preFill.put("email", user_email);
            preFill.put("contact", user_mobile);


            options.put("prefill", preFill);

            co.open(this, options);
        } catch (Exception e) {
            // An exception from building the options or from open is shown as a toast, and nothing
            // else happens here.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }




    }

    @Override
    public void onPaymentSuccess(String s) {
        // s is the payment id Razorpay returns for a successful payment.
        try {
        Toast.makeText(this, "Payment Successful: " + s, Toast.LENGTH_SHORT).show();

            // Saves the payment details to the "Payment_id" preferences before opening
            // PayementSucess. Each commit writes the pending edits synchronously, and user_total
            // and sub_total both get Payment_Total.
            SharedPreferences shared_payment=getApplicationContext().getSharedPreferences("Payment_id", MODE_PRIVATE);
            SharedPreferences.Editor editor_payment=shared_payment.edit();

            editor_payment.putString("user_email",user_email).commit();
            editor_payment.putString("user_mobile",user_mobile).commit();
            editor_payment.putString("user_total",Payment_Total).commit();
            editor_payment.putString("payment_id",s).commit();
            editor_payment.putString("user_id",uid).commit();
            editor_payment.putString("qty",Count).commit();
            editor_payment.putString("sub_total",Payment_Total).commit();
            Log.d("check_values",user_email+"  "+user_mobile+"  "+Payment_Total+"  "+s+"  "+uid+"  "+Count+" ");

            startActivity(new Intent(getApplicationContext(),PayementSucess.class));
            Log.d("payment_sucess",s);

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Shows the Razorpay error code and message, then opens UnSuceessPayment; nothing is
        // stored.
        try {
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_LONG).show();
            startActivity(new Intent(getApplicationContext(),UnSuceessPayment.class));
            Log.d("payment_failed",s);


        } catch (Exception e) {
        }
    }
    //payment view End

    private void data() {

        //main data that is hitten to the server
        Const.showProgress(DistributorPaymentPage.this);
        // Posts the manual payment for non-customer roles to checkoutAPI. The request, parameters,
        // listeners and retry setup match customer_data.
        StringRequest login = new StringRequest(Request.Method.POST, Const.checkoutAPI, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.i("checkoutApi", response);
                try {
                    Log.i("check", response);
                    JSONObject jsonObject = new JSONObject(response);
                    boolean error = jsonObject.optBoolean("error");
                    if (!error) {
                        Intent i = new Intent(getApplicationContext(), place.class);
                        startActivity(i);
                    } else if (error) {
                        Toast.makeText(getApplicationContext(), jsonObject.optString("error_msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception in checkout response", e);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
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
            //passing data to the server
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parrms = new HashMap<String, String>();

                parrms.put("id", uid);
                parrms.put("subtotal", Total);
                parrms.put("tquantity", Count);
                // cod carries the amount typed by the user, read when Volley builds the body.
                parrms.put("cod", amount_paid.getText().toString());
                parrms.put("radio", "0");
                parrms.put("total",Total);
                parrms.put("utr",Utr);

                return parrms;
            }
        };

        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        login.setRetryPolicy(policy);

        AppController.getInstance(getApplicationContext()).addToReqQueue(login);
    }


    @Override
    public void onBackPressed() {
        // Back returns to ProductDetailsShow with a slide animation and finishes this activity, so
        // this screen leaves the back stack.
        Intent intent = new Intent(getApplicationContext(),ProductDetailsShow.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
        finish();

    }
}
