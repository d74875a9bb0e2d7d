/*
 * Rebuilds CartDiscountResp objects for its CREATOR. Both Parcelable.Creator methods delegate to
 * public build methods, which call the protected Parcel constructor or allocate an array of the
 * given size.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class CartDiscountRespCreator implements Parcelable.Creator<CartDiscountResp> {
    @Override
    public CartDiscountResp createFromParcel(Parcel source) {

        return buildFromParcel(source);
    }

    @Override
    public CartDiscountResp[] newArray(int size) {
        return buildArray(size);
    }

    public CartDiscountResp buildFromParcel(Parcel source) {
        return new CartDiscountResp(source);
    }

    public CartDiscountResp[] buildArray(int size) {
        return new CartDiscountResp[size];
    }
}
