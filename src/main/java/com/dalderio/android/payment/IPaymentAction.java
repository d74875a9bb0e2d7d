/*
 * Starts a payment of a given type for an order, with extra arguments.
 */
package com.dalderio.android.payment;

import java.util.Map;

public interface IPaymentAction {

    void pay(PaymentType type, String orderId, Map<String, String> args);
}
