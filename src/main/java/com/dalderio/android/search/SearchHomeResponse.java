/*
 * Holds the four item lists of the search home reply, filled from JSON by Gson through the names
 * in SerializedName. The class is also Parcelable: writeToParcel writes the base fields and then
 * the lists, and the Parcel constructor reads them back in the same order. SearchHomePref stores
 * it as JSON, and the presenter passes its lists to the adapter.
 */
package com.dalderio.android.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.search.data.SearchItem;

import java.util.List;

public class SearchHomeResponse extends BaseResponse implements Parcelable {

  @Expose @SerializedName("brands") public List<SearchItem> brands;
  @Expose @SerializedName("categories") public List<SearchItem> categories;
  @Expose @SerializedName("malls") public List<SearchItem> malls;
  @Expose @SerializedName("chosen_categories") public List<SearchItem> chosenCategories;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Order is base, brands, categories, malls, chosenCategories; the Parcel constructor must read
   * in exactly this order or lists land in the wrong fields.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    writeBaseToParcel(dest);
    dest.writeTypedList(brands);
    dest.writeTypedList(categories);
    dest.writeTypedList(malls);
    dest.writeTypedList(chosenCategories);
  }

  public SearchHomeResponse() {
  }

  protected SearchHomeResponse(Parcel in) {
    readBaseFromParcel(in);
    // createTypedArrayList gives back null for a list written as null, so null fields survive a
    // round trip.
    this.brands = in.createTypedArrayList(SearchItem.CREATOR);
    this.categories = in.createTypedArrayList(SearchItem.CREATOR);
    this.malls = in.createTypedArrayList(SearchItem.CREATOR);
    this.chosenCategories = in.createTypedArrayList(SearchItem.CREATOR);
  }

  public static final Creator<SearchHomeResponse> CREATOR = new Creator<SearchHomeResponse>() {
    public SearchHomeResponse createFromParcel(Parcel source) {
      return new SearchHomeResponse(source);
    }

    public SearchHomeResponse[] newArray(int size) {
      return new SearchHomeResponse[size];
    }
  };
}
