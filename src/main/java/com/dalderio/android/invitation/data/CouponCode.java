/*
 * Carries the fields of a redeemed coupon, read from JSON by Gson and passed on as a Parcelable.
 */
package com.dalderio.android.invitation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The coupon that a redeemed coupon code gave, as the "coupon" object of /redeem/code.
 */
public class CouponCode implements Parcelable {

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("value")
    public float value;

    @Expose
    @SerializedName("requirement")
    public String requirement;

    /**
     * Dates stay as the server's strings; nothing here parses them.
     */
    @Expose
    @SerializedName("effective_date")
    public String effectiveDate;

    @Expose
    @SerializedName("expire_date")
    public String expireDate;

    /**
     * The no-argument constructor lets Gson create the object before it fills the fields.
     */
    public CouponCode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order, so the two must change together.
        dest.writeString(this.description);
        dest.writeFloat(this.value);
        dest.writeString(this.requirement);
        dest.writeString(this.effectiveDate);
        dest.writeString(this.expireDate);
    }

    protected CouponCode(Parcel in) {
        this.description = in.readString();
        this.value = in.readFloat();
        this.requirement = in.readString();
        this.effectiveDate = in.readString();
        this.expireDate = in.readString();
    }

    public static final Creator<CouponCode> CREATOR = new Creator<CouponCode>() {
        @Override
        public CouponCode createFromParcel(Parcel source) {
            return new CouponCode(source);
        }

        @Override
        public CouponCode[] newArray(int size) {
            return new CouponCode[size];
        }
    };
}
