/*
 * Starts the web payment screen for an order, choosing the order page when the type is WITHOUT_TAX
 * and the tax page otherwise, with both tagged as the LIANLIAN payment.
 */
package com.dalderio.android.payment;

import android.app.Activity;

import java.util.Map;

public class LianLianPaymentAction implements IPaymentAction {
    private Activity activity;

    public LianLianPaymentAction(Activity activity) {
        this.activity = activity;
    }

    @Override public void pay(PaymentType paymentType, String orderId, Map<String, String> extras) {
        // equals is called on the constant, so a null paymentType goes to the tax branch instead
        // of throwing.
        if (PaymentType.WITHOUT_TAX.equals(paymentType)) {
            WebPayActivity.start(activity,
                    "https://m.shop.example/#lianlian/" + orderId + "/order",
                    PaymentManager.SupportedPayment.LIANLIAN, paymentType, orderId, extras);
        } else {
            WebPayActivity.start(activity,
                    "https://m.shop.example/#lianlian/" + orderId + "/tax",
                    PaymentManager.SupportedPayment.LIANLIAN, paymentType, orderId, extras);
        }
    }
}
