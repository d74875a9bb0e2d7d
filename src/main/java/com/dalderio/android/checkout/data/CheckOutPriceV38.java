/*
 * Carries the price breakdown of the older checkout reply: amount, cash, coins, both shipping
 * legs, commission, tax, saving, the final total, an optional coupon, total weight and the
 * per-mall list of CheckOutMallV38. Gson fills it from JSON, and CalPriceV38Resp nests it as a
 * Parcelable. The parcel constructor reads the twelve fields in the order writeToParcel writes
 * them.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.order.data.Coupon;

import java.util.List;

public class CheckOutPriceV38 implements Parcelable {

    @SerializedName("amount")
    @Expose
    public int amount;

    @SerializedName("cash")
    @Expose
    public int cash;

    @SerializedName("cn_shipping")
    @Expose
    public int chinaShipping;

    @SerializedName("coin")
    @Expose
    public int coins;

    @SerializedName("commission")
    @Expose
    public int commission;

    /**
     * Parcelled as a nested Parcelable; a null coupon stays null across the round trip.
     */
    @SerializedName("coupon")
    @Expose
    public Coupon coupon;

    @SerializedName("final")
    @Expose
    public int finalPrice;

    @SerializedName("us_shipping")
    @Expose
    public int usaShipping;

    @SerializedName("tax")
    @Expose
    public int tax;

    @SerializedName("saving")
    @Expose
    public int saving;

    /**
     * Written as a typed list, so reading needs CheckOutMallV38.CREATOR; each mall also carries
     * its dbMall and entries through the Parcel.
     */
    @SerializedName("malls")
    @Expose
    public List<CheckOutMallV38> mallList;

    @SerializedName("weight")
    @Expose
    public String weight;

    /**
     * Gson can use this no-arg constructor; every field keeps its Java default until the JSON sets
     * it.
     */
    public CheckOutPriceV38() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeInt(this.cash);
        dest.writeInt(this.chinaShipping);
        dest.writeInt(this.coins);
        dest.writeInt(this.commission);
        dest.writeParcelable(this.coupon, 0);
        dest.writeInt(this.finalPrice);
        dest.writeInt(this.usaShipping);
        dest.writeInt(this.tax);
        dest.writeInt(this.saving);
        dest.writeTypedList(this.mallList);
        dest.writeString(this.weight);
    }

    /**
     * Order here must match writeToParcel; one field out of step corrupts every field read after
     * it.
     */
    protected CheckOutPriceV38(Parcel in) {
        this.amount = in.readInt();
        this.cash = in.readInt();
        this.chinaShipping = in.readInt();
        this.coins = in.readInt();
        this.commission = in.readInt();
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
        this.finalPrice = in.readInt();
        this.usaShipping = in.readInt();
        this.tax = in.readInt();
        this.saving = in.readInt();
        this.mallList = in.createTypedArrayList(CheckOutMallV38.CREATOR);
        this.weight = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<CheckOutPriceV38> CREATOR = new Creator<CheckOutPriceV38>() {

        @Override
        public CheckOutPriceV38 createFromParcel(Parcel source) {
            return new CheckOutPriceV38(source);
        }

        @Override
        public CheckOutPriceV38[] newArray(int size) {
            return new CheckOutPriceV38[size];
        }
    };
}
