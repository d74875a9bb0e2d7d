/*
 * Holds one chosen variant of an item and flattens it into a Parcel. writeToParcel and the Parcel
 * constructor walk the fields in the same order, and CREATOR builds instances through that
 * constructor, so a new field has to be added to both methods at the same position.
 */
package com.dalderio.android.helper.sku;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.item.data.Specs;

import java.util.HashMap;
import java.util.Map;

/**
 * One selected stock-keeping unit of an item: its spec, the chosen attribute values (e.g.
 * color=red, size=M), availability, prices in cents and the image to show. Passed between the SKU
 * panel and the cart in intents.
 */
public class Sku implements Parcelable {

    public Specs specs;
    public String itemId;
    public String skuId;
    public boolean available;
    public int salePrice;
    public int retailPrice;
    public String imageUrl;
    /** Attribute id to chosen value. */
    public final HashMap<String, String> attributes = new HashMap<>();

    public Sku() {
    }

    protected Sku(Parcel in) {
        // Reads in exactly the order writeToParcel writes; a mismatch shifts every later value.
        specs = in.readParcelable(Specs.class.getClassLoader());
        itemId = in.readString();
        skuId = in.readString();
        available = in.readByte() != 0;
        salePrice = in.readInt();
        retailPrice = in.readInt();
        imageUrl = in.readString();
        // The entry count written first says how many key/value string pairs follow.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            attributes.put(in.readString(), in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(specs, flags);
        dest.writeString(itemId);
        dest.writeString(skuId);
        // The flag goes out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(available ? (byte) 1 : (byte) 0);
        dest.writeInt(salePrice);
        dest.writeInt(retailPrice);
        dest.writeString(imageUrl);
        dest.writeInt(attributes.size());
        // Pairs go out in the HashMap's iteration order; the reader puts them back into a map, so
        // that order does not matter.
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sku> CREATOR = new Creator<Sku>() {
        @Override
        public Sku createFromParcel(Parcel source) {
            return new Sku(source);
        }

        @Override
        public Sku[] newArray(int size) {
            return new Sku[size];
        }
    };

    @Override
    public String toString() {
        return "Sku{itemId=" + itemId + ", skuId=" + skuId + ", attributes=" + attributes + '}';
    }
}
