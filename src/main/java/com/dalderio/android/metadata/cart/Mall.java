/*
 * Holds a mall's texts, checked flag and entries, and carries them between components as a
 * Parcelable. A parcel holds five strings, a checked byte and one Entries. Reading it back puts
 * that single Entries into both entries and itemGroup, and links it back to the mall.
 */
package com.dalderio.android.metadata.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mall in the cart, an order or a checkout, with its entries and its saving rule. Checkout
 * calls the entries itemGroup; both fields hold the same Entries.
 */
public class Mall implements CartListItem, Parcelable {
    public String name;
    public String title;
    public String providedBy;
    public String savingDesc;
    public String ruleDesc;
    public boolean checked;
    public Entries entries;
    public Entries itemGroup;

    public Mall() {
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five texts go in a fixed order that the Parcel constructor reads by index 0 to 4.
        dest.writeStringArray(new String[]{name, title, providedBy, savingDesc, ruleDesc});
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        // Only one Entries is written, preferring entries and falling back to itemGroup, because
        // both normally hold the same object.
        dest.writeParcelable(entries != null ? entries : itemGroup, flags);
    }

    Mall(Parcel in) {
        String[] v = in.createStringArray();
        name = v[0];
        title = v[1];
        providedBy = v[2];
        savingDesc = v[3];
        ruleDesc = v[4];
        checked = in.readByte() != 0;
        // Entries does not parcel its mall, so the back reference is restored here after both
        // aliases get the read Entries.
        entries = itemGroup = in.readParcelable(Entries.class.getClassLoader());
        if (entries != null) {
            entries.mall = this;
        }
    }

    public static final Creator<Mall> CREATOR = new Creator<Mall>() {
        @Override
        public Mall createFromParcel(Parcel source) {
            return new Mall(source);
        }

        @Override
        public Mall[] newArray(int size) {
            return new Mall[size];
        }
    };
}
