package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Stand-in for the payment service (not rebuilt here): no payment can be made, so every checkout
 * answers unpaid to the activity.
 */
public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    public void open(Activity activity, JSONObject options) {
        ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment not completed");
    }
}
