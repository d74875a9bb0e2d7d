/*
 * Acts as the Parcelable.Creator for OrderResp.CREATOR. It forwards to build methods that call the
 * protected Parcel constructor or create an array of the requested length.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderRespCreator implements Parcelable.Creator<OrderResp> {
    @Override
    public OrderResp createFromParcel(Parcel source) {

        return buildFromParcel(source);
    }

    @Override
    public OrderResp[] newArray(int size) {
        return buildArray(size);
    }

    public OrderResp buildFromParcel(Parcel source) {
        return new OrderResp(source);
    }

    public OrderResp[] buildArray(int size) {
        return new OrderResp[size];
    }
}
