/*
 * Carries a coupon's code, id, title, type and two description strings. Gson maps it from JSON, it
 * is sent between components as a Parcelable, and toString prints all six fields.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MallCoupon implements Parcelable {

    @Expose
    @SerializedName("code")
    public String code;
    /**
     * The JSON keys f00, f01 and f02 feed topDesc, centerDesc and type. Renaming the Java fields
     * keeps that mapping, while changing a SerializedName value breaks it.
     */
    @Expose
    @SerializedName("f00")
    public String topDesc;
    @Expose
    @SerializedName("f01")
    public String centerDesc;
    @Expose
    @SerializedName("f02")
    public String type;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings go out in this order; the Parcel constructor must read them in the same
        // order, or each field takes its neighbour's value.
        dest.writeString(this.code);
        dest.writeString(this.topDesc);
        dest.writeString(this.centerDesc);
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.title);
    }

    public MallCoupon() {
    }

    protected MallCoupon(Parcel in) {
        this.code = in.readString();
        this.topDesc = in.readString();
        this.centerDesc = in.readString();
        this.type = in.readString();
        this.id = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<MallCoupon> CREATOR = new Parcelable.Creator<MallCoupon>() {
        public MallCoupon createFromParcel(Parcel source) {
            return new MallCoupon(source);
        }

        public MallCoupon[] newArray(int size) {
            return new MallCoupon[size];
        }
    };

    @Override
    public String toString() {
        // Null fields print as the word null inside quotes, for example code='null'.
        return "MallCoupon{" +
                "code='" + code + '\'' +
                ", topDesc='" + topDesc + '\'' +
                ", centerDesc='" + centerDesc + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
