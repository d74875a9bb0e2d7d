/*
 * Holds the name of one colour of an item and the url of its image, filled from JSON through the
 * Gson-annotated fields and passed between Android components as a Parcelable. The parcel
 * constructor reads the two strings in the order writeToParcel writes them.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The image shown for one colour of an item.
 */
public class ColorImage implements Parcelable {
    public static final Parcelable.Creator<ColorImage> CREATOR = new Parcelable.Creator<ColorImage>() {
        @Override
        public ColorImage createFromParcel(Parcel source) {
            return new ColorImage(source);
        }

        @Override
        public ColorImage[] newArray(int size) {
            return new ColorImage[size];
        }
    };
    @Expose @SerializedName(value = "name") public String name;
    @Expose @SerializedName(value = "image_url") public String imageUrl;

    public ColorImage() {
    }

    /**
     * The order must match writeToParcel, name then imageUrl; if either side changes alone, the
     * name and url swap.
     */
    protected ColorImage(Parcel in) {
        this.name = in.readString();
        this.imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
    }
}
