/*
 * Describes one mall in full: names, country, currency, descriptions, logos, return policy lines,
 * shipping and total time figures, URL and several flags. Gson fills it from JSON through the
 * serialized names. It travels between components as a Parcelable whose write and read sides list
 * all nineteen fields in one fixed order.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MallDetails implements Parcelable {
    @Expose
    @SerializedName("blocked")
    public boolean blocked;
    @Expose
    @SerializedName("category_description")
    public String categoryDesc;
    @Expose
    @SerializedName("cn")
    public String cnName;
    @Expose
    @SerializedName("country")
    public String country;
    @Expose
    @SerializedName("country_en")
    public String countryEn;
    @Expose
    @SerializedName("currency")
    public String currency;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("en")
    public String enName;
    @Expose
    @SerializedName("is_direct_shipping")
    public boolean isDirectShipping;
    @Expose
    @SerializedName("is_hot")
    public boolean isHot;
    @Expose
    @SerializedName("is_self_support")
    public boolean isSelfSupport;
    @Expose
    @SerializedName("logo")
    public String logo;
    /**
     * Starts as an empty list, so an instance built with the no-argument constructor can be added
     * to at once. A JSON null, or a parcel that carried a null list, still leaves it null.
     */
    @Expose
    @SerializedName("mall_return_policy")
    public List<String> mallReturnPolicy = new ArrayList<>();
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("country_logo")
    public String countryLogo;
    /**
     * These time fields are plain ints, so a JSON object without the key leaves them at 0.
     */
    @Expose
    @SerializedName("shipping_time")
    public int shippingTime;
    @Expose
    @SerializedName("total_time_lower")
    public int totalTimeLower;
    @Expose
    @SerializedName("total_time_upper")
    public int totalTImeUpper;
    @Expose
    @SerializedName("url")
    public String url;

    public MallDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag goes out as one byte, 1 for true and 0 for false, and the constructor reads
        // any non-zero byte as true.
        dest.writeByte(blocked ? (byte) 1 : (byte) 0);
        dest.writeString(this.categoryDesc);
        dest.writeString(this.cnName);
        dest.writeString(this.country);
        dest.writeString(this.countryEn);
        dest.writeString(this.currency);
        dest.writeString(this.description);
        dest.writeString(this.enName);
        dest.writeByte(isDirectShipping ? (byte) 1 : (byte) 0);
        dest.writeByte(isHot ? (byte) 1 : (byte) 0);
        dest.writeByte(isSelfSupport ? (byte) 1 : (byte) 0);
        dest.writeString(this.logo);
        // writeStringList pairs with createStringArrayList below, which builds a new ArrayList; a
        // null list is written as a marker and comes back as null.
        dest.writeStringList(this.mallReturnPolicy);
        dest.writeString(this.name);
        dest.writeString(this.countryLogo);
        dest.writeInt(this.shippingTime);
        dest.writeInt(this.totalTimeLower);
        dest.writeInt(this.totalTImeUpper);
        dest.writeString(this.url);
    }

    /**
     * Must read the same nineteen values, in the same order and with the same types, as
     * writeToParcel. For example, reading shippingTime before countryLogo would shift every later
     * field.
     */
    protected MallDetails(Parcel in) {
        this.blocked = in.readByte() != 0;
        this.categoryDesc = in.readString();
        this.cnName = in.readString();
        this.country = in.readString();
        this.countryEn = in.readString();
        this.currency = in.readString();
        this.description = in.readString();
        this.enName = in.readString();
        this.isDirectShipping = in.readByte() != 0;
        this.isHot = in.readByte() != 0;
        this.isSelfSupport = in.readByte() != 0;
        this.logo = in.readString();
        this.mallReturnPolicy = in.createStringArrayList();
        this.name = in.readString();
        this.countryLogo = in.readString();
        this.shippingTime = in.readInt();
        this.totalTimeLower = in.readInt();
        this.totalTImeUpper = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<MallDetails> CREATOR = new Parcelable.Creator<MallDetails>() {
        public MallDetails createFromParcel(Parcel source) {
            return new MallDetails(source);
        }

        public MallDetails[] newArray(int size) {
            return new MallDetails[size];
        }
    };
}
