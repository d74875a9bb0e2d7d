/*
 * Parcelable creator behind HierarchyAddressResponse.CREATOR: it rebuilds instances through the
 * protected Parcel constructor and allocates typed arrays of the requested size.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HierarchyAddressResponseCreator implements Parcelable.Creator<HierarchyAddressResponse> {
    @Override
    public HierarchyAddressResponse createFromParcel(Parcel source) {
        return new HierarchyAddressResponse(source);
    }

    @Override
    public HierarchyAddressResponse[] newArray(int size) {
        return new HierarchyAddressResponse[size];
    }
}
