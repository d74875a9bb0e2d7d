/*
 * Holds one top-brand suggestion entry of description, image and name strings, filled by Gson and
 * made Parcelable so it can move between Android components.
 */
package com.dalderio.android.search.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuggestionTopBrand implements Parcelable {
  public static final Creator<SuggestionTopBrand> CREATOR = new Creator<SuggestionTopBrand>() {
    @Override
    public SuggestionTopBrand createFromParcel(Parcel source) {
      return new SuggestionTopBrand(source);
    }

    @Override
    public SuggestionTopBrand[] newArray(int size) {
      return new SuggestionTopBrand[size];
    }
  };
  @Expose
  @SerializedName("desc")
  public String matchDesc;
  @Expose
  @SerializedName("img")
  public String matchImg;
  @Expose
  @SerializedName("name")
  public String matchName;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order desc, img, name must match the read order in the Parcel constructor, and
    // null strings are written and read back as null.
    dest.writeString(this.matchDesc);
    dest.writeString(this.matchImg);
    dest.writeString(this.matchName);
  }

  public SuggestionTopBrand() {
  }

  protected SuggestionTopBrand(Parcel in) {
    this.matchDesc = in.readString();
    this.matchImg = in.readString();
    this.matchName = in.readString();
  }

}
