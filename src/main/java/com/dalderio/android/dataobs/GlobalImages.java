/*
 * Gson-mapped holder for the "promises" field that can be passed between components as a
 * Parcelable. writeToParcel writes the single string and the Parcel constructor reads it back, so
 * any field added later must be written and read in the same order.
 */
package com.dalderio.android.dataobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlobalImages implements Parcelable {

    @Expose
    @SerializedName("promises")
    public String promises;

    public GlobalImages() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.promises);
    }

    protected GlobalImages(Parcel in) {
        this.promises = in.readString();
    }

    public static final Parcelable.Creator<GlobalImages> CREATOR = new Parcelable.Creator<GlobalImages>() {
        @Override
        public GlobalImages createFromParcel(Parcel source) {
            return new GlobalImages(source);
        }

        @Override
        public GlobalImages[] newArray(int size) {
            return new GlobalImages[size];
        }
    };
}
