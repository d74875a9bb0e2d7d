/*
 * Holds a server reply listing consumable coupons together with a final price and the can-use,
 * coin and cash counts, and makes it parcelable so it can move between Android components. Gson
 * fills each exposed field from its JSON key. writeToParcel and the Parcel constructor must list
 * the same fields in the same order, because a Parcel is read back by position.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;

public class CoinAndCouponResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("consumable_coupons")
    public ArrayList<Coupon> consumableCoupons;
    @Expose
    @SerializedName("final")
    public float finalPrice;

    @Expose
    @SerializedName("can_use")
    public int canUse;

    @Expose
    @SerializedName("coins")
    public int coins;

    @Expose
    @SerializedName("cash")
    public int cash;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list comes back as null through writeTypedList and createTypedArrayList. Each
        // Coupon in the list is written by its own writeToParcel.
        dest.writeTypedList(consumableCoupons);
        dest.writeFloat(this.finalPrice);
        dest.writeInt(this.canUse);
        dest.writeInt(this.coins);
        dest.writeInt(this.cash);
    }

    public CoinAndCouponResponse() {
    }

    protected CoinAndCouponResponse(Parcel in) {
        this.consumableCoupons = in.createTypedArrayList(Coupon.CREATOR);
        this.finalPrice = in.readFloat();
        this.canUse = in.readInt();
        this.coins = in.readInt();
        this.cash = in.readInt();
    }

    public static final Parcelable.Creator<CoinAndCouponResponse> CREATOR = new Parcelable.Creator<CoinAndCouponResponse>() {
        public CoinAndCouponResponse createFromParcel(Parcel source) {
            return new CoinAndCouponResponse(source);
        }

        public CoinAndCouponResponse[] newArray(int size) {
            return new CoinAndCouponResponse[size];
        }
    };
}
