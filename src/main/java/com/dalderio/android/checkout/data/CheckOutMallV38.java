/*
 * Describes one mall in the older checkout price reply: amount, the two shipping legs, commission,
 * item count, the available logistic channels with the selected one, and rule, tax and weight
 * text. Gson fills the annotated fields from JSON, while dbMall and entries carry no annotations
 * and are set in code. Every field, dbMall and entries included, is written to and read from a
 * Parcel in one fixed order, so writeToParcel and the parcel constructor must change together.
 * CheckOutPriceV38 holds a list of these and rebuilds it through CREATOR.
 */
package com.dalderio.android.checkout.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.cart.data.CartEntry;
import com.dalderio.android.mall.Mall;

import java.util.ArrayList;
import java.util.List;

public class CheckOutMallV38 implements Parcelable {

    @SerializedName("amount")
    @Expose
    public int amount;

    @SerializedName("cn_shipping")
    @Expose
    public int cnShipping;

    @SerializedName("cn_shipping_url")
    @Expose
    public String cnShippingUrl;

    @SerializedName("commission")
    @Expose
    public int commission;

    @SerializedName("items_count")
    @Expose
    public int itemCount;


    /**
     * Each LogisticChannel is parcelled with its own CREATOR; selectedChannel names the chosen one
     * as a string.
     */
    @SerializedName("logistic_channels")
    @Expose
    public List<LogisticChannel> channelList;

    @SerializedName("mall")
    @Expose
    public String mall;

    @SerializedName("rule_desc")
    @Expose
    public String ruleDesc;

    @SerializedName("tax_desc")
    @Expose
    public String taxDesc;

    // selected logistics
    @SerializedName("selected_channel")
    @Expose
    public String selectedChannel;

    @SerializedName("us_shipping")
    @Expose
    public int usShipping;

    @SerializedName("weight")
    @Expose
    public String weight;

    /**
     * Mapped to no JSON key; when set, it is parcelled with writeParcelable and read back with the
     * Mall class loader.
     */
    public Mall dbMall;
    /**
     * Cart entries for this mall; the no-arg constructor starts it empty, and it travels through
     * the Parcel as a typed list of CartEntry.
     */
    public ArrayList<CartEntry> entries;

    /**
     * Gson can call this constructor, so entries is an empty list rather than null after JSON
     * parsing.
     */
    public CheckOutMallV38() {
        entries = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "CheckOutMallV38{" +
                "amount=" + amount +
                ", cnShipping=" + cnShipping +
                ", cnShippingUrl='" + cnShippingUrl + '\'' +
                ", commission=" + commission +
                ", itemCount=" + itemCount +
                ", channelList=" + channelList +
                ", mall='" + mall + '\'' +
                ", ruleDesc='" + ruleDesc + '\'' +
                ", selectedChannel='" + selectedChannel + '\'' +
                ", usShipping=" + usShipping +
                ", weight='" + weight + '\'' +
                ", taxDesc='" + taxDesc + '\'' +
                ", dbMall=" + dbMall +
                ", entriesList=" + entries +
                '}';
    }

    /**
     * Reads amount, cnShipping, cnShippingUrl, commission, itemCount, channelList, mall, ruleDesc,
     * selectedChannel, usShipping, weight, taxDesc, dbMall, entries, the exact order writeToParcel
     * uses.
     */
    protected CheckOutMallV38(Parcel in) {
        this.amount = in.readInt();
        this.cnShipping = in.readInt();
        this.cnShippingUrl = in.readString();
        this.commission = in.readInt();
        this.itemCount = in.readInt();
        this.channelList = in.createTypedArrayList(LogisticChannel.CREATOR);
        this.mall = in.readString();
        this.ruleDesc = in.readString();
        this.selectedChannel = in.readString();
        this.usShipping = in.readInt();
        this.weight = in.readString();
        this.taxDesc = in.readString();
        this.dbMall = in.readParcelable(Mall.class.getClassLoader());
        // This path skips the no-arg constructor, so entries is null here if a null list was
        // written.
        this.entries = in.createTypedArrayList(CartEntry.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeInt(this.cnShipping);
        dest.writeString(this.cnShippingUrl);
        dest.writeInt(this.commission);
        dest.writeInt(this.itemCount);
        dest.writeTypedList(this.channelList);
        dest.writeString(this.mall);
        dest.writeString(this.ruleDesc);
        dest.writeString(this.selectedChannel);
        dest.writeInt(this.usShipping);
        dest.writeString(this.weight);
        dest.writeString(this.taxDesc);
        dest.writeParcelable(this.dbMall, 0);
        // writeTypedList writes each CartEntry without its class name, so the reader must supply
        // CartEntry.CREATOR.
        dest.writeTypedList(this.entries);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<CheckOutMallV38> CREATOR = new Parcelable.Creator<CheckOutMallV38>() {

        @Override
        public CheckOutMallV38 createFromParcel(Parcel source) {
            return new CheckOutMallV38(source);
        }

        @Override
        public CheckOutMallV38[] newArray(int size) {
            return new CheckOutMallV38[size];
        }
    };
}
