/*
 * Builds PagingBoardResp objects and arrays for its CREATOR, forwarding the untyped interface
 * calls to the typed create and createArray.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PagingBoardRespCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Reaches the protected constructor because it sits in the same package.
     */
    public PagingBoardResp create(Parcel source) {
        return new PagingBoardResp(source);
    }

    public PagingBoardResp[] createArray(int size) {
        return new PagingBoardResp[size];
    }

}
