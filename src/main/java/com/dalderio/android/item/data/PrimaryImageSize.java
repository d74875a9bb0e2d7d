/*
 * Holds the width and height of an item's primary image in pixels, filled from JSON through the
 * Gson-annotated fields and passed between Android components as a Parcelable. The parcel
 * constructor reads the two ints in the order writeToParcel writes them.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Pixel size of the primary image of an item.
 */
public class PrimaryImageSize implements Parcelable {
    public static final Parcelable.Creator<PrimaryImageSize> CREATOR = new Parcelable.Creator<PrimaryImageSize>() {
        @Override
        public PrimaryImageSize createFromParcel(Parcel source) {
            return new PrimaryImageSize(source);
        }

        @Override
        public PrimaryImageSize[] newArray(int size) {
            return new PrimaryImageSize[size];
        }
    };
    @Expose @SerializedName(value = "width") public int width;
    @Expose @SerializedName(value = "height") public int height;

    public PrimaryImageSize() {
    }

    /**
     * The order must match writeToParcel, width then height; if either side changes alone,
     * portrait images would read as landscape.
     */
    protected PrimaryImageSize(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }
}
