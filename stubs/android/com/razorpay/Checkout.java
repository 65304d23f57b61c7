package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for the Razorpay checkout, a payment service that is not rebuilt here. It takes no
 * payment: open() always answers unpaid, by calling the activity's onPaymentError on the main
 * thread.
 */
public class Checkout {

    public void open(final Activity activity, JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(0, "Online payment is not available");
            }
        });
    }
}
