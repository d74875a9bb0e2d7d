/*
 * Rebuilds ItemShowCommentsResp by passing the Parcel to its protected constructor, and creates
 * null-filled arrays of it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowCommentsRespCreator implements Parcelable.Creator<ItemShowCommentsResp> {

    @Override public ItemShowCommentsResp createFromParcel(Parcel source) {
        return new ItemShowCommentsResp(source);
    }

    @Override public ItemShowCommentsResp[] newArray(int size) {
        return new ItemShowCommentsResp[size];
    }
}
