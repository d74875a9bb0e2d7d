/*
 * A titled policy made of a list of content strings, parsed by Gson and carried across Parcels.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPolicy implements Parcelable {
  @Expose @SerializedName("title") public String title;
  @Expose @SerializedName("content") public List<String> contentList;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The content list is written before the title, the reverse of field order. The Parcel
    // constructor reads in that same order, so both must change together or the values are read
    // back wrongly.
    dest.writeStringList(this.contentList);
    dest.writeString(this.title);
  }

  public OrderPolicy() {
  }

  protected OrderPolicy(Parcel in) {
    this.contentList = in.createStringArrayList();
    this.title = in.readString();
  }

  public static final Parcelable.Creator<OrderPolicy> CREATOR
      = new Parcelable.Creator<OrderPolicy>() {
    public OrderPolicy createFromParcel(Parcel source) {
      return new OrderPolicy(source);
    }

    public OrderPolicy[] newArray(int size) {
      return new OrderPolicy[size];
    }
  };
}
