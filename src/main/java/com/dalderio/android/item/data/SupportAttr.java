/*
 * Holds an image reference and a text pair filled from JSON by Gson, and can be passed through a
 * Parcel. writeToParcel writes image then text, and the Parcel constructor reads them back in that
 * same order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportAttr implements Parcelable {

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("text")
    public String text;

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.text);
    }

    public SupportAttr() {
    }

    protected SupportAttr(Parcel in) {
        this.image = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<SupportAttr> CREATOR = new Parcelable.Creator<SupportAttr>() {
        @Override
        public SupportAttr createFromParcel(Parcel source) {
            return new SupportAttr(source);
        }

        @Override
        public SupportAttr[] newArray(int size) {
            return new SupportAttr[size];
        }
    };
}
