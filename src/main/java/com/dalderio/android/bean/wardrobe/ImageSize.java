/*
 * The width and height of the image a tag was placed on, kept as public ints. Like the other
 * wardrobe beans, it parcels itself as one JSON string through GsonHelper, and CREATOR rebuilds it
 * from that string.
 */
package com.dalderio.android.bean.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Size of the image a tag was placed on.
 */
public class ImageSize implements Parcelable {
    /**
     * Both are ints, so a missing value parses as 0.
     */
    @Expose @SerializedName("width")
    public int width;
    @Expose @SerializedName("height")
    public int height;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the same JSON the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHelper.toJson(this));
    }

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        @Override
        public ImageSize createFromParcel(Parcel source) {
            // Each unparcel parses the string into a new ImageSize.
            return GsonHelper.fromJson(source.readString(), ImageSize.class);
        }

        @Override
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };
}
