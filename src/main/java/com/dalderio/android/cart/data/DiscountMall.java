/*
 * Groups the discounts offered for one named mall. Gson decodes it from the discounts and name
 * keys, and each MallDiscount is parcelled through its own CREATOR.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiscountMall implements Parcelable {

    @Expose
    @SerializedName("discounts")
    public List<MallDiscount> mallDiscounts = new ArrayList<>();

    @Expose
    @SerializedName("name")
    public String name;

    public DiscountMall() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mallDiscounts);
        dest.writeString(this.name);
    }

    protected DiscountMall(Parcel in) {
        this.mallDiscounts = in.createTypedArrayList(MallDiscount.CREATOR);
        this.name = in.readString();
    }

    @Override
    public String toString() {
        return "DiscountMall{" +
                "mallDiscounts=" + mallDiscounts +
                ", name='" + name + '\'' +
                '}';
    }

    public static final Creator<DiscountMall> CREATOR = new DiscountMallCreator();
}
