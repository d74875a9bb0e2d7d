/*
 * Parcelable creator for the nested SpecialTag.Tag that rebuilds each tag's text and flag through
 * its parcel constructor.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SpecialTag$Tag$1 implements Parcelable.Creator<SpecialTag.Tag> {
    @Override
    public SpecialTag.Tag createFromParcel(Parcel in) {return new SpecialTag.Tag(in);}
    @Override
    public SpecialTag.Tag[] newArray(int size) {return new SpecialTag.Tag[size];}
}
