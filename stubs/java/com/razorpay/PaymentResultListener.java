package com.razorpay;

/**
 * Stand-in for the payment service: how a checkout reports its outcome to the activity.
 */
public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
