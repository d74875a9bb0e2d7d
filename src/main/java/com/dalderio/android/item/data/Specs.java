/*
 * Carries one purchasable variant of an item. Gson fills it from JSON through the serialized
 * names, and it moves between Android components as a Parcelable. A parcel is read back by
 * position, so writeToParcel and the Parcel constructor must handle the fields in the same
 * sequence and with matching types. CREATOR hands each parcel to that constructor.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Specs implements Parcelable {

    // 以键值对的方式指示每个参数
    @Expose
    @SerializedName("attributes")
    public HashMap<String, String> attributes;

    @Expose
    @SerializedName("available")
    public boolean isAvailable;

    /**
     * Starts as an empty list so a Gson-built object whose JSON lacks "images" still holds a
     * non-null list. The Parcel constructor replaces it with whatever was written, which is null
     * if null was written.
     */
    @Expose
    @SerializedName("images")
    public List<String> imageUrls = new ArrayList<>();

    @Expose
    @SerializedName("item_id")
    public String itemId;

    @Expose
    @SerializedName("original_price")
    public float originalPrice;

    @Expose
    @SerializedName("price")
    public float price;

    @Expose
    @SerializedName("price_details")
    public Price priceDetail;

    @Expose
    @SerializedName("sku")
    public String sku;

    public Specs() {
    }

    protected Specs(Parcel in) {
        attributes = (HashMap<String, String>) in.readSerializable();
        // The boolean travels as one byte, 1 for true and 0 for false, mirroring writeToParcel.
        isAvailable = in.readByte() != 0;
        imageUrls = in.createStringArrayList();
        itemId = in.readString();
        originalPrice = in.readFloat();
        price = in.readFloat();
        // Price's class loader is passed so the nested Parcelable can be resolved while reading.
        priceDetail = in.readParcelable(Price.class.getClassLoader());
        sku = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(attributes);
        dest.writeByte(isAvailable ? (byte) 1 : (byte) 0);
        dest.writeStringList(imageUrls);
        dest.writeString(itemId);
        dest.writeFloat(originalPrice);
        dest.writeFloat(price);
        dest.writeParcelable(priceDetail, 0);
        dest.writeString(sku);
    }

    public static final Parcelable.Creator<Specs> CREATOR = new Parcelable.Creator<Specs>() {
        @Override
        public Specs createFromParcel(Parcel source) {
            return new Specs(source);
        }

        @Override
        public Specs[] newArray(int size) {
            return new Specs[size];
        }
    };
}
