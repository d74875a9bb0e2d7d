/*
 * Builds BottomBannerExtra instances and arrays for its CREATOR, with the untyped interface
 * methods forwarding to the typed create and createArray.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

final class BottomBannerExtraCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BottomBannerExtra create(Parcel source) {
        return new BottomBannerExtra(source);
    }

    /**
     * Elements start as null, and the caller fills them in.
     */
    public BottomBannerExtra[] createArray(int size) {
        return new BottomBannerExtra[size];
    }

}
