/*
 * Holds one shipping-channel entry that Gson fills from the JSON keys named in @SerializedName,
 * and lets Android pass it between components as a Parcelable. The nested ChannelFeature holds a
 * color and text pair and is carried inside featureList. The Parcel writer and the Parcel
 * constructor walk the fields in one fixed order, so a field that is added, removed or moved must
 * change both methods in the same way, or every later value lands in the wrong field.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Logistic channel with its fees, tax and descriptions.
 */
public class LogisticChannel implements Parcelable {
    /**
     * Like the other int fields, this stays 0 when its JSON key is absent, because the no-argument
     * constructor sets nothing.
     */
    @Expose
    @SerializedName("amount")
    public int amount;
    /**
     * additional charge per weight
     */
    @Expose
    @SerializedName("continued_price")
    public float continuedPrice;
    /**
     * additional weight
     */
    @Expose
    @SerializedName("continued_weight")
    public int continuedWeight;

    @Expose
    @SerializedName("country")
    public String country;
    /**
     * Description
     */
    @Expose
    @SerializedName("desc")
    public String desc;
    /**
     * Filled from the JSON key f00, so renaming this field does not change the key it is read
     * from; only the annotation does.
     */
    @Expose
    @SerializedName("f00")
    public int totalPrice;

    /**
     * Null when the JSON has no features key; writeTypedList and createTypedArrayList keep a null
     * list null across a Parcel.
     */
    @Expose
    @SerializedName("features")
    public ArrayList<ChannelFeature> featureList;
    @Expose
    @SerializedName("idcard_required")
    public boolean isIdCardRequired;
    /**
     * The price for the initial weight
     */
    @Expose
    @SerializedName("init_price")
    public int initPrice;
    /**
     * The initial weight
     */
    @Expose
    @SerializedName("init_weight")
    public int initWeight;
    /**
     * Recommend this one by system
     */
    @Expose
    @SerializedName("is_recommended")
    public boolean isRecommended;
    /**
     * The id of this logistic channel
     */
    @Expose
    @SerializedName("key")
    public String key;
    @Expose
    @SerializedName("more_desc")
    public String moreDesc;
    /**
     * The name of this logistic channel
     */
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * Whether the tax is prepaid
     */
    @Expose
    @SerializedName("prepay_tax")
    public boolean isPrePayTax;
    @Expose
    @SerializedName("regular_rule")
    public boolean isRegularTax;
    @Expose
    @SerializedName("rule_desc")
    public String ruleDesc;
    /**
     * The tax for this logistic channel
     */
    @Expose
    @SerializedName("tax")
    public int tax;
    @Expose
    @SerializedName("tax_desc")
    public String taxDesc;

    /**
     * Leaves every field at its Java default, so Gson can build an instance through it and then
     * set only the keys present in the JSON.
     */
    public LogisticChannel() {
    }

    @Override
    public String toString() {
        // Prints every field; featureList prints through ArrayList's own toString, which calls
        // ChannelFeature.toString on each element, or prints null when the list is absent.
        return "LogisticChannel{" +
                "amount=" + amount +
                ", continuedPrice=" + continuedPrice +
                ", continuedWeight=" + continuedWeight +
                ", country='" + country + '\'' +
                ", desc='" + desc + '\'' +
                ", totalPrice=" + totalPrice +
                ", featureList=" + featureList +
                ", isIdCardRequired=" + isIdCardRequired +
                ", initPrice=" + initPrice +
                ", initWeight=" + initWeight +
                ", isRecommended=" + isRecommended +
                ", key='" + key + '\'' +
                ", moreDesc='" + moreDesc + '\'' +
                ", name='" + name + '\'' +
                ", isPrePayTax=" + isPrePayTax +
                ", isRegularTax=" + isRegularTax +
                ", ruleDesc='" + ruleDesc + '\'' +
                ", tax=" + tax +
                ", taxDesc='" + taxDesc + '\'' +
                '}';
    }

    /**
     * One feature label made of a color string and a text string, parcelled in the same order they
     * are read back.
     */
    public static class ChannelFeature implements Parcelable {
        /**
         * Android finds this public static CREATOR by name to rebuild a ChannelFeature, and the
         * outer class passes it to createTypedArrayList to rebuild featureList.
         */
        public static final Parcelable.Creator<ChannelFeature> CREATOR = new Parcelable.Creator<ChannelFeature>() {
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
            // Returning 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.color);
            dest.writeString(this.text);
        }

        public ChannelFeature() {
        }

        /**
         * Reads color and then text, matching writeToParcel; if either order changed, the two
         * values would be swapped.
         */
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

    /**
     * Android looks up this exact public static name to rebuild a LogisticChannel from a Parcel;
     * newArray supplies typed arrays for bulk reads.
     */
    public static final Creator<LogisticChannel> CREATOR = new Creator<LogisticChannel>() {
        public LogisticChannel createFromParcel(Parcel source) {
            return new LogisticChannel(source);
        }

        public LogisticChannel[] newArray(int size) {
            return new LogisticChannel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: 19 values, each read back at the same position by the
        // Parcel constructor.
        dest.writeInt(this.amount);
        dest.writeFloat(this.continuedPrice);
        dest.writeInt(this.continuedWeight);
        dest.writeString(this.country);
        dest.writeString(this.desc);
        dest.writeInt(this.totalPrice);
        // A null list is written as a -1 length marker, so it comes back null instead of empty.
        dest.writeTypedList(featureList);
        // Booleans are written as one byte, 1 for true and 0 for false, because the reader
        // compares that byte against 0.
        dest.writeByte(isIdCardRequired ? (byte) 1 : (byte) 0);
        dest.writeInt(this.initPrice);
        dest.writeInt(this.initWeight);
        dest.writeByte(isRecommended ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
        dest.writeString(this.moreDesc);
        dest.writeString(this.name);
        dest.writeByte(isPrePayTax ? (byte) 1 : (byte) 0);
        dest.writeByte(isRegularTax ? (byte) 1 : (byte) 0);
        dest.writeString(this.ruleDesc);
        dest.writeInt(this.tax);
        dest.writeString(this.taxDesc);
    }

    /**
     * Restores the fields in exact write order; continuedPrice uses readFloat to match writeFloat,
     * and reading it as an int would give a garbled number.
     */
    protected LogisticChannel(Parcel in) {
        this.amount = in.readInt();
        this.continuedPrice = in.readFloat();
        this.continuedWeight = in.readInt();
        this.country = in.readString();
        this.desc = in.readString();
        this.totalPrice = in.readInt();
        this.featureList = in.createTypedArrayList(ChannelFeature.CREATOR);
        // Any nonzero byte counts as true, so the 1 written for true reads back as true.
        this.isIdCardRequired = in.readByte() != 0;
        this.initPrice = in.readInt();
        this.initWeight = in.readInt();
        this.isRecommended = in.readByte() != 0;
        this.key = in.readString();
        this.moreDesc = in.readString();
        this.name = in.readString();
        this.isPrePayTax = in.readByte() != 0;
        this.isRegularTax = in.readByte() != 0;
        this.ruleDesc = in.readString();
        this.tax = in.readInt();
        this.taxDesc = in.readString();
    }
}
