/*
 * Response holding a coupon and a logistic choice, filled from the JSON keys coupon and logistic.
 * It can be passed between Android components as a Parcelable.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class AutoSelectResponse extends BaseResponse implements Parcelable {
    @Expose @SerializedName("coupon") public Coupon coupon;
    @Expose @SerializedName("logistic") public Logistic logistic;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Writes coupon and then logistic. The Parcel constructor must read them in this same
        // order, and a null field comes back as null.
        dest.writeParcelable(this.coupon, 0);
        dest.writeParcelable(this.logistic, 0);
    }

    public AutoSelectResponse() {
    }

    protected AutoSelectResponse(Parcel in) {
        // Each read uses the class loader of the field's own type, so the nested Parcelable class
        // can be found.
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.logistic = in.readParcelable(Logistic.class.getClassLoader());
    }

    public static final Parcelable.Creator<AutoSelectResponse> CREATOR = new Parcelable.Creator<AutoSelectResponse>() {
        public AutoSelectResponse createFromParcel(Parcel source) {return new AutoSelectResponse(source);}

        public AutoSelectResponse[] newArray(int size) {return new AutoSelectResponse[size];}
    };
}
