/*
 * Rebuilds ItemShowCommentResp by passing the Parcel to its protected constructor, and creates
 * null-filled arrays of it.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemShowCommentRespCreator implements Parcelable.Creator<ItemShowCommentResp> {

    @Override public ItemShowCommentResp createFromParcel(Parcel source) {
        return new ItemShowCommentResp(source);
    }

    @Override public ItemShowCommentResp[] newArray(int size) {
        return new ItemShowCommentResp[size];
    }
}
