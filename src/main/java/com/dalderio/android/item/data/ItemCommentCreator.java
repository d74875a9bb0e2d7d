/*
 * Rebuilds ItemComment objects from a Parcel through the protected constructor, which it can reach
 * because both classes share a package; newArray returns a null-filled array.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCommentCreator implements Parcelable.Creator<ItemComment> {
    @Override
    public ItemComment createFromParcel(Parcel source) {
        return new ItemComment(source);
    }

    @Override
    public ItemComment[] newArray(int size) {
        return new ItemComment[size];
    }
}
