/*
 * Produces MallDiscount objects and arrays for Parcel reads, routing the untyped Creator methods
 * to typed helpers. createMallDiscount calls the protected Parcel constructor, which turns -1 back
 * into null enums.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MallDiscountCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createMallDiscount(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newMallDiscountArray(size);
    }

    public MallDiscount createMallDiscount(Parcel source) {
        return new MallDiscount(source);
    }

    public MallDiscount[] newMallDiscountArray(int size) {
        return new MallDiscount[size];
    }
}
