/*
 * Rebuilds BottomBanner objects and arrays for BottomBanner.CREATOR, with the untyped
 * createFromParcel and newArray forwarding to the typed create and createArray.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BottomBannerCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Can call the protected constructor only because it shares BottomBanner's package.
     */
    public BottomBanner create(Parcel source) {
        return new BottomBanner(source);
    }

    public BottomBanner[] createArray(int size) {
        return new BottomBanner[size];
    }

}
