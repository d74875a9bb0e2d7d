package com.dalderio.android.bean.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a tag sits on its image, as fractions of the image's width and height.
 */
public class Location implements Parcelable {
    @Expose @SerializedName("x")
    private double x;
    @Expose @SerializedName("y")
    private double y;

    public double getX() { return x; }
    public void setX(double x) { this.x = x; }
    public double getY() { return y; }
    public void setY(double y) { this.y = y; }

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

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return GsonHelper.fromJson(source.readString(), Location.class);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
