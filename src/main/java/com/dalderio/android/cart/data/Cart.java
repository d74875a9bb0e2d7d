/*
 * Holds a cart summary that Gson decodes from the JSON keys named in the SerializedName
 * annotations, and makes it a Parcelable. The mall and entry lists are parcelled as typed lists
 * through CartMall.CREATOR and CartEntry.CREATOR. MallWithEntry.groupByMall later pairs the two
 * lists by mall name.
 */
package com.dalderio.android.cart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Cart implements Parcelable {

    @Expose
    @SerializedName("amount")
    public int amount;

    @Expose
    @SerializedName("cn_shipping")
    public int cnShipping;

    @Expose
    @SerializedName("description")
    public int description;

    @Expose
    @SerializedName("estimated_tax")
    public int estimatedTax;

    @Expose
    @SerializedName("final")
    public int finalPrice;

    @Expose
    @SerializedName("shipping")
    public int shipping;

    @Expose
    @SerializedName("time_limit")
    public long timeLimit;

    @Expose
    @SerializedName("us_shipping")
    public int usShipping;

    @Expose
    @SerializedName("entries")
    public ArrayList<CartEntry> entryList;

    @Expose
    @SerializedName("malls")
    public List<CartMall> mallList;

    /**
     * A missing list counts the same as an empty one, so callers get 0 instead of a
     * NullPointerException when the response had no entries.
     */
    public int getEntryCount() {
        return null == entryList || entryList.isEmpty() ? 0 : entryList.size();
    }

    public Cart() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in exactly this order. The order differs
        // from the field declarations, because mallList is written before entryList, so a new
        // field must go at the same position in both methods.
        dest.writeInt(this.amount);
        dest.writeInt(this.cnShipping);
        dest.writeInt(this.description);
        dest.writeInt(this.estimatedTax);
        dest.writeInt(this.finalPrice);
        dest.writeInt(this.shipping);
        dest.writeLong(this.timeLimit);
        dest.writeInt(this.usShipping);
        dest.writeTypedList(this.mallList);
        dest.writeTypedList(this.entryList);
    }

    protected Cart(Parcel in) {
        this.amount = in.readInt();
        this.cnShipping = in.readInt();
        this.description = in.readInt();
        this.estimatedTax = in.readInt();
        this.finalPrice = in.readInt();
        this.shipping = in.readInt();
        this.timeLimit = in.readLong();
        this.usShipping = in.readInt();
        this.mallList = in.createTypedArrayList(CartMall.CREATOR);
        this.entryList = in.createTypedArrayList(CartEntry.CREATOR);
    }

    public static final Creator<Cart> CREATOR = new CartCreator();
}
