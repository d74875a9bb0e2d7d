package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind RecentlyVisitedResp.CREATOR. createFromParcel and newArray delegate to public
 * build methods, which call the protected Parcel constructor or allocate an array of the given
 * size.
 */
final class RecentlyVisitedRespCreator implements Parcelable.Creator<RecentlyVisitedResp> {
    @Override
    public RecentlyVisitedResp createFromParcel(Parcel source) {

        return buildFromParcel(source);
    }

    @Override
    public RecentlyVisitedResp[] newArray(int size) {
        return buildArray(size);
    }

    public RecentlyVisitedResp buildFromParcel(Parcel source) {
        return new RecentlyVisitedResp(source);
    }

    public RecentlyVisitedResp[] buildArray(int size) {
        return new RecentlyVisitedResp[size];
    }
}
