/*
 * Groups a mall's base, receivable and extra coupon lists, which Gson parses from JSON, and
 * carries them between components as a Parcelable.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class MallPreferential implements Parcelable {

    @SerializedName("base_coupons")
    @Expose
    @Nullable
    public List<MallBaseCoupon> baseCoupons;

    @SerializedName("receivable_coupons")
    @Expose
    @Nullable
    public List<ReceivableCoupon> receivableCoupons;

    @SerializedName("extra_coupons")
    @Expose
    public List<MallExtraCoupon> extraCoupons = new ArrayList<>();

    public MallPreferential() {
    }

    /**
     * Reads the extra list before the receivable list, which matches writeToParcel rather than the
     * field order. A list written as null by writeTypedList comes back null.
     */
    protected MallPreferential(Parcel in) {
        this.baseCoupons = in.createTypedArrayList(MallBaseCoupon.CREATOR);
        this.extraCoupons = in.createTypedArrayList(MallExtraCoupon.CREATOR);
        this.receivableCoupons = in.createTypedArrayList(ReceivableCoupon.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.baseCoupons);
        dest.writeTypedList(this.extraCoupons);
        dest.writeTypedList(this.receivableCoupons);
    }

    public static final Creator<MallPreferential> CREATOR = new MallPreferential$1();
}
