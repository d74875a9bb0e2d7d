/*
 * Holds one history step as four strings parsed by Gson and moved through Parcels. The parcel
 * constructor and writeToParcel walk type, desc, time and image in the same order, so a field
 * added to one must be added to the other at the same position.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of a parcel's logistics history. type is "text", "tax" (customs tax to pay) or "image".
 */
public class History implements Parcelable {
  @Expose @SerializedName("type") public String type;
  @Expose @SerializedName("desc") public String desc;
  @Expose @SerializedName("time") public String time;
  @Expose @SerializedName("image") public String image;

  public History() {
  }

  /**
   * A null string survives the round trip, since Parcel writeString accepts null and readString
   * returns it.
   */
  protected History(Parcel in) {
    this.type = in.readString();
    this.desc = in.readString();
    this.time = in.readString();
    this.image = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * This write order is the format the constructor above depends on.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type);
    dest.writeString(this.desc);
    dest.writeString(this.time);
    dest.writeString(this.image);
  }

  public static final Parcelable.Creator<History> CREATOR = new Parcelable.Creator<History>() {
    public History createFromParcel(Parcel source) {
      return new History(source);
    }

    public History[] newArray(int size) {
      return new History[size];
    }
  };
}
