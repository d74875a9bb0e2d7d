/*
 * Builds Cart objects and Cart arrays for Parcel reads. The untyped createFromParcel and newArray
 * pass straight to typed helpers, and createCart calls the protected Cart Parcel constructor.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CartCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createCart(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCartArray(size);
    }

    public Cart createCart(Parcel source) {
        return new Cart(source);
    }

    public Cart[] newCartArray(int size) {
        return new Cart[size];
    }
}
