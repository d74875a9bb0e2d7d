/*
 * Describes a mall block in the cart, decoded by Gson and parcelled for passing between
 * components. Equality and hashing use mallName exactly as written, while compareTo compares the
 * same name without regard to case. So "Shop" and "shop" sort as equal yet are not equal objects.
 * MallWithEntry matches entries to a mall by comparing this name with each item's source.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.order.data.ButtonInfo;

public class CartMall implements Parcelable, Cloneable, Comparable<CartMall> {

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("rule_desc")
    public String ruleDesc;

    @Expose
    @SerializedName("mall")
    public String mallName;

    @Expose
    @SerializedName("display_name")
    public String displayName;

    @Expose
    @SerializedName("is_self_support")
    public boolean isSelfSupport;

    @Expose
    @SerializedName("button")
    public ButtonInfo buttonInfo;

    @Expose
    @SerializedName("country_logo_square")
    public String countryLogo;

    @Expose
    @SerializedName("title")
    public String title;

    @Override
    public int compareTo(CartMall another) {
        return compareByMallName(another);
    }

    @Override
    public String toString() {
        return "CartMall{" +
                "country='" + country + '\'' +
                ", ruleDesc='" + ruleDesc + '\'' +
                ", mallName='" + mallName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", isSelfSupport=" + isSelfSupport +
                ", buttonInfo=" + buttonInfo +
                ", countryLogo='" + countryLogo + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public CartMall() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CartMall)) return false;

        CartMall mall = (CartMall) o;

        return null != mallName ? mallName.equals(mall.mallName) : null == mall.mallName;
    }

    @Override
    public int hashCode() {
        return null != mallName ? mallName.hashCode() : 0;
    }

    /**
     * Orders by mall name, with null or empty names first. An empty name against "Shop" gives -1,
     * "Shop" against an empty name gives 1, and two empty names give 0. Two non-empty names fall
     * through to compareToIgnoreCase, so "apple" comes before "Banana". A null argument gives 1,
     * which places null ahead of this.
     */
    public int compareByMallName(CartMall another) {
        if (another == this) {
            return 0;
        }

        if (null == another) {
            return 1;
        }

        boolean thisIsEmpty = TextUtils.isEmpty(mallName);
        boolean anotherIsEmpty = TextUtils.isEmpty(another.mallName);

        if (thisIsEmpty && !anotherIsEmpty) {
            return -1;
        } else if (!thisIsEmpty && anotherIsEmpty) {
            return 1;
        } else if (!thisIsEmpty) {
            return mallName.compareToIgnoreCase(another.mallName);
        } else {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order. isSelfSupport becomes a byte of 1
        // or 0, and buttonInfo is written with its class so readParcelable can rebuild it using
        // the ButtonInfo class loader.
        dest.writeString(this.country);
        dest.writeString(this.ruleDesc);
        dest.writeString(this.mallName);
        dest.writeString(this.displayName);
        dest.writeByte(this.isSelfSupport ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.buttonInfo, flags);
        dest.writeString(this.countryLogo);
        dest.writeString(this.title);
    }

    protected CartMall(Parcel in) {
        this.country = in.readString();
        this.ruleDesc = in.readString();
        this.mallName = in.readString();
        this.displayName = in.readString();
        this.isSelfSupport = in.readByte() != 0;
        this.buttonInfo = in.readParcelable(ButtonInfo.class.getClassLoader());
        this.countryLogo = in.readString();
        this.title = in.readString();
    }

    public static final Creator<CartMall> CREATOR = new CartMallCreator();
}
