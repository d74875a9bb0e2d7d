/*
 * Rebuilds IdCardsResponse objects and arrays from a Parcel for the Parcelable machinery. Each
 * interface method forwards to a public helper, which calls the protected IdCardsResponse(Parcel)
 * constructor.
 */
package com.dalderio.android.user.idcard;

import android.os.Parcel;
import android.os.Parcelable;

/* package */ final class IdCardsResponseCreator
        implements Parcelable.Creator<IdCardsResponse> {

    @Override public IdCardsResponse createFromParcel(Parcel source) {
        return createIdCardsResponse(source);
    }

    public IdCardsResponse createIdCardsResponse(Parcel source) {
        return new IdCardsResponse(source);
    }

    @Override public IdCardsResponse[] newArray(int size) {
        return createIdCardsResponseArray(size);
    }

    /**
     * Every slot in the returned array starts as null.
     */
    public IdCardsResponse[] createIdCardsResponseArray(int size) {
        return new IdCardsResponse[size];
    }

}
