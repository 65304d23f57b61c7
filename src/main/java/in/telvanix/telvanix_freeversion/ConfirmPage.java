/*
 * Runs the order confirmation screen: it reads the order subtotal from preferences, adds a 2.5%
 * cash-on-delivery charge, and offers either cash on delivery (radioButton1) or online payment
 * (radioButton3). Choosing cash on delivery copies the shown subtotal, charge and total into
 * fields that a Volley POST later sends, to a customer or a general checkout endpoint depending on
 * the stored role; a success reply opens the place screen. Choosing online payment opens Razorpay
 * Checkout for the plain subtotal in paise. As the PaymentResultListener, the activity then stores
 * the payment details and opens a success or failure screen. The radio button clicks must come
 * before the submit buttons, which read what those clicks stored.
 */
package in.telvanix.telvanix_freeversion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfirmPage extends AppCompatActivity implements PaymentResultListener {

    RadioGroup radioGroup;
    Button button2;
    int count = 0;
    /**
     * Totall, COD and Data are set only by the cash-on-delivery click and are sent as subtotal,
     * cod and total. selectedType stays empty until radioButton1 is checked.
     */
    String uid, Total, selectedType="", Count, Totall, COD, Data, Finaltotal;
    String user_mobile, user_email,user_role;
    Context context;
    ImageView go_to;
    TextView total_confirm, final_total, total_charges, advance_total, advance_tex, payment_amount_text,online_payment_amount_pay_text;
    String online_payment_amount_pay,r;
    CardView text, text1;
    RelativeLayout online_pay_amount_relative,cod_amount_relative;
    Button paysecurly;
    LinearLayout select_mode;
    /**
     * Set by the online-payment click and saved as both total and subtotal after a successful
     * payment.
     */
    String Payment_Total;


    private static final String TAG = ConfirmPage.class.getSimpleName();

    String date;
    TextView checkback_bal;
    float online_floot_paise;



    String num;
    {
        num = "100";
    }

    String image_rozo = Const.BASE_PATH_APP_ADMIN + "assets/images/logo.png";
    /**
     * am is the whole-rupee subtotal times 100, i.e. the amount in paise passed to Razorpay.
     */
    int num1,am;
    /**
     * aFloat holds the COD charge and aFloat1 the total with charge; both stay 0 when the stored
     * subtotal cannot be parsed.
     */
    float aFloat, aFloat1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_page);

        context = this;

        final RadioButton button5 = (RadioButton) findViewById(R.id.radioButton1);

        final RadioButton button6 = (RadioButton) findViewById(R.id.radioButton3);

        text = (CardView) findViewById(R.id.text);
        select_mode = (LinearLayout) findViewById(R.id.select_mode);

        go_to = (ImageView) findViewById(R.id.go_to);
        total_confirm = (TextView) findViewById(R.id.total_confirm);
        final_total = (TextView) findViewById(R.id.final_total);
        paysecurly = (Button) findViewById(R.id.paysecurly);
        total_charges = (TextView) findViewById(R.id.total_charges);
        online_pay_amount_relative = (RelativeLayout) findViewById(R.id.online_pay_amount_relative);
        cod_amount_relative = (RelativeLayout) findViewById(R.id.cod_amount_relative);
        online_payment_amount_pay_text = (TextView) findViewById(R.id.online_payment_amount_pay_text);
        payment_amount_text = (TextView) findViewById(R.id.payment_amount_text);

        // Mobile and email default to a single space and the role to "N/A", so a missing role
        // takes the non-customer checkout path.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE);
        user_mobile = sharedPreferences.getString("user_mobile", " ");
        user_email = sharedPreferences.getString("user_email", " ");
        user_role = sharedPreferences.getString("user_role", "N/A");
        // Item count for the order, sent as tquantity.
        Count = getSharedPreferences("Counting", MODE_PRIVATE).getString("counting", "N/A");

        go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);

            }
        });
        // The subtotal is read from the "Address" key of "Value_info". Its default of a single
        // space does not parse, so the parses below fail and their catches leave the charge at 0
        // and total_confirm with its layout text.
        Total = getApplicationContext().getSharedPreferences("Value_info", MODE_PRIVATE).getString("Address", " ");
        float COD_charges;
        try {
            // The charge is 2.5% of the subtotal; for example, 1000 gives 25.0 and 999 gives
            // 24.975.
            COD_charges = (float) (Float.parseFloat(Total) * 2.5 / 100.0);

            aFloat = COD_charges;
            total_confirm.setText(Total);
        } catch (NumberFormatException e) {
        }
        int p = 0;
        try {

            // Rounds half up to whole rupees, so 24.975 becomes 25. new BigDecimal(float) takes
            // the float's exact binary value, so a value stored just under .5 rounds down.
            // intValueExact throws if the result does not fit in an int, and the catch then leaves
            // the label untouched.
            p = new BigDecimal(aFloat)
                    .setScale(0, RoundingMode.HALF_UP)
                    .intValueExact();


            total_charges.setText(String.valueOf(p));
        } catch (Exception e) {
        }

        try {

            // Adds the unrounded charge; for 999 this gives 1023.975, which the next line rounds
            // half up to 1024.
            aFloat1 = Float.parseFloat(Total) + aFloat;

        } catch (Exception e) {
        }

        int tp = new BigDecimal(aFloat1).setScale(0, RoundingMode.HALF_UP).intValueExact();

        try {
            final_total.setText(String.valueOf(tp));
        } catch (Exception e) {
        }
        try {
            // The online panel shows the plain subtotal, with no COD charge.
            online_payment_amount_pay_text.setText(Total);
        } catch (Exception e) {
        }
        try {
            // Subtotal in paise, e.g. 1000 becomes 100000.
            online_floot_paise = Float.parseFloat(Total) * 100;
        } catch (Exception e) {
        }


        try {
            payment_amount_text.setText(String.valueOf(Integer.parseInt(String.valueOf(tp))));
        } catch (Exception e) {
        }


        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        uid = getSharedPreferences("Regiter_id", MODE_PRIVATE).getString("user_id", "N/A");
        // Online payment needs a connection and radioButton3 checked before Razorpay opens.
        paysecurly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.CheckInternetConnection(context)) {
                    if (button6.isChecked()) {

                        startPayment();

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Payment Mode", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });
        button2 = (Button) findViewById(R.id.confermpage_button);
        // Only radioButton1 sets selectedType, to "1". Switching to another button does not clear
        // it, and it is sent as the "radio" parameter.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButton1) {
                    selectedType = String.valueOf(1);
                }

            }
        });

        // Switches to the online view and captures Payment_Total from the online label, which
        // holds the subtotal.
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cod_amount_relative.setVisibility(View.GONE);
                online_pay_amount_relative.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                payment_amount_text.setVisibility(View.GONE);
                Payment_Total = online_payment_amount_pay_text.getText().toString();
                Log.d("check_total_amount", Payment_Total);
            }
        });

        // Integer.parseInt needs the label to hold a whole number, so the subtotal must be an
        // integer string; "1000" gives am = 100000 paise.
        num1 = Integer.parseInt(online_payment_amount_pay_text.getText().toString());
        am = num1 * 100;
        Log.d("check_amount_pay", String.valueOf(am));
        // This timestamp, in yyMMdd/HHmmss form, is joined with the user id to make the payment
        // description.
        date = new SimpleDateFormat("yyMMdd/HHmmss").format(Calendar.getInstance().getTime());
        Log.d("check_date", String.valueOf(date));

        // Switches to the COD view and snapshots the total, subtotal and charge texts into Data,
        // Totall and COD for the checkout request. It also re-shows the card and total that the
        // online choice hid.
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cod_amount_relative.setVisibility(View.VISIBLE);
                online_pay_amount_relative.setVisibility(View.GONE);
                Data = final_total.getText().toString();
                Totall = total_confirm.getText().toString();
                COD = total_charges.getText().toString();
                if (text.getVisibility() == View.GONE) {
                    text.setVisibility(View.VISIBLE);
                    payment_amount_text.setVisibility(View.VISIBLE);
                }
            }
        });
        // Placing a COD order needs a connection and radioButton1 checked. The role "customer"
        // (any case) uses customer_data; any other role, including the "N/A" default, uses data.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    if (button5.isChecked()) {
                        if(user_role.equalsIgnoreCase("customer")){
                            customer_data();
                        }else{
                            data();

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Payment Mode", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Posts the COD order to Const.cust_checkOut with the values stored by the COD click; the
     * progress shown here is dismissed in both listeners. A missing or false "error" flag opens
     * place, and true shows error_msg. A body that is not JSON is ignored and leaves the user on
     * this screen.
     */
    private void customer_data() {
        Const.showProgress(this);
        StringRequest checkout = new StringRequest(Request.Method.POST, Const.cust_checkOut,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("checkoutApi", response);

                        try {
                            Log.i("check", response);
                            JSONObject jsonObject = new JSONObject(response);
                            boolean error = jsonObject.optBoolean("error");
                            if (!error) {
                                Intent intent = new Intent(ConfirmPage.this, place.class);
                                startActivity(intent);
                            } else if (error) {
                                String USER_MOBILE = jsonObject.optString("error_msg");
                                Toast.makeText(getApplicationContext(), USER_MOBILE, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // JSON error
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Error types are tested in order and the first match picks the toast; an error of
                // any other type only dismisses the progress.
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
                HashMap<String, String> param = new HashMap<>();
                param.put("id", uid);
                param.put("subtotal", Totall);
                param.put("tquantity", Count);
                param.put("cod", COD);
                param.put("radio", selectedType);
                param.put("total", Data);
                param.put("utr", "NA");

                return param;
            }

        };

        checkout.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide request queue held by AppController.
        AppController.getInstance(getApplicationContext()).addToReqQueue(checkout);
    }

    /**
     * Sends the amount as a paise string in INR, prefills the stored email and mobile, and
     * describes the payment by timestamp and user id. co.open shows Razorpay's checkout, and its
     * outcome arrives through onPaymentSuccess or onPaymentError because this activity is the
     * listener. Any exception while building the options or opening checkout shows its message in
     * a toast.
     */
    public void startPayment() {
        final Checkout co = new Checkout();
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Telvanix");
            options.put("description", date + "/ " + uid);
            options.put("image", image_rozo);
            options.put("currency", "INR");
            options.put("amount", String.valueOf(am));

            JSONObject preFill = new JSONObject();
            preFill.put("email", user_email);
            preFill.put("contact", user_mobile);

            options.put("prefill", preFill);

            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            Toast.makeText(this, "Payment Successful: " + s, Toast.LENGTH_SHORT).show();

            SharedPreferences preferences = getApplicationContext().getSharedPreferences("Payment_id", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("user_email", user_email).commit();
            editor.putString("user_mobile", user_mobile).commit();
            editor.putString("user_total", Payment_Total).commit();
            editor.putString("payment_id", s).commit();
            editor.putString("user_id", uid).commit();
            editor.putString("qty", Count).commit();
            editor.putString("sub_total", Payment_Total).commit();


            Intent intent = new Intent(getApplicationContext(), PayementSucess.class);
            startActivity(intent);

            Log.d("payment_sucess", s);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int errorCode, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + errorCode + " " + response, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), UnSucess.class);
            startActivity(intent);
            Log.d("payment_failed", response);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }

    }


    /**
     * Same request and handling as customer_data but posted to Const.checkoutAPI, used for every
     * non-customer role.
     */
    private void data() {
        Const.showProgress(this);
        StringRequest checkout = new StringRequest(Request.Method.POST, Const.checkoutAPI,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("checkoutApi", response);

                        try {
                            Log.i("check", response);
                            JSONObject jsonObject = new JSONObject(response);
                            boolean error = jsonObject.optBoolean("error");
                            if (!error) {
                                Intent intent = new Intent(ConfirmPage.this, place.class);
                                startActivity(intent);
                            } else if (error) {
                                String USER_MOBILE = jsonObject.optString("error_msg");
                                Toast.makeText(getApplicationContext(), USER_MOBILE, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // JSON error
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
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<>();
                param.put("id", uid);
                param.put("subtotal", Totall);
                param.put("tquantity", Count);
                param.put("cod", COD);
                param.put("radio", selectedType);
                param.put("total", Data);
                param.put("utr", "NA");

                return param;
            }

        };

        checkout.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance(getApplicationContext()).addToReqQueue(checkout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }

}
