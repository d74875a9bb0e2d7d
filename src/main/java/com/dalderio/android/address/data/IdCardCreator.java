/*
 * Parcelable creator behind IdCard.CREATOR: it rebuilds cards through the protected Parcel
 * constructor.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

final class IdCardCreator implements Parcelable.Creator<IdCard> {
    @Override
    public IdCard createFromParcel(Parcel source) {
        return new IdCard(source);
    }

    @Override
    public IdCard[] newArray(int size) {
        return new IdCard[size];
    }
}
