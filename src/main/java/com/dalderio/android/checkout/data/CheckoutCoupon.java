/*
 * Holds the coupon part of the newer checkout reply: the coupon object, whether one is available
 * and whether it is in use. Gson maps the three keys, and the Parcelable methods write the coupon
 * and then two flag bytes in one fixed order. CalPriceV44Resp nests it.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.order.data.Coupon;

public class CheckoutCoupon implements Parcelable {

    // 优惠券 (可能为null)
    @SerializedName("coupon")
    @Expose
    public Coupon coupon;

    @SerializedName("is_coupon_available")
    @Expose
    public boolean isCouponAvailable;

    /**
     * Package-private, so only code in this package reads it directly.
     */
    @SerializedName("using_coupon")
    @Expose
    boolean usingCoupon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CheckoutCoupon{" +
                "coupon=" + coupon +
                ", isCouponAvailable=" + isCouponAvailable +
                ", usingCoupon=" + usingCoupon +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null coupon is written as a null marker and comes back null from readParcelable.
        dest.writeParcelable(this.coupon, 0);
        dest.writeByte(this.isCouponAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.usingCoupon ? (byte) 1 : (byte) 0);
    }

    public CheckoutCoupon() {
    }

    /**
     * Reads coupon, isCouponAvailable, usingCoupon in write order; nonzero bytes become true.
     */
    protected CheckoutCoupon(Parcel in) {
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.isCouponAvailable = in.readByte() != 0;
        this.usingCoupon = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<CheckoutCoupon> CREATOR = new Creator<CheckoutCoupon>() {

        @Override
        public CheckoutCoupon createFromParcel(Parcel source) {
            return new CheckoutCoupon(source);
        }

        @Override
        public CheckoutCoupon[] newArray(int size) {
            return new CheckoutCoupon[size];
        }
    };
}
