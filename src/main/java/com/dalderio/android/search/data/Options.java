/*
 * Holds a search filter as lists, each null until its first value is added. The add methods create
 * a list on demand, the get methods return its first value or null, and toSearchOptions copies
 * every list into a SearchOptions. The same lists travel through a Parcel in a fixed order and are
 * turned into JSON by GsonHelper.
 */
package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The search filter a SearchItem stands for. OptionsTypeAdapter reads and writes it, each key as a
 * single string or an array; price is always an array of {min, max}.
 */
public class Options implements Parcelable {
    public List<String> brands;
    public List<String> malls;
    public List<String> mains;
    public List<String> subs;
    public List<String> sexTags;
    public List<String> tags;
    public List<String> sizes;
    public List<Integer> price;

    public Options() {
    }

    /**
     * Creates a list of capacity 1 when none exists, so callers must store the returned list.
     * Example: with brands null, addBrand("x") assigns a new one-item list to brands.
     */
    private static List<String> add(List<String> list, String value) {
        if (list == null) {
            list = new ArrayList<>(1);
        }
        list.add(value);
        return list;
    }

    /**
     * Null and empty both give null, so a caller cannot tell a missing key from an empty array.
     */
    private static String first(List<String> list) {
        return CollectionUtils.isNullOrEmpty(list) ? null : list.get(0);
    }

    public void addBrand(String brand) {
        brands = add(brands, brand);
    }

    public void addMall(String mall) {
        malls = add(malls, mall);
    }

    public void addMain(String main) {
        mains = add(mains, main);
    }

    public void addSub(String sub) {
        subs = add(subs, sub);
    }

    public void addSexTag(String sexTag) {
        sexTags = add(sexTags, sexTag);
    }

    public void addTag(String tag) {
        tags = add(tags, tag);
    }

    public void addSize(String size) {
        sizes = add(sizes, size);
    }

    /**
     * The first value added is taken as the minimum and the second as the maximum; a third is kept
     * but toSearchOptions reads only the first two.
     */
    public void addPrice(int value) {
        if (price == null) {
            price = new ArrayList<>(2);
        }
        price.add(value);
    }

    public String getMain() {
        return first(mains);
    }

    public String getSub() {
        return first(subs);
    }

    public String getTag() {
        return first(tags);
    }

    /**
     * The mall a mall row of the filter stands for.
     */
    public String getMall() {
        return first(malls);
    }

    /**
     * The size a size row of the filter stands for.
     */
    public String getSize() {
        return first(sizes);
    }

    /**
     * A new SearchOptions holding every value of this item; the price list gives {min, max}.
     */
    public SearchOptions toSearchOptions() {
        SearchOptions options = new SearchOptions();
        options.setMalls(malls);
        options.setBrands(brands);
        options.setMain(mains);
        options.setSub(subs);
        options.setSexTags(sexTags);
        options.setTags(tags);
        options.setSizes(sizes);
        // A missing bound becomes an empty string. Example: price [100] gives the range ("100",
        // ""); [null, 500] gives ("", "500").
        if (!CollectionUtils.isNullOrEmpty(price)) {
            options.setPriceRange(price.get(0) == null ? "" : price.get(0).toString(),
                    price.size() > 1 && price.get(1) != null ? price.get(1).toString() : "");
        }
        return options;
    }

    /**
     * The JSON that OptionsTypeAdapter writes.
     */
    public String toJsonString() {
        return GsonHelper.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null lists are written as null and come back null from createStringArrayList, so an
        // unset key stays distinct from an empty one.
        dest.writeStringList(brands);
        dest.writeStringList(malls);
        dest.writeStringList(mains);
        dest.writeStringList(subs);
        dest.writeStringList(sexTags);
        dest.writeStringList(tags);
        dest.writeStringList(sizes);
        // price goes through the generic writeList and is read back by readArrayList with the
        // Integer class loader.
        dest.writeList(price);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side corrupts
     * every later field.
     */
    protected Options(Parcel in) {
        brands = in.createStringArrayList();
        malls = in.createStringArrayList();
        mains = in.createStringArrayList();
        subs = in.createStringArrayList();
        sexTags = in.createStringArrayList();
        tags = in.createStringArrayList();
        sizes = in.createStringArrayList();
        price = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel source) {
            return new Options(source);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };
}
