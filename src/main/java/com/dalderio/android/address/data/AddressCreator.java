/*
 * Rebuilds Address objects through Address's protected Parcel constructor and allocates arrays of
 * them.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressCreator implements Parcelable.Creator<Address> {
    @Override
    public Address createFromParcel(Parcel source) {
        return new Address(source);
    }

    @Override
    public Address[] newArray(int size) {
        return new Address[size];
    }
}
