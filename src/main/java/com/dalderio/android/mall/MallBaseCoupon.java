/*
 * Holds one coupon's title, value and two descriptions. Gson fills it from JSON through the
 * serialized names, and it is passed between components as a Parcelable.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class MallBaseCoupon implements Parcelable {

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("value")
    public double value;
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("sub_desc")
    public String subDesc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads the fields in exactly this order: title, value, desc,
        // subDesc. A field added or moved here must change there too, or later values are read
        // from the wrong place.
        dest.writeString(this.title);
        dest.writeDouble(this.value);
        dest.writeString(this.desc);
        dest.writeString(this.subDesc);
    }

    public MallBaseCoupon() {
    }

    protected MallBaseCoupon(Parcel in) {
        this.title = in.readString();
        this.value = in.readDouble();
        this.desc = in.readString();
        this.subDesc = in.readString();
    }

    /**
     * Lets Parcel rebuild single instances and arrays of this type.
     */
    public static final Parcelable.Creator<MallBaseCoupon> CREATOR = new Parcelable.Creator<MallBaseCoupon>() {
        public MallBaseCoupon createFromParcel(Parcel source) {
            return new MallBaseCoupon(source);
        }

        public MallBaseCoupon[] newArray(int size) {
            return new MallBaseCoupon[size];
        }
    };
}
