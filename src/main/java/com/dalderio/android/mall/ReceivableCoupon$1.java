/*
 * Supplies the Parcelable creator for ReceivableCoupon: createFromParcel rebuilds one coupon
 * through its Parcel constructor, and newArray allocates an empty array of the requested size.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

final class ReceivableCoupon$1 implements Parcelable.Creator<ReceivableCoupon> {

    @Override
    public ReceivableCoupon createFromParcel(Parcel source) {
        return createCoupon(source);
    }

    @Override
    public ReceivableCoupon[] newArray(int size) {
        return createCouponArray(size);
    }

    public ReceivableCoupon createCoupon(Parcel in) {
        return new ReceivableCoupon(in);
    }

    public ReceivableCoupon[] createCouponArray(int size) {
        return new ReceivableCoupon[size];
    }
}
