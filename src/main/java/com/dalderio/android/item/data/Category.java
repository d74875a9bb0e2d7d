/*
 * Holds the id and name of an item category, filled from JSON through the Gson-annotated fields
 * and passed between Android components as a Parcelable. The parcel constructor reads the two
 * strings back in the order writeToParcel writes them.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A main or sub category of an item.
 */
public class Category implements Parcelable {
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
    @Expose @SerializedName(value = "id") public String id;
    @Expose @SerializedName(value = "name") public String name;

    public Category() {
    }

    /**
     * The order must match writeToParcel, id then name; if either side changes alone, the two
     * values swap.
     */
    protected Category(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }
}
