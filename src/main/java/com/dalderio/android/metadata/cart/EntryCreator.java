/*
 * Serves as Entry.CREATOR: createFromParcel and newArray simply forward to createEntry and
 * newEntryArray, which build an Entry from the Parcel or allocate an empty array.
 */
package com.dalderio.android.metadata.cart;

import android.os.Parcel;
import android.os.Parcelable;

final class EntryCreator implements Parcelable.Creator<Entry> {
    public Entry createEntry(Parcel source) {
        return new Entry(source);
    }

    public Entry[] newEntryArray(int size) {
        return new Entry[size];
    }

    @Override
    public Entry createFromParcel(Parcel source) {
        return createEntry(source);
    }

    @Override
    public Entry[] newArray(int size) {
        return newEntryArray(size);
    }
}
