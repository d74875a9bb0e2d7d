/*
 * Price calculation result: a nested price breakdown, two float amounts, a coupon availability
 * flag and three string lists, each filled from the JSON key named beside it. The fields are
 * written to and read from a Parcel in one fixed order.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class CalPriceResponse extends BaseResponse implements Parcelable {
    @Expose @SerializedName("price") public CheckOutPrice price;
    @Expose @SerializedName("total_saving") public float totalSaving;
    @Expose @SerializedName("cash_can_use") public float cashCanUse;
    @Expose @SerializedName("is_coupon_available") public boolean isCouponAvailable;
    @Expose @SerializedName("coupon_codes") public List<String> couponCode;
    @Expose @SerializedName("display_ids") public List<String> displayIds;
    @Expose @SerializedName("after_sales_policy") public List<String> afterSalePolicy;

    public CalPriceResponse() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, since a Parcel stores values
     * only by position.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.price, 0);
        dest.writeFloat(this.totalSaving);
        dest.writeFloat(this.cashCanUse);
        // A Parcel has no boolean write here, so the flag goes in as a byte: true becomes 1 and
        // false becomes 0. The constructor turns any nonzero byte back into true.
        dest.writeByte(isCouponAvailable ? (byte) 1 : (byte) 0);
        // A null list is written as a length of -1 and read back as null by createStringArrayList,
        // so null and empty stay distinct.
        dest.writeStringList(this.couponCode);
        dest.writeStringList(this.displayIds);
        dest.writeStringList(this.afterSalePolicy);
    }

    protected CalPriceResponse(Parcel in) {
        // Uses CheckOutPrice's class loader so the nested object can be rebuilt.
        this.price = in.readParcelable(CheckOutPrice.class.getClassLoader());
        this.totalSaving = in.readFloat();
        this.cashCanUse = in.readFloat();
        this.isCouponAvailable = in.readByte() != 0;
        this.couponCode = in.createStringArrayList();
        this.displayIds = in.createStringArrayList();
        this.afterSalePolicy = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CalPriceResponse> CREATOR = new Parcelable.Creator<CalPriceResponse>() {
        public CalPriceResponse createFromParcel(Parcel source) {return new CalPriceResponse(source);}

        public CalPriceResponse[] newArray(int size) {return new CalPriceResponse[size];}
    };
}
