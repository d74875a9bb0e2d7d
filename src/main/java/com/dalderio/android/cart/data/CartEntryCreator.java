/*
 * Builds CartEntry objects and arrays for Parcel reads. The untyped Creator methods forward to
 * typed helpers, and createCartEntry calls the protected CartEntry Parcel constructor, which it
 * can reach because both share a package.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CartEntryCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createCartEntry(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCartEntryArray(size);
    }

    public CartEntry createCartEntry(Parcel source) {
        return new CartEntry(source);
    }

    public CartEntry[] newCartEntryArray(int size) {
        return new CartEntry[size];
    }
}
