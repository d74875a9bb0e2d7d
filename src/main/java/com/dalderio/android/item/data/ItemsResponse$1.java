/*
 * Parcelable creator for ItemsResponse that delegates to its parcel constructor and allocates
 * arrays of the requested size.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemsResponse$1 implements Parcelable.Creator<ItemsResponse> {
    @Override
    public ItemsResponse createFromParcel(Parcel in) {
        return new ItemsResponse(in);
    }

    @Override
    public ItemsResponse[] newArray(int size) {
        return new ItemsResponse[size];
    }
}
