/*
 * Full checkout price breakdown: a direct-shipping flag, money parts stored as ints, weight and
 * rule descriptions as strings, and a list of per-mall CheckOutMall parts. It arrives nested in
 * CalPriceResponse under price and is parceled in field order.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckOutPrice implements Parcelable {
    /**
     * The flag comes first in the parcel as a byte, 1 for true and 0 for false.
     */
    @Expose @SerializedName("all_direct_shipping") public boolean isAllDirectShipping;
    @Expose @SerializedName("amount") public int amount;
    @Expose @SerializedName("cn_shipping") public int chinaShipping;
    @Expose @SerializedName("coin") public int coins;
    @Expose @SerializedName("commission") public int commission;
    /**
     * The JSON key "final" is a Java keyword, hence the field name.
     */
    @Expose @SerializedName("final") public int finalPrice;
    @Expose @SerializedName("rule_desc") public String ruleDesc;
    /**
     * The weight arrives as a string, not a number, so it can be shown as sent.
     */
    @Expose @SerializedName("weight") public String weightDesc;
    @Expose @SerializedName("us_shipping") public int usaShipping;
    @Expose @SerializedName("tax") public int tax;
    @Expose @SerializedName("saving") public int saving;
    @Expose @SerializedName("hongbao") public int hongbao;
    @Expose @SerializedName("cash") public int cash;
    @Expose @SerializedName("malls") public List<CheckOutMall> mallList;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * All fourteen fields are written in declaration order, and the Parcel constructor reads them
     * back in that exact order. An added field must go at the same position in both methods, or
     * every later value shifts.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(isAllDirectShipping ? (byte) 1 : (byte) 0);
        dest.writeInt(this.amount);
        dest.writeInt(this.chinaShipping);
        dest.writeInt(this.coins);
        dest.writeInt(this.commission);
        dest.writeInt(this.finalPrice);
        dest.writeString(this.ruleDesc);
        dest.writeString(this.weightDesc);
        dest.writeInt(this.usaShipping);
        dest.writeInt(this.tax);
        dest.writeInt(this.saving);
        dest.writeInt(this.hongbao);
        dest.writeInt(this.cash);
        // Reading the list back needs CheckOutMall.CREATOR, as the constructor uses. A null mall
        // list is written as -1 and comes back as null.
        dest.writeTypedList(this.mallList);
    }

    public CheckOutPrice() {
    }

    protected CheckOutPrice(Parcel in) {
        this.isAllDirectShipping = in.readByte() != 0;
        this.amount = in.readInt();
        this.chinaShipping = in.readInt();
        this.coins = in.readInt();
        this.commission = in.readInt();
        this.finalPrice = in.readInt();
        this.ruleDesc = in.readString();
        this.weightDesc = in.readString();
        this.usaShipping = in.readInt();
        this.tax = in.readInt();
        this.saving = in.readInt();
        this.hongbao = in.readInt();
        this.cash = in.readInt();
        this.mallList = in.createTypedArrayList(CheckOutMall.CREATOR);
    }

    public static final Parcelable.Creator<CheckOutPrice> CREATOR = new Parcelable.Creator<CheckOutPrice>() {
        public CheckOutPrice createFromParcel(Parcel source) {return new CheckOutPrice(source);}

        public CheckOutPrice[] newArray(int size) {return new CheckOutPrice[size];}
    };
}
