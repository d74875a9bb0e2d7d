/*
 * Rebuilds Province objects through Province's protected Parcel constructor and allocates arrays
 * of them.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ProvinceCreator implements Parcelable.Creator<Province> {
    @Override
    public Province createFromParcel(Parcel source) {
        return new Province(source);
    }

    @Override
    public Province[] newArray(int size) {
        return new Province[size];
    }
}
