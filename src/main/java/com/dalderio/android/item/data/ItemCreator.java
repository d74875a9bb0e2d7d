/*
 * Serves as Item.CREATOR: createFromParcel calls Item's protected Parcel constructor, and newArray
 * allocates an array of nulls.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator<Item> {
    @Override
    public Item createFromParcel(Parcel source) {
        return new Item(source);
    }

    @Override
    public Item[] newArray(int size) {
        return new Item[size];
    }
}
