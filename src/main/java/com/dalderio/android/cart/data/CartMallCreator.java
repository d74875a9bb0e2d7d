/*
 * Builds CartMall objects and arrays when parcels are read, passing the untyped Creator methods to
 * typed helpers that call the protected CartMall Parcel constructor.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CartMallCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createCartMall(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCartMallArray(size);
    }

    public CartMall createCartMall(Parcel source) {
        return new CartMall(source);
    }

    public CartMall[] newCartMallArray(int size) {
        return new CartMall[size];
    }
}
