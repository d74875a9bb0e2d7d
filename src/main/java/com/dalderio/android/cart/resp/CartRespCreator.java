/*
 * Serves as the Parcelable.Creator behind CartResp.CREATOR. Its two interface methods forward to
 * public build methods that call the protected Parcel constructor or allocate an array of the
 * requested length.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class CartRespCreator implements Parcelable.Creator<CartResp> {
    @Override
    public CartResp createFromParcel(Parcel source) {

        return buildFromParcel(source);
    }

    @Override
    public CartResp[] newArray(int size) {
        return buildArray(size);
    }

    public CartResp buildFromParcel(Parcel source) {
        return new CartResp(source);
    }

    public CartResp[] buildArray(int size) {
        return new CartResp[size];
    }
}
