/*
 * Holds the newer checkout price reply: service policies, each mall with its channel choice,
 * coupon and cash state, nested lists of price details and the integer totals finalPrice and
 * discountSum. Gson fills it from JSON keys, and the Parcelable methods let it move between
 * Android components. Nested mall, coupon and cash objects parcel themselves through their own
 * CREATORs. The parcel constructor reads the seven fields in the same order writeToParcel writes
 * them.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CalPriceV44Resp extends BaseResponse
        implements
        Parcelable {

    // 售后服条列表
    @SerializedName("policies")
    @Expose
    public List<String> policies;

    // 每个mall及其物流选择
    @SerializedName("malls")
    @Expose
    public List<CheckOutMallV44> checkOutMallList;

    // 优惠券
    @SerializedName("coupon")
    @Expose
    public CheckoutCoupon checkoutCoupon;

    @SerializedName("cash")
    @Expose
    public CheckoutCash checkoutCash;

    /**
     * Each inner list is one group of PriceDetail rows; because a no-arg constructor exists, Gson
     * runs it, so a reply without a "details" key leaves an empty list rather than null.
     */
    @SerializedName("details")
    @Expose
    public List<ArrayList<PriceDetail>> detailList = new ArrayList<>();

    @SerializedName("final")
    @Expose
    public int finalPrice;

    @SerializedName("discount_sum")
    @Expose
    public int discountSum;

    /**
     * Starts policies and detailList empty, so code reading a reply that omits those keys gets
     * empty lists; checkOutMallList has no default and stays null when "malls" is absent.
     */
    public CalPriceV44Resp() {
        policies = new ArrayList<>();
        detailList = new ArrayList<>();
    }

    protected CalPriceV44Resp(Parcel in) {
        this.policies = in.createStringArrayList();
        // createTypedArrayList rebuilds each mall with CheckOutMallV44.CREATOR, matching the
        // writeTypedList call in writeToParcel.
        this.checkOutMallList = in.createTypedArrayList(CheckOutMallV44.CREATOR);
        this.checkoutCoupon = in.readParcelable(CheckoutCoupon.class.getClassLoader());
        this.checkoutCash = in.readParcelable(CheckoutCash.class.getClassLoader());
        // readList appends into an existing list, so a fresh list must exist before the read.
        detailList = new ArrayList<>();
        // The PriceDetail class loader lets readList resolve the parcelable elements inside the
        // nested lists.
        in.readList(detailList, PriceDetail.class.getClassLoader());
        this.finalPrice = in.readInt();
        this.discountSum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.policies);
        dest.writeTypedList(this.checkOutMallList);
        dest.writeParcelable(this.checkoutCoupon, 0);
        dest.writeParcelable(this.checkoutCash, 0);
        // writeList stores each inner ArrayList as a generic value, which readList in the parcel
        // constructor decodes.
        dest.writeList(this.detailList);
        dest.writeInt(this.finalPrice);
        dest.writeInt(this.discountSum);
    }

    @Override
    public String toString() {
        return "CalPriceV44Resp{" +
                "checkoutCash=" + checkoutCash +
                ", policies=" + policies +
                ", checkOutMallList=" + checkOutMallList +
                ", checkoutCoupon=" + checkoutCoupon +
                ", detailList=" + detailList +
                ", finalPrice=" + finalPrice +
                ", discountSum=" + discountSum +
                '}';
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<CalPriceV44Resp> CREATOR = new Creator<CalPriceV44Resp>() {

        @Override
        public CalPriceV44Resp createFromParcel(Parcel source) {
            return new CalPriceV44Resp(source);
        }

        @Override
        public CalPriceV44Resp[] newArray(int size) {
            return new CalPriceV44Resp[size];
        }
    };
}
