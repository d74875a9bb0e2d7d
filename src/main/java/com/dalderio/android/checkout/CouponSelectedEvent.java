/*
 * Carries a selected Coupon in a single public field for event delivery.
 */
package com.dalderio.android.checkout;

import com.dalderio.android.order.data.Coupon;

public class CouponSelectedEvent {
    public Coupon coupon;

    public CouponSelectedEvent(Coupon coupon) {
        this.coupon = coupon;
    }
}
