/*
 * Pairs one CartMall with the cart entries whose item source equals that mall's name. groupByMall
 * builds the pairs from a Cart and sorts them by the creation time of each pair's first entry,
 * newest first. The entry list is created lazily, and getEntries never returns null.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MallWithEntry implements Parcelable, Comparable<MallWithEntry> {

    public CartMall mall;
    private ArrayList<CartEntry> entries;

    @Override
    public int compareTo(MallWithEntry another) {
        return compareByFirstEntry(another);
    }

    public MallWithEntry(@NonNull CartMall mall) {
        this.mall = mall;
    }

    /**
     * Entries without an item are dropped here as well as in groupByMall, so every stored entry
     * has a non-null item.
     */
    void addEntry(CartEntry entry) {
        ensureEntries();
        if (null != entry.item) {
            entries.add(entry);
        }
    }

    public ArrayList<CartEntry> getEntries() {
        ensureEntries();
        return entries;
    }

    /**
     * Each mall scans every entry, so the work grows with malls times entries. Entries whose
     * source matches no mall are left out. A null mall name matches a null item source, because
     * TextUtils.equals treats two nulls as equal. A missing cart or list yields an empty result.
     */
    public static ArrayList<MallWithEntry> groupByMall(Cart cart) {
        ArrayList<MallWithEntry> pairs;
        if (null == cart
                || null == cart.mallList
                || null == cart.entryList) {
            pairs = new ArrayList<>();
        } else {
            pairs = new ArrayList<>(cart.mallList.size());
            for (CartMall mall : cart.mallList) {
                MallWithEntry pair = new MallWithEntry(mall);
                for (CartEntry entry : cart.entryList) {
                    if (null == entry.item) {
                        continue; // item maybe null
                    }
                    if (TextUtils.equals(mall.mallName, entry.item.source)) {
                        pair.addEntry(entry);
                    }
                }
                pairs.add(pair);
            }
            Collections.sort(pairs);
        }
        return pairs;
    }

    private void ensureEntries() {
        if (null == entries) {
            entries = new ArrayList<>();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mall, 0);
        dest.writeTypedList(entries);
    }

    protected MallWithEntry(Parcel in) {
        this.mall = in.readParcelable(CartMall.class.getClassLoader());
        this.entries = in.createTypedArrayList(CartEntry.CREATOR);
    }

    public static final Creator<MallWithEntry> CREATOR = new MallWithEntryCreator();

    /**
     * Only each pair's first entry is compared, meaning the first match in the cart's entry list
     * order, and the result is 0 if either side has no entries. For example, a first entry created
     * at 300 puts its mall ahead of one whose first entry was created at 100.
     */
    public int compareByFirstEntry(MallWithEntry mallWithEntry) {
        return this == mallWithEntry ? 0
                : null == mallWithEntry ? 1
                : null == entries || entries.isEmpty() ? 0
                : null == mallWithEntry.entries || mallWithEntry.entries.isEmpty() ? 0
                : entries.get(0).compareByCreateAt(mallWithEntry.entries.get(0));
    }
}
