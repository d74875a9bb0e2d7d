/*
 * Rebuilds ItemShowMessagesResp by passing the Parcel to its protected constructor, and creates
 * null-filled arrays of it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowMessagesRespCreator implements Parcelable.Creator<ItemShowMessagesResp> {
    @Override public ItemShowMessagesResp createFromParcel(Parcel source) {
        return new ItemShowMessagesResp(source);
    }

    @Override public ItemShowMessagesResp[] newArray(int size) {
        return new ItemShowMessagesResp[size];
    }
}
