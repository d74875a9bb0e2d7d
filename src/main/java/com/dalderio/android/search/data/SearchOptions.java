/*
 * Holds the filter state of a product search: lists of keywords, malls, brands, main and sub
 * categories, sex tags, tags, sizes and the deprecated discount, plus a min/max price pair, a sort
 * key and order, a page number and a query string. Most mutators return whether anything changed
 * and call resetPage when it did, so a changed search starts again at page 0, while incrementPage
 * advances through results. buildQuery joins the list values into one space-separated string
 * cached in mQuery, and toJson fills that cache if it is null before Gson writes the exposed
 * fields under their serialized names. parseJson and applyFilters fill the lists from a flat JSON
 * object or from FilterItem entries. writeToParcel and the Parcel constructor handle the fields in
 * one fixed order that both sides must keep.
 */
package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.helper.GsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SearchOptions implements Parcelable {
    /**
     * Display labels in ascending price order; each label is also a key of PRICE_RANGE_MAP.
     */
    public static final List<String> PRICE_RANGES;
    // Upper bound -1 means the range has no upper limit.
    public static final Map<String, int[]> PRICE_RANGE_MAP;
    static {
        // Both collections are built mutable and then wrapped unmodifiable; the map keys are taken
        // from this list by index, so labels and bounds stay aligned only while both are edited
        // together.
        List<String> list = new ArrayList<>(4);
        list.add("￥0~199");
        list.add("￥200~399");
        list.add("￥400~599");
        list.add("￥600 以上");
        PRICE_RANGES = Collections.unmodifiableList(list);

        Map<String, int[]> map = new HashMap<>(4);
        map.put(PRICE_RANGES.get(0), new int[]{0, 199});
        map.put(PRICE_RANGES.get(1), new int[]{200, 399});
        map.put(PRICE_RANGES.get(2), new int[]{400, 599});
        map.put(PRICE_RANGES.get(3), new int[]{600, -1});
        PRICE_RANGE_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * The lists start empty rather than null, so the methods below call contains, size and clear
     * on them without null checks.
     */
    @Expose
    @SerializedName("q")
    private List<String> mKeywords = new ArrayList<>();
    @Expose
    @SerializedName("mall")
    private List<String> mMalls = new ArrayList<>();
    @Expose
    @SerializedName("brand")
    private List<String> mBrands = new ArrayList<>();
    @Expose
    @SerializedName("main")
    private List<String> mMain = new ArrayList<>();
    @Expose
    @SerializedName("sub")
    private List<String> mSub = new ArrayList<>();
    /**
     * Fixed length 2: index 0 is the minimum and index 1 the maximum; a null entry means that
     * bound is not set.
     */
    @Expose
    @SerializedName("price")
    private Integer[] mPrice = new Integer[2];
    /**
     * Still read and written by getAllValues, buildQuery, removeValue, isEmpty, clearFilters,
     * parseJson, applyFilters and the Parcel code.
     */
    @Expose
    @SerializedName("discount")
    @Deprecated
    private List<String> mDiscount = new ArrayList<>();
    @Expose
    @SerializedName("sex_tag")
    private List<String> mSexTags = new ArrayList<>();
    @Expose
    @SerializedName("tag")
    private List<String> mTags = new ArrayList<>();
    @Expose
    @SerializedName("size_helper")
    private List<String> mSizes = new ArrayList<>();
    /**
     * Zero-based; 0 is the first page.
     */
    @Expose
    @SerializedName("page")
    private int mPage = 0;
    /**
     * Null when no sort is chosen; hasSort needs both key and order.
     */
    @Expose
    @SerializedName("sort_key")
    private SortKey mSortKey;
    @Expose
    @SerializedName("sort_order")
    private SortOrder mSortOrder;

    /**
     * Cached result of buildQuery or a value given to setQuery; toJson rebuilds it only when it is
     * null, so a non-null value is serialized as is even after the lists change.
     */
    @Expose
    @SerializedName("query")
    private String mQuery;

    public SearchOptions() {
        super();
    }

    /**
     * Returns false and changes nothing for a null or empty keyword or one already present;
     * otherwise appends it and resets the page.
     */
    public boolean addKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword) || mKeywords.contains(keyword)) {
            return false;
        } else {
            mKeywords.add(keyword);
            resetPage();
            return true;
        }
    }

    public boolean addMall(String mall) {
        if (TextUtils.isEmpty(mall) || mMalls.contains(mall)) {
            return false;
        } else {
            mMalls.add(mall);
            resetPage();
            return true;
        }
    }

    /**
     * Replaces the whole list only when CollectionUtils.isSameElements reports a difference; a
     * null or empty argument leaves the list empty. Elements are copied in with addAll, so later
     * changes to the argument do not reach this object.
     */
    public boolean setMalls(List<String> mall) {
        if (!CollectionUtils.isSameElements(mMalls, mall)) {
            mMalls.clear();
            if (!CollectionUtils.isNullOrEmpty(mall)) {
                mMalls.addAll(mall);
            }
            resetPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the internal list itself, so changes made through it skip resetPage.
     */
    @NonNull
    public List<String> getMalls() {
        return mMalls;
    }

    public boolean addBrand(String brand) {
        if (TextUtils.isEmpty(brand) || mBrands.contains(brand)) {
            return false;
        } else {
            mBrands.add(brand);
            resetPage();
            return true;
        }
    }

    public boolean setBrands(List<String> brands) {
        if (!CollectionUtils.isSameElements(mBrands, brands)) {
            mBrands.clear();
            if (!CollectionUtils.isNullOrEmpty(brands)) {
                mBrands.addAll(brands);
            }
            resetPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for an empty value or one not in the list; List.remove drops only the first
     * matching entry.
     */
    public boolean removeBrand(String brand) {
        if (TextUtils.isEmpty(brand) || !mBrands.contains(brand)) {
            return false;
        } else {
            mBrands.remove(brand);
            resetPage();
            return true;
        }
    }

    /**
     * Resets the page even when the list was already empty.
     */
    public void clearBrands() {
        mBrands.clear();
        resetPage();
    }

    public boolean hasBrands() {
        return mBrands.size() > 0;
    }

    @NonNull
    public List<String> getBrands() {
        return mBrands;
    }

    /**
     * Keeps at most one main category when used alone: any value already held returns false;
     * otherwise the list is cleared and the value added if non-empty. Example: ["A"] with "B"
     * gives ["B"] and true; with "A" gives false; with "" gives [] and true.
     */
    public boolean setMain(String main) {
        if (mMain.contains(main)) {
            return false;
        } else {
            mMain.clear();
            if (!TextUtils.isEmpty(main)) {
                mMain.add(main);
            }
            resetPage();
            return true;
        }
    }

    public boolean setMain(List<String> main) {
        if (!CollectionUtils.isSameElements(mMain, main)) {
            mMain.clear();
            if (!CollectionUtils.isNullOrEmpty(main)) {
                mMain.addAll(main);
            }
            resetPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches on item.name; gives the same result as containsSubItem.
     */
    public boolean hasSubItem(SearchItem item) {
        return item != null && mSub.size() > 0 && mSub.contains(item.name);
    }

    public boolean addSub(String sub) {
        if (!TextUtils.isEmpty(sub) && !mSub.contains(sub)) {
            mSub.add(sub);
            resetPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same replace-if-different rule as setMalls, applied to sub categories.
     */
    public boolean setSub(List<String> sub) {
        if (!CollectionUtils.isSameElements(mSub, sub)) {
            mSub.clear();
            if (!CollectionUtils.isNullOrEmpty(sub)) {
                mSub.addAll(sub);
            }
            resetPage();
            return true;
        } else {
            return false;
        }
    }

    public boolean containsSubItem(SearchItem item) {
        return item != null && mSub.size() > 0 && mSub.contains(item.name);
    }

    /**
     * Same add-if-new rule as addKeyword, applied to sex tags.
     */
    public boolean addSexTag(String sexTag) {
        if (TextUtils.isEmpty(sexTag) || mSexTags.contains(sexTag)) {
            return false;
        } else {
            mSexTags.add(sexTag);
            resetPage();
            return true;
        }
    }

    public boolean setSexTags(List<String> sexTags) {
        if (!CollectionUtils.isSameElements(mSexTags, sexTags)) {
            mSexTags.clear();
            if (!CollectionUtils.isNullOrEmpty(sexTags)) {
                mSexTags.addAll(sexTags);
            }
            resetPage();
            return true;
        } else {
            return false;
        }
    }

    public boolean removeSexTag(String sexTag) {
        if (TextUtils.isEmpty(sexTag) || !mSexTags.contains(sexTag)) {
            return false;
        } else {
            mSexTags.remove(sexTag);
            resetPage();
            return true;
        }
    }

    public void clearSexTags() {
        mSexTags.clear();
        resetPage();
    }

    public boolean hasSexTags() {
        return mSexTags.size() > 0;
    }

    @NonNull
    public List<String> getSexTags() {
        return mSexTags;
    }

    public boolean addTag(String tag) {
        if (TextUtils.isEmpty(tag) || mTags.contains(tag)) {
            return false;
        } else {
            mTags.add(tag);
            resetPage();
            return true;
        }
    }

    /**
     * Same replace-if-different rule as setMalls, applied to tags.
     */
    public boolean setTags(List<String> tags) {
        if (!CollectionUtils.isSameElements(mTags, tags)) {
            mTags.clear();
            if (!CollectionUtils.isNullOrEmpty(tags)) {
                mTags.addAll(tags);
            }
            resetPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing bound becomes an empty string, for example [100, null] gives {"100", ""}.
     */
    @NonNull
    public String[] getPriceStrings() {
        return new String[]{
                mPrice[0] == null ? "" : mPrice[0].toString(),
                mPrice[1] == null ? "" : mPrice[1].toString()
        };
    }

    /**
     * Nothing happens, and false is returned, when no bound is stored and both inputs are empty.
     * Otherwise both strings are parsed, empty meaning null, and changed is true when a bound goes
     * from null to set or a stored bound differs from the new one. Example: stored [100, 200] with
     * ("", "200") gives min null, and 100 differs from null, so changed is true and the page
     * resets.
     */
    public boolean setPriceRange(String minPrice, String maxPrice) {
        boolean changed = false;
        boolean isMinPriceEmpty = TextUtils.isEmpty(minPrice);
        boolean isMaxPriceEmpty = TextUtils.isEmpty(maxPrice);

        if (mPrice[0] != null || mPrice[1] != null
                || !isMinPriceEmpty || !isMaxPriceEmpty) {
            try {
                Integer min = isMinPriceEmpty ? null : Integer.parseInt(minPrice);
                Integer max = isMaxPriceEmpty ? null : Integer.parseInt(maxPrice);
                changed = mPrice[0] == null && !isMinPriceEmpty
                        || mPrice[1] == null && !isMaxPriceEmpty
                        || (mPrice[0] != null && !mPrice[0].equals(min))
                        || (mPrice[1] != null && !mPrice[1].equals(max));

                mPrice[0] = min;
                mPrice[1] = max;
            } catch (NumberFormatException ignored) {
                mPrice[0] = null;
                mPrice[1] = null;
            }

            if (changed) {
                resetPage();
            }
        }

        return changed;
    }

    /**
     * Same replace-if-different rule as setMalls, applied to sizes.
     */
    public boolean setSizes(List<String> sizes) {
        if (CollectionUtils.isSameElements(mSizes, sizes)) {
            return false;
        } else {
            mSizes.clear();
            if (!CollectionUtils.isNullOrEmpty(sizes)) {
                mSizes.addAll(sizes);
            }
            resetPage();
            return true;
        }
    }

    @NonNull
    public List<String> getSizes() {
        return mSizes;
    }

    /**
     * No upper bound is checked here.
     */
    public void incrementPage() {
        mPage++;
    }

    public void resetPage() {
        mPage = 0;
    }

    public boolean isFirstPage() {
        return mPage == 0;
    }

    public int getPage() {
        return mPage;
    }

    /**
     * Enum constants can be compared with ==; passing null for both clears the sort, and any
     * change resets the page.
     */
    public boolean setSort(SortKey key, SortOrder order) {
        if (mSortKey == key && mSortOrder == order) {
            return false;
        } else {
            mSortKey = key;
            mSortOrder = order;
            resetPage();
            return true;
        }
    }

    public SortKey getSortKey() {
        return mSortKey;
    }

    public SortOrder getSortOrder() {
        return mSortOrder;
    }

    public boolean hasSort() {
        return mSortKey != null && mSortOrder != null;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    /**
     * Clears only the value lists; price, sizes, sort, query and page are left as they are.
     */
    public void clearFilters() {
        mMain.clear();
        mSub.clear();
        mMalls.clear();
        mBrands.clear();
        mSexTags.clear();
        mKeywords.clear();
        mDiscount.clear();
        mTags.clear();
    }

    /**
     * Collects values in the order main, sub, sex tags, malls, brands, keywords, tags, discount;
     * sizes and price are not included, and a value held in two lists appears twice.
     */
    @NonNull
    public List<String> getAllValues() {
        List<String> values = new ArrayList<>();

        if (!CollectionUtils.isNullOrEmpty(mMain)) {
            values.addAll(mMain);
        }
        if (!CollectionUtils.isNullOrEmpty(mSub)) {
            values.addAll(mSub);
        }
        if (!CollectionUtils.isNullOrEmpty(mSexTags)) {
            values.addAll(mSexTags);
        }
        if (!CollectionUtils.isNullOrEmpty(mMalls)) {
            values.addAll(mMalls);
        }
        if (!CollectionUtils.isNullOrEmpty(mBrands)) {
            values.addAll(mBrands);
        }
        if (!CollectionUtils.isNullOrEmpty(mKeywords)) {
            values.addAll(mKeywords);
        }
        if (!CollectionUtils.isNullOrEmpty(mTags)) {
            values.addAll(mTags);
        }
        if (!CollectionUtils.isNullOrEmpty(mDiscount)) {
            values.addAll(mDiscount);
        }

        return values;
    }

    /**
     * Looks through the lists in the order keywords, malls, brands, main, sub, sex tags, tags,
     * discount and removes the first occurrence from the first list that holds it. Each loop
     * leaves right after remove, so the list is never iterated again once it has been modified.
     * Returns false for an empty value or when no list holds it.
     */
    public boolean removeValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (String s : mKeywords) {
                if (s.equals(value)) {
                    mKeywords.remove(value);
                    resetPage();
                    return true;
                }
            }

            for (String s : mMalls) {
                if (s.equals(value)) {
                    mMalls.remove(value);
                    resetPage();
                    return true;
                }
            }

            for (String s : mBrands) {
                if (s.equals(value)) {
                    mBrands.remove(value);
                    resetPage();
                    return true;
                }
            }

            for (String s : mMain) {
                if (s.equals(value)) {
                    mMain.remove(value);
                    resetPage();
                    return true;
                }
            }

            for (String s : mSub) {
                if (s.equals(value)) {
                    mSub.remove(value);
                    resetPage();
                    return true;
                }
            }

            for (String s : mSexTags) {
                if (s.equals(value)) {
                    mSexTags.remove(value);
                    resetPage();
                    return true;
                }
            }

            for (String s : mTags) {
                if (s.equals(value)) {
                    mTags.remove(value);
                    resetPage();
                    return true;
                }
            }

            for (String s : mDiscount) {
                if (s.equals(value)) {
                    mDiscount.remove(value);
                    resetPage();
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Price counts as set when CollectionUtils.isAllNull reports a non-null bound; sort, page and
     * query are not considered.
     */
    public boolean isEmpty() {
        return CollectionUtils.isNullOrEmpty(mKeywords) && CollectionUtils.isNullOrEmpty(mMalls)
                && CollectionUtils.isNullOrEmpty(mBrands) && CollectionUtils.isNullOrEmpty(mMain)
                && CollectionUtils.isNullOrEmpty(mSub) && CollectionUtils.isNullOrEmpty(mSexTags)
                && CollectionUtils.isAllNull(mPrice) && CollectionUtils.isNullOrEmpty(mDiscount)
                && CollectionUtils.isNullOrEmpty(mTags) && CollectionUtils.isNullOrEmpty(mSizes);
    }

    /**
     * Appends values in the order malls, brands, sex tags, main, sub, keywords, tags, discount,
     * each followed by a space, so the result keeps a trailing space: malls ["M"] with keywords
     * ["k"] gives "M k ". Sizes and price are not part of it.
     */
    @Nullable
    public String buildQuery() {
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtils.isNullOrEmpty(mMalls)) {
            for (String mall : mMalls) {
                sb.append(mall).append(" ");
            }
        }

        if (!CollectionUtils.isNullOrEmpty(mBrands)) {
            for (String brand : mBrands) {
                sb.append(brand).append(" ");
            }
        }

        if (!CollectionUtils.isNullOrEmpty(mSexTags)) {
            for (String sex_tag : mSexTags) {
                sb.append(sex_tag).append(" ");
            }
        }

        if (!CollectionUtils.isNullOrEmpty(mMain)) {
            for (String main : mMain) {
                sb.append(main).append(" ");
            }
        }

        if (!CollectionUtils.isNullOrEmpty(mSub)) {
            for (String sub : mSub) {
                sb.append(sub).append(" ");
            }
        }

        if (!CollectionUtils.isNullOrEmpty(mKeywords)) {
            for (String keyword : mKeywords) {
                sb.append(keyword).append(" ");
            }
        }

        if (!CollectionUtils.isNullOrEmpty(mTags)) {
            for (String tag : mTags) {
                sb.append(tag).append(" ");
            }
        }

        if (!CollectionUtils.isNullOrEmpty(mDiscount)) {
            for (String discount : mDiscount) {
                sb.append(discount).append(" ");
            }
        }

        // Overwrites any value given to setQuery; with every list empty the cache and the result
        // become null.
        mQuery = sb.length() > 0 ? sb.toString() : null;

        return mQuery;
    }

    @NonNull
    public String toJson() {
        if (mQuery == null) {
            buildQuery();
        }

        return GsonHelper.toJson(this);
    }

    /**
     * Reads each key as one string with optString, which returns an empty string for a missing
     * key, so missing keys are skipped. Values are appended to the existing lists without a
     * duplicate check or a page reset, and price, sizes and page are not read.
     */
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String brand = jsonObject.optString("brand");
            if (!TextUtils.isEmpty(brand)) {
                mBrands.add(brand);
            }

            brand = jsonObject.optString("mall");
            if (!TextUtils.isEmpty(brand)) {
                mMalls.add(brand);
            }

            brand = jsonObject.optString("sex_tag");
            if (!TextUtils.isEmpty(brand)) {
                mSexTags.add(brand);
            }

            brand = jsonObject.optString("main");
            if (!TextUtils.isEmpty(brand)) {
                mMain.add(brand);
            }

            brand = jsonObject.optString("sub");
            if (!TextUtils.isEmpty(brand)) {
                mSub.add(brand);
            }

            brand = jsonObject.optString("q");
            if (!TextUtils.isEmpty(brand)) {
                mKeywords.add(brand);
            }

            brand = jsonObject.optString("tag");
            if (!TextUtils.isEmpty(brand)) {
                mTags.add(brand);
            }

            brand = jsonObject.optString("sort_key");
            if (!TextUtils.isEmpty(brand)) {
                // Enum.valueOf expects the constant name such as "PRICE", not its serialized name;
                // an unknown name throws IllegalArgumentException, which is caught below, keeping
                // the fields read so far and skipping the rest.
                mSortKey = SortKey.valueOf(brand);
            }

            brand = jsonObject.optString("sort_order");
            if (!TextUtils.isEmpty(brand)) {
                mSortOrder = SortOrder.valueOf(brand);
            }

            brand = jsonObject.optString("discount");
            if (!TextUtils.isEmpty(brand)) {
                mDiscount.add(brand);
            }
        } catch (JSONException | IllegalArgumentException e) {
            Timber.e(e, "search options parse error.");
        }
    }

    /**
     * Clears malls, brands, sex tags, main, sub and keywords and resets the page, then appends
     * each filter value to the list named by its option. Tags and discount are not cleared first,
     * options matching no case are ignored, and duplicate values are kept.
     */
    public void applyFilters(@Nullable List<FilterItem> filters) {
        mMalls.clear();
        mBrands.clear();
        mSexTags.clear();
        mMain.clear();
        mSub.clear();
        mKeywords.clear();
        resetPage();

        if (!CollectionUtils.isNullOrEmpty(filters)) {
            for (FilterItem filter : filters) {
                switch (filter.option) {
                    case "mall":
                        mMalls.add(filter.value);
                        break;
                    case "brand":
                        mBrands.add(filter.value);
                        break;
                    case "sex_tag":
                        mSexTags.add(filter.value);
                        break;
                    case "main":
                        mMain.add(filter.value);
                        break;
                    case "sub":
                        mSub.add(filter.value);
                        break;
                    case "q":
                        mKeywords.add(filter.value);
                        break;
                    case "tags":
                        mTags.add(filter.value);
                        break;
                    case "discount":
                        mDiscount.add(filter.value);
                        break;
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor exactly. Sort enums are stored by ordinal, so
     * reordering SortKey or SortOrder constants changes how parcels written earlier are read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mKeywords);
        dest.writeStringList(mMalls);
        dest.writeStringList(mBrands);
        dest.writeStringList(mMain);
        dest.writeStringList(mSub);
        // -1 stands for a missing value
        dest.writeInt(mPrice[0] == null ? -1 : mPrice[0]);
        dest.writeInt(mPrice[1] == null ? -1 : mPrice[1]);
        dest.writeStringList(mDiscount);
        dest.writeStringList(mSexTags);
        dest.writeStringList(mTags);
        dest.writeStringList(mSizes);
        dest.writeInt(mPage);

        dest.writeInt(mSortKey == null ? -1 : mSortKey.ordinal());
        dest.writeInt(mSortOrder == null ? -1 : mSortOrder.ordinal());
        dest.writeString(mQuery);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected SearchOptions(Parcel in) {
        mKeywords = in.createStringArrayList();
        mMalls = in.createStringArrayList();
        mBrands = in.createStringArrayList();
        mMain = in.createStringArrayList();
        mSub = in.createStringArrayList();
        // mPrice is already a length-2 array from its field initializer, which runs before this
        // body; each int is boxed, then -1 is turned back into null.
        mPrice[0] = in.readInt();
        mPrice[0] = mPrice[0] == -1 ? null : mPrice[0];
        mPrice[1] = in.readInt();
        mPrice[1] = mPrice[1] == -1 ? null : mPrice[1];
        mDiscount = in.createStringArrayList();
        mSexTags = in.createStringArrayList();
        mTags = in.createStringArrayList();
        mSizes = in.createStringArrayList();
        mPage = in.readInt();
        int key = in.readInt();
        // The ordinal indexes values(); -1 restores a null sort.
        mSortKey = key == -1 ? null : SortKey.values()[key];
        int order = in.readInt();
        mSortOrder = order == -1 ? null : SortOrder.values()[order];
        mQuery = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<SearchOptions> CREATOR = new Creator<SearchOptions>() {
        @Override
        public SearchOptions createFromParcel(Parcel source) {
            return new SearchOptions(source);
        }

        @Override
        public SearchOptions[] newArray(int size) {
            return new SearchOptions[size];
        }
    };
}
