/*
 * Creator used as CartTotalDroppingResp.CREATOR. createFromParcel and newArray delegate to public
 * build methods, which run the protected Parcel constructor or return an array of the given size.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class CartTotalDroppingRespCreator implements Parcelable.Creator<CartTotalDroppingResp> {
    @Override
    public CartTotalDroppingResp createFromParcel(Parcel source) {

        return buildFromParcel(source);
    }

    @Override
    public CartTotalDroppingResp[] newArray(int size) {
        return buildArray(size);
    }

    public CartTotalDroppingResp buildFromParcel(Parcel source) {
        return new CartTotalDroppingResp(source);
    }

    public CartTotalDroppingResp[] buildArray(int size) {
        return new CartTotalDroppingResp[size];
    }
}
