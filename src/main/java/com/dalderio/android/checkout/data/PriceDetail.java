/*
 * Holds six string fields for one price-detail row: a line type, a size, and two texts, each with
 * its own color. Gson fills them from the annotated JSON keys, and the object passes between
 * Android components as a Parcelable.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceDetail implements Parcelable{

    public static final Parcelable.Creator<PriceDetail> CREATOR = new Parcelable.Creator<PriceDetail>() {
        public PriceDetail createFromParcel(Parcel source) {
            return new PriceDetail(source);
        }

        public PriceDetail[] newArray(int size) {
            return new PriceDetail[size];
        }
    };
    @SerializedName("line_type")
    @Expose
    public String lineType;

    @SerializedName("size")
    @Expose
    public String size;

    @SerializedName("text1")
    @Expose
    public String text1;

    @SerializedName("text1_color")
    @Expose
    public String text1Color;

    @SerializedName("text2")
    @Expose
    public String text2;

    @SerializedName("text2_color")
    @Expose
    public String text2Color;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six strings are written and then read back in this same order; null values pass
        // through writeString and readString unchanged.
        dest.writeString(this.lineType);
        dest.writeString(this.size);
        dest.writeString(this.text1);
        dest.writeString(this.text1Color);
        dest.writeString(this.text2);
        dest.writeString(this.text2Color);
    }

    /**
     * Leaves all fields null; Gson can create instances through it and set only the keys present.
     */
    public PriceDetail() {
    }

    protected PriceDetail(Parcel in) {
        this.lineType = in.readString();
        this.size = in.readString();
        this.text1 = in.readString();
        this.text1Color = in.readString();
        this.text2 = in.readString();
        this.text2Color = in.readString();
    }
}
