/*
 * Builds BottomBannerExtra.Q objects and arrays for Q.CREATOR by forwarding the untyped interface
 * calls to create and createArray.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

final class QCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Q's protected constructor is reachable only because this class sits in the same package.
     */
    public BottomBannerExtra.Q create(Parcel source) {
        return new BottomBannerExtra.Q(source);
    }

    public BottomBannerExtra.Q[] createArray(int size) {
        return new BottomBannerExtra.Q[size];
    }
}
