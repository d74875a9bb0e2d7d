/*
 * Parcelable creator for SizeTagResponse that rebuilds instances through the parcel constructor
 * and allocates arrays on request.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SizeTagResponse$1 implements Parcelable.Creator<SizeTagResponse> {
    @Override
    public SizeTagResponse createFromParcel(Parcel in) {return new SizeTagResponse(in);}
    @Override
    public SizeTagResponse[] newArray(int size) {return new SizeTagResponse[size];}
}
