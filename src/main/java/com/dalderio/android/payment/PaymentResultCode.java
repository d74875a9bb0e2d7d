/*
 * Has no members, and the private constructor prevents instances.
 */
package com.dalderio.android.payment;

public final class PaymentResultCode {
    private PaymentResultCode() {}
}
