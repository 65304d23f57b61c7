package com.razorpay;

/**
 * Stand-in for the payment result callback of the Razorpay checkout, a payment service that is
 * not rebuilt here.
 */
public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
