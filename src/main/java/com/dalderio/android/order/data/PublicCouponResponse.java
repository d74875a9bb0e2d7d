/*
 * Carries the coupon returned by both public coupon lookups, by code alone or by order and code.
 * Only that coupon is parceled.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class PublicCouponResponse extends BaseResponse implements Parcelable {
  @Expose @SerializedName("coupon") public Coupon coupon;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Writes the Coupon with its class name so the reader can rebuild it through Coupon's class
    // loader. A null coupon round-trips as null.
    dest.writeParcelable(this.coupon, 0);
  }

  public PublicCouponResponse() {
  }

  protected PublicCouponResponse(Parcel in) {
    this.coupon = in.readParcelable(Coupon.class.getClassLoader());
  }

  public static final Parcelable.Creator<PublicCouponResponse> CREATOR
      = new Parcelable.Creator<PublicCouponResponse>() {
    public PublicCouponResponse createFromParcel(Parcel source) {
      return new PublicCouponResponse(source);
    }

    public PublicCouponResponse[] newArray(int size) {
      return new PublicCouponResponse[size];
    }
  };
}
