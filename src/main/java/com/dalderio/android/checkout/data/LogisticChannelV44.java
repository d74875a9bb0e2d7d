/*
 * Holds a shipping-channel entry built from a different JSON shape than LogisticChannel: it has
 * separate logistic, mall shipping and tax fees, a time and extra description, and a detail link.
 * It is carried through Android Parcels. It declares its own ChannelFeature with the same color
 * and text layout instead of reusing LogisticChannel's nested type. The Parcel writer and the
 * Parcel constructor must list the 13 fields in the same order.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;

import java.util.ArrayList;

public class LogisticChannelV44 implements Parcelable {
    @Expose
    @SerializedName("time_desc")
    public String timeDesc;
    /**
     * Mapped from the key is_recommend, whereas LogisticChannel reads is_recommended, so each
     * class only picks up the flag from its own JSON shape.
     */
    @Expose
    @SerializedName("is_recommend")
    public boolean isRecommended;
    @Expose
    @SerializedName("idcard_required")
    public boolean isIdCardRequired;
    @Expose
    @SerializedName("key")
    public String key;

    @Expose
    @SerializedName("f00")
    public int totalPrice;
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("features")
    public ArrayList<ChannelFeature> featureList;
    @Expose
    @SerializedName("tax_desc")
    public String taxDesc;

    @Expose
    @SerializedName("logistic_fee")
    public int logisticFee;

    @Expose
    @SerializedName("extra_desc")
    public String extraDesc;
    /**
     * Filled from the JSON key tax.
     */
    @Expose
    @SerializedName("tax")
    public int taxFee;

    @Expose
    @SerializedName("mall_shipping_fee")
    public int mallShippingFee;

    /**
     * The field name detaillUrl differs from the detail_url key and from the detailUrl label that
     * toString prints; only the annotation decides the JSON key.
     */
    @Expose
    @SerializedName("detail_url")
    public String detaillUrl;

    /**
     * Holds the same color and text pair as LogisticChannel.ChannelFeature but is a distinct type,
     * so a list of one cannot be assigned to a field of the other.
     */
    public static class ChannelFeature implements Parcelable {
        public static final Creator<ChannelFeature> CREATOR = new Creator<ChannelFeature>() {
            public ChannelFeature createFromParcel(Parcel source) {
                return new ChannelFeature(source);
            }

            public ChannelFeature[] newArray(int size) {
                return new ChannelFeature[size];
            }
        };
        @Expose
        @SerializedName("color")
        public String color;
        @Expose
        @SerializedName("text")
        public String text;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.color);
            dest.writeString(this.text);
        }

        public ChannelFeature() {
        }

        protected ChannelFeature(Parcel in) {
            this.color = in.readString();
            this.text = in.readString();
        }

        @Override
        public String toString() {
            return "ChannelFeature{" +
                    "color='" + color + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // featureList is printed through CollectionUtils.joinCollection instead of ArrayList's
        // toString; every other field prints directly.
        return "LogisticChannelV44{" +
                "totalPrice=" + totalPrice +
                ", featureList=" + CollectionUtils.joinCollection(featureList) +
                ", isIdCardRequired=" + isIdCardRequired +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", taxDesc='" + taxDesc + '\'' +
                ", logisticFee=" + logisticFee +
                ", mallShippingFee=" + mallShippingFee +
                ", taxFee=" + taxFee +
                ", timeDesc='" + timeDesc + '\'' +
                ", extraDesc='" + extraDesc + '\'' +
                ", isRecommended=" + isRecommended +
                ", detailUrl= " + detaillUrl +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout and must match the Parcel constructor field by
        // field; a new field has to go at the same position in both.
        dest.writeInt(this.totalPrice);
        // A null featureList is written as a -1 length and read back as null.
        dest.writeTypedList(featureList);
        dest.writeByte(isIdCardRequired ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.taxDesc);
        dest.writeInt(this.logisticFee);
        dest.writeInt(this.mallShippingFee);
        dest.writeInt(this.taxFee);
        dest.writeString(this.timeDesc);
        dest.writeString(this.extraDesc);
        dest.writeByte(isRecommended ? (byte) 1 : (byte) 0);
        dest.writeString(detaillUrl);
    }

    public LogisticChannelV44() {
    }

    /**
     * Reads the 13 values back in write order; both booleans are bytes, and any nonzero value
     * means true.
     */
    protected LogisticChannelV44(Parcel in) {
        this.totalPrice = in.readInt();
        this.featureList = in.createTypedArrayList(ChannelFeature.CREATOR);
        this.isIdCardRequired = in.readByte() != 0;
        this.key = in.readString();
        this.name = in.readString();
        this.taxDesc = in.readString();
        this.logisticFee = in.readInt();
        this.mallShippingFee = in.readInt();
        this.taxFee = in.readInt();
        this.timeDesc = in.readString();
        this.extraDesc = in.readString();
        this.isRecommended = in.readByte() != 0;
        this.detaillUrl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when it rebuilds a LogisticChannelV44
     * from a Parcel.
     */
    public static final Creator<LogisticChannelV44> CREATOR = new Creator<LogisticChannelV44>() {
        public LogisticChannelV44 createFromParcel(Parcel source) {
            return new LogisticChannelV44(source);
        }

        public LogisticChannelV44[] newArray(int size) {
            return new LogisticChannelV44[size];
        }
    };
}
