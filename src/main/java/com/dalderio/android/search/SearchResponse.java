/*
 * Models one search results reply: brand info, a page of items, the page size and the total count,
 * filled by Gson from the names in SerializedName. As a Parcelable it writes and reads its fields
 * in one fixed order through writeToParcel and the Parcel constructor, and CREATOR builds
 * instances or arrays for the platform.
 */
package com.dalderio.android.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.search.data.BrandInfo;
import com.dalderio.android.search.data.ItemForSearch;

import java.util.List;

public class SearchResponse extends BaseResponse implements Parcelable {

  @Expose @SerializedName("brand_info") public BrandInfo brandInfo;
  @Expose @SerializedName("items") public List<ItemForSearch> items;
  @Expose @SerializedName("num_per_page") public int numPerPage;
  @Expose @SerializedName("total") public int total;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Order is brandInfo, items, numPerPage, total; the Parcel constructor reads the same sequence,
   * so both must change together.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(brandInfo, 0);
    dest.writeTypedList(items);
    dest.writeInt(this.numPerPage);
    dest.writeInt(this.total);
  }

  public SearchResponse() {
  }

  protected SearchResponse(Parcel in) {
    // BrandInfo's class loader is passed so readParcelable can find the class to rebuild.
    this.brandInfo = in.readParcelable(BrandInfo.class.getClassLoader());
    this.items = in.createTypedArrayList(ItemForSearch.CREATOR);
    this.numPerPage = in.readInt();
    this.total = in.readInt();
  }

  public static final Creator<SearchResponse> CREATOR = new Creator<SearchResponse>() {
    public SearchResponse createFromParcel(Parcel source) {
      return new SearchResponse(source);
    }

    public SearchResponse[] newArray(int size) {
      return new SearchResponse[size];
    }
  };

  /**
   * Leaves out brandInfo; items are joined through CollectionUtils so the list content shows
   * rather than just its reference.
   */
  @Override public String toString() {
    return "SearchResponse{" +
        "items=" + CollectionUtils.joinCollection(items) +
        ", numPerPage=" + numPerPage +
        ", total=" + total +
        '}';
  }

}
