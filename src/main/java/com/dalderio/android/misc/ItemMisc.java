/*
 * Carries one item's details, including a mall, size tables and lists of related items, between
 * Android components as a Parcelable. writeToParcel writes every field in one fixed sequence, and
 * the Parcel constructor reads them back in exactly that sequence. Nothing in the stream marks
 * where one field ends and the next begins, so the two methods must change together. Maps, lists
 * and nested arrays use several encodings: explicit counts with hand-written loops, Parcel's typed
 * helpers, and writeValue/readValue. Each choice decides whether a null field comes back null or
 * empty. ItemMiscCreator rebuilds items, including nested ones, through the Parcel constructor.
 */
package com.dalderio.android.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.PriceRange;
import com.dalderio.android.widget.sku.SizeLookupTable2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    /**
     * Written as a size followed by key/value pairs. After a parcel round trip it is never null,
     * because the reader always creates a map, which is empty when null was written. Every value
     * must be non-null, because writing unboxes it.
     */
    public HashMap<String, Integer> colorStock;
    /**
     * Uses the same count-then-pairs encoding as colorStock, with the same null and unboxing
     * rules.
     */
    public HashMap<String, Integer> sizeStock;
    public int discountPercent;
    /**
     * Parcelled as a nested Parcelable; null is written and read back as null.
     */
    public PriceRange priceRange;
    public int viewCount;
    public int commentCount;
    public int shareCount;
    public String[] tags;
    /**
     * Each inner array is written with its length twice, so the reader can allocate it before
     * readStringArray fills it. Inner arrays must be non-null, since writing reads their length. A
     * null list comes back as an empty list.
     */
    public List<String[]> specValues;
    public String[] images;
    public String[] sizes;
    public int imageWidth;
    public int imageHeight;
    public String shopName;
    public String shopUrl;
    public String shippingInfo;
    public String returnPolicy;
    public String warranty;
    public String description;
    /**
     * writeStringList and createStringArrayList keep null as null and an empty list as empty.
     */
    public List<String> colors;
    public double weight;
    public String[] materials;
    public String[] careTips;
    public MallMisc mall;
    /**
     * Each element is written as its own Parcelable, so null elements survive, but the array
     * itself comes back empty, never null, when it was null or empty. Items nest, so writing an
     * item that can be reached again from its own related items recurses until the stack
     * overflows.
     */
    public ItemMisc[] relatedItems;
    /**
     * Stored with writeParcelable, so the parcel records the concrete class and the reader
     * rebuilds the object by that name.
     */
    public SizeLookupTable2 sizeTable;
    public int listOrder;
    public String sku;
    public String code;
    public String[] keywords;
    public String source;
    public String note;
    public String extra;
    // Fields of the older item detail screens.
    public long id;
    public String status;
    public String primaryImage;
    public int primaryImageWidth;
    public int primaryImageHeight;
    public String image;
    public String coverImage;
    public String url;
    public String link;
    /**
     * Sent with writeValue and read back with readValue, which keeps null and returns the list as
     * an ArrayList.
     */
    public List<String> links;
    public String detail;
    public String tips;
    public String measurement;
    public String sex;
    public String origin;
    public String originText;
    public String noteText;
    public String shippingDescription;
    public String shippingPriceDesc;
    public String shippingPriceStrategy;
    public boolean canNotReturn;
    public int price;
    public int originalPrice;
    public int usSale;
    public int usRetail;
    public int chinaPrice;
    public int discount;
    public int discountRate;
    public int reward;
    public String priceText;
    /**
     * Starts as an empty list, so a freshly built item parcels an empty list rather than null; a
     * list that was set to null still comes back null.
     */
    public List<Integer> salePrices = new ArrayList<>();
    public boolean favored;
    public boolean isFavored;
    public String brandName;
    public String brandEn;
    public String brandLogo;
    public String brandDesc;
    public String brandDescription;
    public String brandInfo;
    public String brandIntro;
    public String broadcast;
    public String broadcastText;
    public String broadcastIcon;
    public String broadcastImage;
    public int broadcastTextColor;
    public int broadcastBgColor;
    public int broadcastBackgroundColor;
    public String messageContent;
    public String messageIcon;
    public int messageColor;
    public int messageBgColor;
    public String tagText;
    public String tagIconUrl;
    public int tagTextColor;
    public int tagBackgroundColor;
    public String[] attrIds;
    public String[] attributeNames;
    public String[] attributeValues;
    public String[] attributeDescs;
    public String attributeDescJson;
    public String attrsJson;
    public String skuAttrsJson;
    public String specs;
    public String specsJson;
    public String skuData;
    public String skuInfo;
    public String skus;
    public List<String> skuKeys;
    /**
     * Parcelled with writeValue, so its entries must be types Parcel can write; readValue returns
     * it as a HashMap.
     */
    public Map<String, Integer> skuStocks;
    public int selectedKey;
    public int stock;
    public List<String> models;
    public List<String> colorValues;
    public List<String> colorIcons;
    public List<String> colorThumbs;
    public List<String> colorThumbnails;
    /**
     * Lists of string arrays go through writeValue, which writes each array with its own type tag.
     */
    public List<String[]> colorImages;
    public List<String[]> colorPictures;
    public String colorImagesJson;
    public Map<String, Integer> colorSalePrices;
    public Map<String, Integer> colorRetailPrices;
    public List<String> palettes;
    public List<String> paletteThumbnails;
    public List<String[]> paletteImages;
    public int selectedPalette;
    public int selectedImage;
    public String[] pictures;
    public String sizeInfo;
    public String sizeLookup;
    public String sizeLookupJson;
    public SizeLookupTable2 sizeLookupTable;
    public SizeChartMisc sizeChart;
    /**
     * items, recommendItems and similarItems use writeTypedArray/createTypedArray, which keep null
     * arrays and null elements and rebuild each element through CREATOR.
     */
    public ItemMisc[] items;
    public ItemMisc[] recommendItems;
    public ItemMisc[] similarItems;

    @Override
    public int describeContents() {
        // 0: the item reports no file descriptors among its contents.
        return 0;
    }

    /**
     * Leaves every field at its Java default except salePrices, which starts as an empty list.
     */
    public ItemMisc() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the writes below is the wire format; each one must match the read at the
        // same position in the Parcel constructor.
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
        // A count of 0 stands for both a null and an empty map, so the reader cannot tell them
        // apart. Example: a map with two entries writes 2, then key, value, key, value.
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
        // This and the other early nested Parcelables pass flags 0, while the later ones pass the
        // caller's flags through.
        dest.writeParcelable(priceRange, 0);
        dest.writeInt(viewCount);
        dest.writeInt(commentCount);
        dest.writeInt(shareCount);
        dest.writeStringArray(tags);
        // Example: [[S, M]] writes 1 for the list size and 2 for the array length, then 2, S, M
        // from writeStringArray.
        dest.writeInt(specValues == null ? 0 : specValues.size());
        if (specValues != null) {
            for(String[] values: specValues) {
                dest.writeInt(values.length);
                dest.writeStringArray(values);
            }
        }
        dest.writeStringArray(images);
        dest.writeStringArray(sizes);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(shopName);
        dest.writeString(shopUrl);
        dest.writeString(shippingInfo);
        dest.writeString(returnPolicy);
        dest.writeString(warranty);
        dest.writeString(description);
        dest.writeStringList(colors);
        dest.writeDouble(weight);
        dest.writeStringArray(materials);
        dest.writeStringArray(careTips);
        dest.writeParcelable(mall, 0);
        // Writes the count, then one writeParcelable per element; writeParcelable marks null
        // elements, so the reader's slot stays null.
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
        dest.writeStringArray(keywords);
        dest.writeString(source);
        dest.writeString(note);
        dest.writeString(extra);
        // The fields of the older detail screens follow from here on, with the same one-to-one
        // pairing to the reads.
        dest.writeLong(id);
        dest.writeString(status);
        dest.writeString(primaryImage);
        dest.writeInt(primaryImageWidth);
        dest.writeInt(primaryImageHeight);
        dest.writeString(image);
        dest.writeString(coverImage);
        dest.writeString(url);
        dest.writeString(link);
        // writeValue writes a tag for the value's kind first, so readValue knows how to rebuild
        // it, and a null writes just the tag.
        dest.writeValue(links);
        dest.writeString(detail);
        dest.writeString(tips);
        dest.writeString(measurement);
        dest.writeString(sex);
        dest.writeString(origin);
        dest.writeString(originText);
        dest.writeString(noteText);
        dest.writeString(shippingDescription);
        dest.writeString(shippingPriceDesc);
        dest.writeString(shippingPriceStrategy);
        dest.writeByte(canNotReturn ? (byte) 1 : (byte) 0);
        dest.writeInt(price);
        dest.writeInt(originalPrice);
        dest.writeInt(usSale);
        dest.writeInt(usRetail);
        dest.writeInt(chinaPrice);
        dest.writeInt(discount);
        dest.writeInt(discountRate);
        dest.writeInt(reward);
        dest.writeString(priceText);
        dest.writeValue(salePrices);
        dest.writeByte(favored ? (byte) 1 : (byte) 0);
        dest.writeByte(isFavored ? (byte) 1 : (byte) 0);
        dest.writeString(brandName);
        dest.writeString(brandEn);
        dest.writeString(brandLogo);
        dest.writeString(brandDesc);
        dest.writeString(brandDescription);
        dest.writeString(brandInfo);
        dest.writeString(brandIntro);
        dest.writeString(broadcast);
        dest.writeString(broadcastText);
        dest.writeString(broadcastIcon);
        dest.writeString(broadcastImage);
        dest.writeInt(broadcastTextColor);
        dest.writeInt(broadcastBgColor);
        dest.writeInt(broadcastBackgroundColor);
        dest.writeString(messageContent);
        dest.writeString(messageIcon);
        dest.writeInt(messageColor);
        dest.writeInt(messageBgColor);
        dest.writeString(tagText);
        dest.writeString(tagIconUrl);
        dest.writeInt(tagTextColor);
        dest.writeInt(tagBackgroundColor);
        dest.writeStringArray(attrIds);
        dest.writeStringArray(attributeNames);
        dest.writeStringArray(attributeValues);
        dest.writeStringArray(attributeDescs);
        dest.writeString(attributeDescJson);
        dest.writeString(attrsJson);
        dest.writeString(skuAttrsJson);
        dest.writeString(specs);
        dest.writeString(specsJson);
        dest.writeString(skuData);
        dest.writeString(skuInfo);
        dest.writeString(skus);
        dest.writeValue(skuKeys);
        dest.writeValue(skuStocks);
        dest.writeInt(selectedKey);
        dest.writeInt(stock);
        // All the lists and maps from here to paletteImages use writeValue, so null survives and
        // each one comes back as an ArrayList or HashMap.
        dest.writeValue(models);
        dest.writeValue(colorValues);
        dest.writeValue(colorIcons);
        dest.writeValue(colorThumbs);
        dest.writeValue(colorThumbnails);
        dest.writeValue(colorImages);
        dest.writeValue(colorPictures);
        dest.writeString(colorImagesJson);
        dest.writeValue(colorSalePrices);
        dest.writeValue(colorRetailPrices);
        dest.writeValue(palettes);
        dest.writeValue(paletteThumbnails);
        dest.writeValue(paletteImages);
        dest.writeInt(selectedPalette);
        dest.writeInt(selectedImage);
        dest.writeStringArray(pictures);
        dest.writeString(sizeInfo);
        dest.writeString(sizeLookup);
        dest.writeString(sizeLookupJson);
        dest.writeParcelable(sizeLookupTable, flags);
        dest.writeParcelable(sizeChart, flags);
        // writeTypedArray writes the length, or -1 for null, then each element's own fields
        // without a class name, so the reader must supply CREATOR.
        dest.writeTypedArray(items, flags);
        dest.writeTypedArray(recommendItems, flags);
        dest.writeTypedArray(similarItems, flags);
    }

    /**
     * Android looks this field up by name when unparcelling through readParcelable; the
     * constructor also passes it to createTypedArray.
     */
    public static final Parcelable.Creator<ItemMisc> CREATOR = new ItemMiscCreator();

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a mismatch anywhere shifts
     * every read after it.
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
        // One length variable is reused for every counted block below.
        int length = src.readInt();
        // Reads the count, then that many key/value pairs in the order they were written.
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
        // PriceRange's class loader lets readParcelable find the class named in the parcel.
        priceRange = src.readParcelable(PriceRange.class.getClassLoader());
        viewCount = src.readInt();
        commentCount = src.readInt();
        shareCount = src.readInt();
        // createStringArray returns null when null was written, so these arrays keep null.
        tags = src.createStringArray();
        length = src.readInt();
        // A list that was null on the writing side arrives here as an empty list.
        specValues = new ArrayList<String[]>(length);
        for(int i = 0; i < length; i++) {
            // The array must be exactly the length that readStringArray then reads, or that call
            // throws; the extra length written by writeToParcel makes this possible.
            String[] values = new String[src.readInt()];
            src.readStringArray(values);
            specValues.add(values);
        }
        images = src.createStringArray();
        sizes = src.createStringArray();
        imageWidth = src.readInt();
        imageHeight = src.readInt();
        shopName = src.readString();
        shopUrl = src.readString();
        shippingInfo = src.readString();
        returnPolicy = src.readString();
        warranty = src.readString();
        description = src.readString();
        colors = src.createStringArrayList();
        weight = src.readDouble();
        materials = src.createStringArray();
        careTips = src.createStringArray();
        mall = src.readParcelable(MallMisc.class.getClassLoader());
        length = src.readInt();
        // Allocated from the count, so its size always equals the number of elements written.
        relatedItems = new ItemMisc[length];
        for(int i = 0; i < length; i++) {
            relatedItems[i] = src.readParcelable(ItemMisc.class.getClassLoader());
        }
        sizeTable = src.readParcelable(SizeChartMisc.class.getClassLoader());
        listOrder = src.readInt();
        sku = src.readString();
        code = src.readString();
        keywords = src.createStringArray();
        source = src.readString();
        note = src.readString();
        extra = src.readString();
        id = src.readLong();
        status = src.readString();
        primaryImage = src.readString();
        primaryImageWidth = src.readInt();
        primaryImageHeight = src.readInt();
        image = src.readString();
        coverImage = src.readString();
        url = src.readString();
        link = src.readString();
        // The cast only checks the List type; the element types are not checked until an element
        // is used.
        links = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        detail = src.readString();
        tips = src.readString();
        measurement = src.readString();
        sex = src.readString();
        origin = src.readString();
        originText = src.readString();
        noteText = src.readString();
        shippingDescription = src.readString();
        shippingPriceDesc = src.readString();
        shippingPriceStrategy = src.readString();
        canNotReturn = src.readByte() != 0;
        price = src.readInt();
        originalPrice = src.readInt();
        usSale = src.readInt();
        usRetail = src.readInt();
        chinaPrice = src.readInt();
        discount = src.readInt();
        discountRate = src.readInt();
        reward = src.readInt();
        priceText = src.readString();
        // Null here if null was written, even though a new item starts with an empty list.
        salePrices = (List<Integer>) src.readValue(ItemMisc.class.getClassLoader());
        favored = src.readByte() != 0;
        isFavored = src.readByte() != 0;
        brandName = src.readString();
        brandEn = src.readString();
        brandLogo = src.readString();
        brandDesc = src.readString();
        brandDescription = src.readString();
        brandInfo = src.readString();
        brandIntro = src.readString();
        broadcast = src.readString();
        broadcastText = src.readString();
        broadcastIcon = src.readString();
        broadcastImage = src.readString();
        broadcastTextColor = src.readInt();
        broadcastBgColor = src.readInt();
        broadcastBackgroundColor = src.readInt();
        messageContent = src.readString();
        messageIcon = src.readString();
        messageColor = src.readInt();
        messageBgColor = src.readInt();
        tagText = src.readString();
        tagIconUrl = src.readString();
        tagTextColor = src.readInt();
        tagBackgroundColor = src.readInt();
        attrIds = src.createStringArray();
        attributeNames = src.createStringArray();
        attributeValues = src.createStringArray();
        attributeDescs = src.createStringArray();
        attributeDescJson = src.readString();
        attrsJson = src.readString();
        skuAttrsJson = src.readString();
        specs = src.readString();
        specsJson = src.readString();
        skuData = src.readString();
        skuInfo = src.readString();
        skus = src.readString();
        skuKeys = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        skuStocks = (Map<String, Integer>) src.readValue(ItemMisc.class.getClassLoader());
        selectedKey = src.readInt();
        stock = src.readInt();
        models = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        colorValues = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        colorIcons = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        colorThumbs = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        colorThumbnails = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        colorImages = (List<String[]>) src.readValue(ItemMisc.class.getClassLoader());
        colorPictures = (List<String[]>) src.readValue(ItemMisc.class.getClassLoader());
        colorImagesJson = src.readString();
        colorSalePrices = (Map<String, Integer>) src.readValue(ItemMisc.class.getClassLoader());
        colorRetailPrices = (Map<String, Integer>) src.readValue(ItemMisc.class.getClassLoader());
        palettes = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        paletteThumbnails = (List<String>) src.readValue(ItemMisc.class.getClassLoader());
        paletteImages = (List<String[]>) src.readValue(ItemMisc.class.getClassLoader());
        selectedPalette = src.readInt();
        selectedImage = src.readInt();
        pictures = src.createStringArray();
        sizeInfo = src.readString();
        sizeLookup = src.readString();
        sizeLookupJson = src.readString();
        sizeLookupTable = src.readParcelable(SizeLookupTable2.class.getClassLoader());
        sizeChart = src.readParcelable(SizeChartMisc.class.getClassLoader());
        // Each nested array is rebuilt by calling this constructor again for every non-null
        // element.
        items = src.createTypedArray(CREATOR);
        recommendItems = src.createTypedArray(CREATOR);
        similarItems = src.createTypedArray(CREATOR);
    }
}
