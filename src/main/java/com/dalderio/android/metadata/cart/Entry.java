/*
 * Holds one cart or checkout line and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must visit the fields in the same order: sixteen single
 * values first, then the ten older string fields as one array, their four ints as another, and
 * then two flags. EntryCreator turns a Parcel back into an Entry through that constructor, and
 * getType reports the object to the list as an entry row.
 */
package com.dalderio.android.metadata.cart;

import android.os.Parcel;
import android.os.Parcelable;

public class Entry implements Parcelable, CartListItem {
    public String itemName;
    public int itemId = 0;
    public int quantity = 0;
    public double price = 0;
    public String size;
    public String color;
    public String imageUrl;
    public int minQuantity = 0;
    public int maxQuantity = 0;
    public long timestamp = 0;
    public boolean selected = true;
    /**
     * Null means no mall is set, but the parcel writes null as 0 and reads it back as a boxed
     * long, so a copy always holds a non-null value.
     */
    public Long mallId = null;
    public String mallName;
    public boolean expanded = false;
    public int count = 0;
    public boolean available = false;
    // Fields of the older cart, order and checkout screens.
    public String id;
    public String specId;
    public String sku;
    public String title;
    public String description;
    public String attrs;
    public String image;
    public String primaryImage;
    public String source;
    public String brandLogo;
    public int usSale;
    public int usRetail;
    public int imageWidth;
    public int imageHeight;
    public boolean checked;
    public boolean cannotReturn;

    public Entry() {
    }

    public static final Parcelable.Creator<Entry> CREATOR = new EntryCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added, removed or reordered here must change the same way in the constructor
        // below, or every later read gets the wrong value.
        dest.writeString(itemName);
        dest.writeInt(itemId);
        dest.writeInt(quantity);
        dest.writeDouble(price);
        dest.writeString(size);
        dest.writeInt(minQuantity);
        dest.writeInt(maxQuantity);
        dest.writeLong(timestamp);
        dest.writeString(imageUrl);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeString(color);
        dest.writeLong(mallId == null ? 0 : mallId);
        dest.writeString(mallName);
        dest.writeByte(expanded ? (byte) 1 : (byte) 0);
        dest.writeInt(count);
        dest.writeByte(available ? (byte) 1 : (byte) 0);
        // The reader takes exactly indexes 0 to 9 of this array, so both sides must list these ten
        // fields in the same order.
        dest.writeStringArray(new String[]{id, specId, sku, title, description, attrs, image, primaryImage, source, brandLogo});
        dest.writeIntArray(new int[]{usSale, usRetail, imageWidth, imageHeight});
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeByte(cannotReturn ? (byte) 1 : (byte) 0);
    }

    @Override
    public int getType() {
        // 1 is the entry row type named in CartListItem.
        return 1;
    }

    /**
     * Called by EntryCreator when Android rebuilds an Entry from a parcel.
     */
    Entry(Parcel src) {
        itemName = src.readString();
        itemId = src.readInt();
        quantity = src.readInt();
        price = src.readDouble();
        size = src.readString();
        minQuantity = src.readInt();
        maxQuantity = src.readInt();
        timestamp = src.readLong();
        imageUrl = src.readString();
        selected = src.readByte() != 0;
        color = src.readString();
        mallId = src.readLong();
        mallName = src.readString();
        expanded = src.readByte() != 0;
        count = src.readInt();
        available = src.readByte() != 0;
        String[] v = src.createStringArray();
        id = v[0];
        specId = v[1];
        sku = v[2];
        title = v[3];
        description = v[4];
        attrs = v[5];
        image = v[6];
        primaryImage = v[7];
        source = v[8];
        brandLogo = v[9];
        int[] n = src.createIntArray();
        usSale = n[0];
        usRetail = n[1];
        imageWidth = n[2];
        imageHeight = n[3];
        checked = src.readByte() != 0;
        cannotReturn = src.readByte() != 0;
    }

}
