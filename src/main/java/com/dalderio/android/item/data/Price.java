package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Prices of an item in whole dollars (us_sale is what the user pays), the discount in percent of the retail price (100 = no discount), the price in China in yuan and the share reward.
 */
public class Price implements Parcelable {
    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };
    @Expose @SerializedName(value = "us_sale") public int usSale;
    @Expose @SerializedName(value = "us_retail") public int usRetail;
    @Expose @SerializedName(value = "discount") public int discount = 100;
    @Expose @SerializedName(value = "china_price") public float chinaPrice;
    @Expose @SerializedName(value = "reward") public int reward;

    public Price() {
    }

    protected Price(Parcel in) {
        this.usSale = in.readInt();
        this.usRetail = in.readInt();
        this.discount = in.readInt();
        this.chinaPrice = in.readFloat();
        this.reward = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.usSale);
        dest.writeInt(this.usRetail);
        dest.writeInt(this.discount);
        dest.writeFloat(this.chinaPrice);
        dest.writeInt(this.reward);
    }
}
