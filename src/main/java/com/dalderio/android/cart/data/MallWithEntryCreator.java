/*
 * Creates MallWithEntry objects and arrays for Parcel reads. The untyped Creator methods forward
 * to typed helpers, and createMallWithEntry uses the protected constructor that restores the mall
 * and its entry list.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MallWithEntryCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createMallWithEntry(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newMallWithEntryArray(size);
    }

    public MallWithEntry createMallWithEntry(Parcel source) {
        return new MallWithEntry(source);
    }

    public MallWithEntry[] newMallWithEntryArray(int size) {
        return new MallWithEntry[size];
    }
}
