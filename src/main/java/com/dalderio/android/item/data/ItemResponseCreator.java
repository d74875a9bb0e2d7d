/*
 * Serves as ItemResponse.CREATOR: it turns a Parcel into an ItemResponse through the protected
 * constructor and allocates typed arrays on request.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemResponseCreator implements Parcelable.Creator<ItemResponse> {
    @Override
    public ItemResponse createFromParcel(Parcel source) {
        return new ItemResponse(source);
    }

    @Override
    public ItemResponse[] newArray(int size) {
        return new ItemResponse[size];
    }
}
