/*
 * Parcelable creator for ItemWithStrMall that rebuilds items through the parcel constructor and
 * allocates arrays for typed list reads.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemWithStrMall$1 implements Parcelable.Creator<ItemWithStrMall> {
    @Override
    public ItemWithStrMall createFromParcel(Parcel source) {
        // Delegates to the protected constructor, which reads fields in the order writeToParcel
        // writes them.
        return new ItemWithStrMall(source);
    }

    @Override
    public ItemWithStrMall[] newArray(int size) {
        return new ItemWithStrMall[size];
    }
}
