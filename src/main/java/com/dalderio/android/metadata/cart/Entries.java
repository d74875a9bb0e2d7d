package com.dalderio.android.metadata.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one mall in the cart, an order or a checkout. The screens call the list list,
 * items, entries or entryList; all four are the same list.
 */
public class Entries implements CartListItem, Parcelable {
    public final List<Entry> list;
    public final List<Entry> items;
    public final List<Entry> entries;
    public final List<Entry> entryList;
    /**
     * The mall these entries belong to; not parcelled.
     */
    public Mall mall;

    public Entries() {
        this(new ArrayList<Entry>());
    }

    private Entries(List<Entry> list) {
        this.list = this.items = this.entries = this.entryList = list;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public static final Creator<Entries> CREATOR = new Creator<Entries>() {
        @Override
        public Entries createFromParcel(Parcel source) {
            return new Entries(source.createTypedArrayList(Entry.CREATOR));
        }

        @Override
        public Entries[] newArray(int size) {
            return new Entries[size];
        }
    };
}
