/*
 * Pairs a SizeLookupTable, read from the lookup_table key, with a name string read from the
 * size_chart key. Parceling writes the nested table and then the name.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SizeLookup implements Parcelable {
    @Expose @SerializedName(value = "lookup_table") public SizeLookupTable table;
    @Expose @SerializedName(value = "size_chart") public String name;

    public SizeLookup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The table goes first as a nested Parcelable, and the constructor reads it back with
        // SizeLookupTable's class loader before it reads the name.
        dest.writeParcelable(this.table, 0);
        dest.writeString(this.name);
    }

    protected SizeLookup(Parcel in) {
        this.table = in.readParcelable(SizeLookupTable.class.getClassLoader());
        this.name = in.readString();
    }

    public static final Creator<SizeLookup> CREATOR = new SizeLookup$1();
}
