/*
 * Builds ShareType objects and arrays for ShareType.CREATOR, with the untyped interface methods
 * forwarding to create and createArray.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareTypeCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ShareType create(Parcel source) {
        return new ShareType(source);
    }

    public ShareType[] createArray(int size) {
        return new ShareType[size];
    }

}
