/*
 * Holds one name and value pair of item information, filled from JSON through the Gson-annotated
 * fields and passed between Android components as a Parcelable. The parcel constructor reads the
 * two strings in the order writeToParcel writes them.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One named line of item information (deprecated field f00 of an item).
 */
public class ItemInfo implements Parcelable {
    public static final Parcelable.Creator<ItemInfo> CREATOR = new Parcelable.Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel source) {
            return new ItemInfo(source);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };
    @Expose @SerializedName(value = "name") public String name;
    @Expose @SerializedName(value = "value") public String value;

    public ItemInfo() {
    }

    /**
     * The order must match writeToParcel, name then value; if either side changes alone, the name
     * and value swap.
     */
    protected ItemInfo(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }
}
