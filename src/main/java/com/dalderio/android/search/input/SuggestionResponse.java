/*
 * Carries a search-suggestion reply. Gson fills the exposed fields from the JSON keys "q" and
 * "suggestions". The Parcelable methods let the object travel between Android components by
 * writing the inherited base fields first, then the query text, then the nested Suggestion object.
 */
package com.dalderio.android.search.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class SuggestionResponse extends BaseResponse implements Parcelable {
  public static final Creator<SuggestionResponse> CREATOR = new Creator<SuggestionResponse>() {
    @Override
    public SuggestionResponse createFromParcel(Parcel source) {
      return new SuggestionResponse(source);
    }

    @Override
    public SuggestionResponse[] newArray(int size) {
      return new SuggestionResponse[size];
    }
  };
  @Expose
  @SerializedName("q")
  public String searchText;
  @Expose
  @SerializedName("suggestions")
  public Suggestion suggestions;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The protected Parcel constructor reads base fields, query and suggestions in this same
    // order, so the two sides must change together or values get misassigned.
    writeBaseToParcel(dest);
    dest.writeString(this.searchText);
    dest.writeParcelable(this.suggestions, 0);
  }

  public SuggestionResponse() {
  }

  protected SuggestionResponse(Parcel in) {
    readBaseFromParcel(in);
    this.searchText = in.readString();
    // Suggestion's class loader is passed so its creator can be found while unparcelling.
    this.suggestions = in.readParcelable(Suggestion.class.getClassLoader());
  }

  @Override
  public String toString() {
    return "SuggestionResponse{" +
        "searchText='" + searchText + '\'' +
        ", suggestions=" + suggestions +
        '}';
  }
}
