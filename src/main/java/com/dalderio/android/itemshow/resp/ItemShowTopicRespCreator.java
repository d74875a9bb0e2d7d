/*
 * Rebuilds ItemShowTopicResp through its protected Parcel constructor and creates null-filled
 * arrays of it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowTopicRespCreator implements Parcelable.Creator<ItemShowTopicResp> {

    @Override public ItemShowTopicResp createFromParcel(Parcel source) {
        return new ItemShowTopicResp(source);
    }

    @Override public ItemShowTopicResp[] newArray(int size) {
        return new ItemShowTopicResp[size];
    }
}
