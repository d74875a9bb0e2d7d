/*
 * Rebuilds CardInfo objects through CardInfo's protected Parcel constructor and allocates arrays
 * of them.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CardInfoCreator implements Parcelable.Creator<CardInfo> {
    @Override
    public CardInfo createFromParcel(Parcel source) {
        return new CardInfo(source);
    }

    @Override
    public CardInfo[] newArray(int size) {
        return new CardInfo[size];
    }
}
