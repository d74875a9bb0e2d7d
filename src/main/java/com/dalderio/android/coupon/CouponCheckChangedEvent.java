/*
 * Carries the coupon just checked, or null when the selection was cleared.
 */
package com.dalderio.android.coupon;

import android.support.annotation.Nullable;

import com.dalderio.android.order.data.Coupon;

/**
 * 通知选中的券发生了变化
 */
public class CouponCheckChangedEvent {
    public Coupon coupon;

    public CouponCheckChangedEvent(@Nullable Coupon coupon) {
        this.coupon = coupon;
    }
}
