/*
 * Holds a banner's image and link, filled from JSON keys "image" and "url" by Gson and passed
 * between Android components as a Parcelable.
 */
package com.dalderio.android.distribution.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FansBanner implements Parcelable{

    @SerializedName("url")
    @Expose
    public String bannerH5Url;

    @SerializedName("image")
    @Expose
    public String bannerImage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The image is written before the link, which is the reverse of declaration order. The
        // parcel constructor must read in this same order, or the two strings swap.
        dest.writeString(bannerImage);
        dest.writeString(bannerH5Url);

    }

    public FansBanner(){}

    protected FansBanner(Parcel in) {
        this.bannerImage = in.readString();
        this.bannerH5Url = in.readString();
    }

    public static final Parcelable.Creator<FansBanner> CREATOR = new Parcelable.Creator<FansBanner>() {
        @Override
        public FansBanner createFromParcel(Parcel source) {
            return new FansBanner(source);
        }

        @Override
        public FansBanner[] newArray(int size) {
            return new FansBanner[size];
        }
    };
}
