/*
 * Carries a discount's title and float amount, filled from JSON by Gson through the annotated
 * fields and passed between Android components as a Parcelable; the parcel constructor reads back
 * exactly what writeToParcel writes, in the same order.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A discount applied to an order or an entry: its title and the amount saved.
 */
public class Discount implements Parcelable {
  @Expose @SerializedName("title") public String title;
  @Expose @SerializedName("amount") public float amount;

  public Discount() {
  }

  /**
   * Reads title, then amount; changing this order without changing writeToParcel would mismatch
   * the stream.
   */
  protected Discount(Parcel in) {
    this.title = in.readString();
    this.amount = in.readFloat();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeFloat(this.amount);
  }

  public static final Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
    public Discount createFromParcel(Parcel source) {
      return new Discount(source);
    }

    public Discount[] newArray(int size) {
      return new Discount[size];
    }
  };
}
