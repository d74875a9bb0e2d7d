/*
 * Parcelable creator for SizeLookup: createFromParcel runs the parcel constructor and newArray
 * allocates the array.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SizeLookup$1 implements Parcelable.Creator<SizeLookup> {
    @Override
    public SizeLookup createFromParcel(Parcel source) {return new SizeLookup(source);}
    @Override
    public SizeLookup[] newArray(int size) {return new SizeLookup[size];}
}
