/*
 * Parcelable creator for ItemWithStrMallsResponse: createFromParcel passes the parcel to the
 * protected constructor and newArray allocates an array of the requested size.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemWithStrMallsResponse$1 implements Parcelable.Creator<ItemWithStrMallsResponse> {
    @Override
    public ItemWithStrMallsResponse createFromParcel(Parcel source) {
        return new ItemWithStrMallsResponse(source);
    }

    @Override
    public ItemWithStrMallsResponse[] newArray(int size) {
        return new ItemWithStrMallsResponse[size];
    }
}
