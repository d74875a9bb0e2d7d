/*
 * Supplies DiscountMall instances and arrays to the Parcelable system. createFromParcel and
 * newArray pass straight to typed helpers, and the first helper calls the protected DiscountMall
 * Parcel constructor.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscountMallCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createDiscountMall(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newDiscountMallArray(size);
    }

    public DiscountMall createDiscountMall(Parcel source) {
        return new DiscountMall(source);
    }

    public DiscountMall[] newDiscountMallArray(int size) {
        return new DiscountMall[size];
    }
}
