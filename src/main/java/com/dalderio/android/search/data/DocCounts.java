/*
 * Groups seven lists of SearchItem that Gson fills from the JSON keys brand, mall, price, cat,
 * sex_tag, size_helper and tag, and carries them across an Android Parcel. Each list is written
 * with writeTypedList and rebuilt with createTypedArrayList using SearchItem.CREATOR, so the field
 * order in writeToParcel and in the Parcel constructor must stay identical. toString prints each
 * list through CollectionUtils.joinCollection.
 */
package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;

import java.util.List;

public class DocCounts implements Parcelable {

    @Expose @SerializedName("brand") public List<SearchItem> brandSearchItems;
    @Expose @SerializedName("mall") public List<SearchItem> mallSearchItems;
    @Expose @SerializedName("price") public List<SearchItem> priceSearchItems;
    @Expose @SerializedName("cat") public List<SearchItem> catSearchItems;
    @Expose @SerializedName("sex_tag") public List<SearchItem> sexSearchItems;
    @Expose @SerializedName("size_helper") public List<SearchItem> sizeSearchItems;
    @Expose @SerializedName("tag") public List<SearchItem> tagSearchItem;

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 count and read back as null, so a missing JSON key stays
        // null after the round trip instead of becoming an empty list.
        dest.writeTypedList(this.brandSearchItems);
        dest.writeTypedList(this.mallSearchItems);
        dest.writeTypedList(this.priceSearchItems);
        dest.writeTypedList(this.catSearchItems);
        dest.writeTypedList(this.sexSearchItems);
        dest.writeTypedList(this.sizeSearchItems);
        dest.writeTypedList(this.tagSearchItem);
    }

    public DocCounts() {
    }

    protected DocCounts(Parcel in) {
        // Each read takes the next list in the parcel; its position, not the field name, decides
        // which field it fills.
        this.brandSearchItems = in.createTypedArrayList(SearchItem.CREATOR);
        this.mallSearchItems = in.createTypedArrayList(SearchItem.CREATOR);
        this.priceSearchItems = in.createTypedArrayList(SearchItem.CREATOR);
        this.catSearchItems = in.createTypedArrayList(SearchItem.CREATOR);
        this.sexSearchItems = in.createTypedArrayList(SearchItem.CREATOR);
        this.sizeSearchItems = in.createTypedArrayList(SearchItem.CREATOR);
        this.tagSearchItem = in.createTypedArrayList(SearchItem.CREATOR);
    }

    public static final Parcelable.Creator<DocCounts> CREATOR = new DocCountsCreator();

    @Override public String toString() {
        return "DocCounts{" +
            "brandSearchItems=" + CollectionUtils.joinCollection(brandSearchItems) +
            ", mallSearchItems=" + CollectionUtils.joinCollection(mallSearchItems) +
            ", priceSearchItems=" + CollectionUtils.joinCollection(priceSearchItems) +
            ", catSearchItems=" + CollectionUtils.joinCollection(catSearchItems) +
            ", sexSearchItems=" + CollectionUtils.joinCollection(sexSearchItems) +
            ", sizeSearchItems=" + CollectionUtils.joinCollection(sizeSearchItems) +
            ", tagSearchItem=" + CollectionUtils.joinCollection(tagSearchItem) +
            '}';
    }
}
