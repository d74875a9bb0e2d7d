/*
 * Serves as ItemMisc.CREATOR, which is also used for the nested item arrays: createFromParcel and
 * newArray forward to helpers that call the Parcel constructor or allocate a null-filled array.
 */
package com.dalderio.android.misc;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemMiscCreator implements Parcelable.Creator<ItemMisc> {
    public ItemMisc createItemMisc(Parcel source) {
        return new ItemMisc(source);
    }

    public ItemMisc[] newItemMiscArray(int size) {
        return new ItemMisc[size];
    }

    @Override
    public ItemMisc createFromParcel(Parcel source) {
        return createItemMisc(source);
    }

    @Override
    public ItemMisc[] newArray(int size) {
        return newItemMiscArray(size);
    }
}
