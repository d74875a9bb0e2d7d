/*
 * Holds a discount response that Gson fills from the "malls", "discount_sum" and "total" keys, and
 * lets it travel in a Parcel. writeToParcel and the Parcel constructor share one order:
 * discountSum, then the mall list, then total. If that order changes on one side only, values are
 * read into the wrong fields.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.cart.data.DiscountMall;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CartDiscountResp extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("malls")
    public List<DiscountMall> discountMalls = new ArrayList<>();

    @Expose
    @SerializedName("discount_sum")
    public int discountSum;

    @Expose
    @SerializedName("total")
    public int total;

    public CartDiscountResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(discountSum);
        // The list sits between the two ints, and the constructor below must read it at the same
        // point.
        dest.writeTypedList(discountMalls);
        dest.writeInt(total);
    }

    protected CartDiscountResp(Parcel in) {
        discountSum = in.readInt();
        discountMalls = in.createTypedArrayList(DiscountMall.CREATOR);
        total = in.readInt();
    }

    public static final Creator<CartDiscountResp> CREATOR = new CartDiscountRespCreator();

    @Override
    public String toString() {
        return "CartDiscountResp{" +
                "discountMalls=" + discountMalls +
                ", discountSum=" + discountSum +
                ", total=" + total +
                '}';
    }
}
