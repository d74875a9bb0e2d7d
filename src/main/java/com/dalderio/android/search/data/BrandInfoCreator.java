/*
 * Rebuilds a BrandInfo from a Parcel through its protected constructor and allocates BrandInfo
 * arrays of the requested size.
 */
package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BrandInfoCreator implements Parcelable.Creator<BrandInfo> {
    @Override
    public BrandInfo createFromParcel(Parcel source) {
        return new BrandInfo(source);
    }

    @Override
    public BrandInfo[] newArray(int size) {
        return new BrandInfo[size];
    }
}
