/*
 * Rebuilds ItemShowUnreadResp by passing the Parcel to its protected constructor, and creates
 * null-filled arrays of it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowUnreadRespCreator implements Parcelable.Creator<ItemShowUnreadResp> {

    @Override public ItemShowUnreadResp createFromParcel(Parcel source) {
        return new ItemShowUnreadResp(source);
    }

    @Override public ItemShowUnreadResp[] newArray(int size) {
        return new ItemShowUnreadResp[size];
    }
}
