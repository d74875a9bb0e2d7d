/*
 * Holds one real-time search suggestion response. Gson's field annotations map seven JSON arrays
 * onto lists, and the whole result can travel in a Parcel. The CREATOR rebuilds an instance
 * through the protected Parcel constructor, which must read the lists in exactly the order
 * writeToParcel wrote them. That order is brand, category, keyword, tag, mall, banner, topBrand,
 * which is not the field declaration order. Any list may be null when its key is absent from the
 * JSON.
 */
package com.dalderio.android.search.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 实时搜索建议
 */
public class Suggestion implements Parcelable {
    @SerializedName("banner")
    @Expose
    public List<SuggestionBanner> banner;

    @SerializedName("top_brand")
    @Expose
    public List<SuggestionTopBrand> topBrand;

    @SerializedName("brand")
    @Expose
    public List<SuggestionItem> brand;

    @SerializedName("category")
    @Expose
    public List<SuggestionItem> category;

    @SerializedName("keyword")
    @Expose
    public List<SuggestionItem> keyword;

    @SerializedName("tag")
    @Expose
    public List<SuggestionItem> tag;

    @SerializedName("mall")
    @Expose
    public List<SuggestionItem> mall;

    /**
     * No-argument constructor so Gson can create the object before filling its fields.
     */
    public Suggestion() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels are read by position, so reordering these writes without reordering the reads in
        // the Parcel constructor would give each list the wrong data or the wrong element type.
        dest.writeTypedList(this.brand);
        dest.writeTypedList(this.category);
        dest.writeTypedList(this.keyword);
        dest.writeTypedList(this.tag);
        dest.writeTypedList(this.mall);
        dest.writeTypedList(this.banner);
        dest.writeTypedList(this.topBrand);
    }

    protected Suggestion(Parcel in) {
        // Banner and top-brand lists use their own CREATORs. A null list written by writeTypedList
        // comes back here as null rather than as an empty list.
        this.brand = in.createTypedArrayList(SuggestionItem.CREATOR);
        this.category = in.createTypedArrayList(SuggestionItem.CREATOR);
        this.keyword = in.createTypedArrayList(SuggestionItem.CREATOR);
        this.tag = in.createTypedArrayList(SuggestionItem.CREATOR);
        this.mall = in.createTypedArrayList(SuggestionItem.CREATOR);
        this.banner = in.createTypedArrayList(SuggestionBanner.CREATOR);
        this.topBrand = in.createTypedArrayList(SuggestionTopBrand.CREATOR);
    }

    public static final Creator<Suggestion> CREATOR = new Creator<Suggestion>() {
        public Suggestion createFromParcel(Parcel source) {
            return new Suggestion(source);
        }

        public Suggestion[] newArray(int size) {
            return new Suggestion[size];
        }
    };

    @Override
    public String toString() {
        return "Suggestion{" +
                "brand=" + brand +
                ", category=" + category +
                ", keyword=" + keyword +
                ", tag=" + tag +
                ", mall=" + mall +
                ", banner=" + banner +
                ", topBrand=" + topBrand +
                '}';
    }
}
