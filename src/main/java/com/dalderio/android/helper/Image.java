/*
 * Wraps an image url so it can travel in a Parcel; writeToParcel writes the single string and
 * CREATOR rebuilds the object through the Parcel constructor, which reads it back.
 */
package com.dalderio.android.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image to show in the gallery, by url; passed as "image_parcelables".
 */
public class Image implements Parcelable {

    public String url;

    public Image() {
    }

    protected Image(Parcel in) {
        // A null url is written and read back as null.
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
