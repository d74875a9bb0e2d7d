/*
 * Serves as ItemOtherMall.CREATOR, which Item passes to createTypedArrayList to rebuild its
 * otherMalls list from a Parcel.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemOtherMallCreator implements Parcelable.Creator<ItemOtherMall> {
    @Override
    public ItemOtherMall createFromParcel(Parcel source) {
        return new ItemOtherMall(source);
    }

    @Override
    public ItemOtherMall[] newArray(int size) {
        return new ItemOtherMall[size];
    }
}
