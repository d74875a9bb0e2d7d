/*
 * Describes one shipping option, parsed from JSON by Gson and handed between screens as a
 * Parcelable. The Parcel form is a fixed sequence: strings and ints interleaved, a byte for
 * isRecommended and a string list for the features. The protected constructor reads them in the
 * same order writeToParcel writes them.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shipping provider that can carry a mall order: name is its key, cnShipping the fee in yuan, coin the coins it costs, ruleDesc the weight rule, url its service page.
 */
public class Logistic implements Parcelable {
  @Expose @SerializedName("name") public String name;
  @Expose @SerializedName("display_name") public String displayName;
  @Expose @SerializedName("logo_url") public String logoUrl;
  @Expose @SerializedName("cn_shipping") public int cnShipping;
  @Expose @SerializedName("coin") public int coin;
  @Expose @SerializedName("rule_desc") public String ruleDesc;
  @Expose @SerializedName("url") public String url;
  @Expose @SerializedName("is_recommended") public boolean isRecommended;
  /**
   * Gson builds the object through the no-arg constructor, so a reply without "features" leaves
   * this list empty rather than null.
   */
  @Expose @SerializedName("features") public List<String> featuresList = new ArrayList<>();

  public Logistic() {
  }

  protected Logistic(Parcel in) {
    this.name = in.readString();
    this.displayName = in.readString();
    this.logoUrl = in.readString();
    this.cnShipping = in.readInt();
    this.coin = in.readInt();
    this.ruleDesc = in.readString();
    this.url = in.readString();
    // The boolean travels as a byte: 1 for true, 0 for false, and any non-zero byte reads back as
    // true.
    this.isRecommended = in.readByte() != 0;
    // createStringArrayList returns null when writeStringList was given null, so a list that was
    // null when written comes back null, not as the empty default.
    this.featuresList = in.createStringArrayList();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.displayName);
    dest.writeString(this.logoUrl);
    dest.writeInt(this.cnShipping);
    dest.writeInt(this.coin);
    dest.writeString(this.ruleDesc);
    dest.writeString(this.url);
    dest.writeByte(this.isRecommended ? (byte) 1 : 0);
    dest.writeStringList(this.featuresList);
  }

  public static final Parcelable.Creator<Logistic> CREATOR = new Parcelable.Creator<Logistic>() {
    public Logistic createFromParcel(Parcel source) {
      return new Logistic(source);
    }

    public Logistic[] newArray(int size) {
      return new Logistic[size];
    }
  };
}
