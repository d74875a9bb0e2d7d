package com.dalderio.android.helper;

/**
 * What the Alipay SDK answered for an order: its raw result text (null when no payment was made),
 * which com.alipay.sdk.Result reads.
 */
public class AlipayHelper$AlipayResult {
    public final String orderId;
    public final String payResult;

    AlipayHelper$AlipayResult(String orderId, String payResult) {
        this.orderId = orderId;
        this.payResult = payResult;
    }
}
