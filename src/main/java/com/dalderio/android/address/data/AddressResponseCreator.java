/*
 * Parcelable creator behind AddressResponse.CREATOR: it rebuilds instances through the protected
 * Parcel constructor and allocates typed arrays.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressResponseCreator implements Parcelable.Creator<AddressResponse> {
    @Override
    public AddressResponse createFromParcel(Parcel source) {
        return new AddressResponse(source);
    }

    @Override
    public AddressResponse[] newArray(int size) {
        return new AddressResponse[size];
    }
}
