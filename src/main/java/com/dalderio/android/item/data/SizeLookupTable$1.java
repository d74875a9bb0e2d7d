/*
 * Parcelable creator for SizeLookupTable that passes each parcel to the constructor that rebuilds
 * the nested value rows.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SizeLookupTable$1 implements Parcelable.Creator<SizeLookupTable> {
    @Override
    public SizeLookupTable createFromParcel(Parcel source) {return new SizeLookupTable(source);}
    @Override
    public SizeLookupTable[] newArray(int size) {return new SizeLookupTable[size];}
}
