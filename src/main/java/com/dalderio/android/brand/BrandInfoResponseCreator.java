/*
 * Parcel creator behind BrandInfoResponse.CREATOR: createFromParcel forwards to readFromParcel,
 * which calls the Parcel constructor, and newArray forwards to createArray for a typed array.
 */
package com.dalderio.android.brand;

import android.os.Parcel;
import android.os.Parcelable;

final class BrandInfoResponseCreator implements Parcelable.Creator {
    @Override
    public BrandInfoResponse createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public BrandInfoResponse readFromParcel(Parcel source) {
        return new BrandInfoResponse(source);
    }

    @Override
    public BrandInfoResponse[] newArray(int size) {
        return createArray(size);
    }

    public BrandInfoResponse[] createArray(int size) {
        return new BrandInfoResponse[size];
    }
}
