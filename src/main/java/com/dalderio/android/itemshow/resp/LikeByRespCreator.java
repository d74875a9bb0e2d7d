/*
 * Rebuilds LikeByResp through its protected Parcel constructor and creates null-filled arrays of
 * it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class LikeByRespCreator implements Parcelable.Creator<LikeByResp> {

    @Override public LikeByResp createFromParcel(Parcel source) {
        return new LikeByResp(source);
    }

    @Override public LikeByResp[] newArray(int size) {
        return new LikeByResp[size];
    }
}
