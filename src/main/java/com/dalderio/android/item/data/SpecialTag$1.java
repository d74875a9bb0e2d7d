/*
 * Parcelable creator for SpecialTag that delegates to its parcel constructor and allocates arrays
 * of the requested size.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SpecialTag$1 implements Parcelable.Creator<SpecialTag> {
    @Override
    public SpecialTag createFromParcel(Parcel source) {return new SpecialTag(source);}
    @Override
    public SpecialTag[] newArray(int size) {return new SpecialTag[size];}
}
