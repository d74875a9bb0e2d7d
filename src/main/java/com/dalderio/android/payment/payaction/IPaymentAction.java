/*
 * A payment method implements one call, pay, for an order with optional extra parameters.
 */
package com.dalderio.android.payment.payaction;

import com.dalderio.android.payment.PaymentType;

import java.util.Map;

public interface IPaymentAction {
    void pay(PaymentType type, String orderNumber, Map<String, String> extras);
}
