package com.dalderio.android.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.widget.sku.SizeLookupTable2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item snapshot passed between components as a Parcelable. writeToParcel and ItemMisc(Parcel) form
 * one wire format. Every field must be written and read in the same order and with the same type,
 * or all later fields shift.
 */
public class ItemMisc implements Parcelable {

    public long itemId;
    public boolean onSale;
    public boolean outOfStock;
    public String title;
    public String brand;
    public String category;
    public String imageUrl;
    public String thumbnailUrl;
    public String detailUrl;
    public int sales;
    public int favorites;
    public int rating;
    public HashMap<String, Integer> colorStock;
    public HashMap<String, Integer> sizeStock;
    public int discountPercent;
    public PriceRange priceRange;
    public int viewCount;
    public int commentCount;
    public int shareCount;
    public List<String> tags;
    public List<String[]> specValues;
    public List<String> images;
    public String[] sizes;
    public int imageWidth;
    public int imageHeight;
    public String shopName;
    public String shopUrl;
    public String shippingInfo;
    public String returnPolicy;
    public String warranty;
    public String description;
    public String[] colors;
    public double weight;
    public String[] materials;
    public String[] careTips;
    public MallMisc mall;
    public ItemMisc[] relatedItems;
    public SizeLookupTable2 sizeTable;
    public int listOrder;
    public String sku;
    public String code;
    public String keywords;
    public String source;
    public String note;
    public String extra;

    @Override
    public int describeContents() {
        return 0;
    }

    public ItemMisc() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeByte(onSale ? (byte) 1 : (byte) 0);
        dest.writeByte(outOfStock ? (byte) 1 : (byte) 0);
        dest.writeString(title);
        dest.writeString(brand);
        dest.writeString(category);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(detailUrl);
        dest.writeInt(sales);
        dest.writeInt(favorites);
        dest.writeInt(rating);
        // Each map is written as a count followed by key/value pairs. For example, {red=3, blue=0}
        // writes 2, "red", 3, "blue", 0, with pairs in HashMap iteration order. A null map writes
        // count 0 and comes back as an empty map, not null. writeInt unboxes each value, so no
        // value may be null.
        dest.writeInt(colorStock == null ? 0 : colorStock.size());
        if (colorStock != null) {
            for (Map.Entry<String, Integer> entry : colorStock.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeInt(entry.getValue());
            }
        }
        dest.writeInt(sizeStock == null ? 0 : sizeStock.size());
        if (sizeStock != null) {
            for (Map.Entry<String, Integer> entry : sizeStock.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeInt(entry.getValue());
            }
        }
        dest.writeInt(discountPercent);
        // No write flags are used here. The reader must pass PriceRange's class loader to rebuild
        // it.
        dest.writeParcelable(priceRange, 0);
        dest.writeInt(viewCount);
        dest.writeInt(commentCount);
        dest.writeInt(shareCount);
        dest.writeStringList(tags);
        // Each spec array is preceded by its own length so the reader can size it before
        // readStringArray fills it. writeStringArray also records that length. For example,
        // [["S","M"]] writes 1, 2, then the array. Inner arrays must not be null, since .length is
        // read.
        dest.writeInt(specValues == null ? 0 : specValues.size());
        if (specValues != null) {
            for(String[] values: specValues) {
                dest.writeInt(values.length);
                dest.writeStringArray(values);
            }
        }
        dest.writeStringList(images);
        // Arrays keep null across the parcel, because createStringArray returns null for a null
        // write. The counted maps and lists above do not keep null.
        dest.writeStringArray(sizes);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(shopName);
        dest.writeString(shopUrl);
        dest.writeString(shippingInfo);
        dest.writeString(returnPolicy);
        dest.writeString(warranty);
        dest.writeString(description);
        dest.writeStringArray(colors);
        dest.writeDouble(weight);
        dest.writeStringArray(materials);
        dest.writeStringArray(careTips);
        dest.writeParcelable(mall, 0);
        // Related items are counted, then written one by one. Each is a full nested ItemMisc with
        // its own relatedItems, so writing recurses. The graph must not lead back to an item
        // already being written. A null array comes back as an empty one.
        dest.writeInt(relatedItems == null ? 0 : relatedItems.length);
        if (relatedItems != null) {
            for(ItemMisc related: relatedItems) {
                dest.writeParcelable(related, 0);
            }
        }
        dest.writeParcelable(sizeTable, 0);
        dest.writeInt(listOrder);
        dest.writeString(sku);
        dest.writeString(code);
        dest.writeString(keywords);
        dest.writeString(source);
        dest.writeString(note);
        dest.writeString(extra);
    }

    public static final Parcelable.Creator<ItemMisc> CREATOR = new ItemMiscCreator();

    /**
     * Package-private; used by ItemMiscCreator. It reads in the exact order writeToParcel wrote.
     */
    ItemMisc(Parcel src) {
        itemId = src.readLong();
        onSale = src.readByte() != 0;
        outOfStock = src.readByte() != 0;
        title = src.readString();
        brand = src.readString();
        category = src.readString();
        imageUrl = src.readString();
        thumbnailUrl = src.readString();
        detailUrl = src.readString();
        sales = src.readInt();
        favorites = src.readInt();
        rating = src.readInt();
        // length is reused for every counted section. Each read must consume the count written
        // just before that section.
        int length = src.readInt();
        // Presized with the written count; a count of zero gives an empty map.
        colorStock = new HashMap<String, Integer>(length);
        for(int i = 0; i < length; i++) {
            colorStock.put(src.readString(), src.readInt());
        }
        length = src.readInt();
        sizeStock = new HashMap<String, Integer>(length);
        for(int i = 0; i < length; i++) {
            sizeStock.put(src.readString(), src.readInt());
        }
        discountPercent = src.readInt();
        priceRange = src.readParcelable(PriceRange.class.getClassLoader());
        viewCount = src.readInt();
        commentCount = src.readInt();
        shareCount = src.readInt();
        // readStringList fills an existing list, so one is created first.
        tags = new ArrayList<String>();
        src.readStringList(tags);
        length = src.readInt();
        specValues = new ArrayList<String[]>(length);
        for(int i = 0; i < length; i++) {
            // Sized from the extra per-array length written above; readStringArray then fills this
            // array in place.
            String[] values = new String[src.readInt()];
            src.readStringArray(values);
            specValues.add(values);
        }
        images = new ArrayList<String>();
        src.readStringList(images);
        sizes = src.createStringArray();
        imageWidth = src.readInt();
        imageHeight = src.readInt();
        shopName = src.readString();
        shopUrl = src.readString();
        shippingInfo = src.readString();
        returnPolicy = src.readString();
        warranty = src.readString();
        description = src.readString();
        colors = src.createStringArray();
        weight = src.readDouble();
        materials = src.createStringArray();
        careTips = src.createStringArray();
        mall = src.readParcelable(MallMisc.class.getClassLoader());
        length = src.readInt();
        // A zero count, which a null array also writes, yields an empty array.
        relatedItems = new ItemMisc[length];
        for(int i = 0; i < length; i++) {
            relatedItems[i] = src.readParcelable(ItemMisc.class.getClassLoader());
        }
        sizeTable = src.readParcelable(SizeChartMisc.class.getClassLoader());
        listOrder = src.readInt();
        sku = src.readString();
        code = src.readString();
        keywords = src.readString();
        source = src.readString();
        note = src.readString();
        extra = src.readString();
    }
}
