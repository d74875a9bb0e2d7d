/*
 * Holds one mall's part of an order: an id, the mall name and its Entry list from JSON, plus
 * extraInfo. Unlike the other fields, extraInfo has no Gson annotations, but it does travel in the
 * Parcel, so a value set on the client survives being passed between screens.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.item.data.Entry;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The part of an order placed at one mall. extraInfo is filled on the client with the country logo of the mall.
 */
public class MallOrder implements Parcelable {
  @Expose @SerializedName("id") public String id;
  @Expose @SerializedName("mall") public String mallName;
  /**
   * Starts empty, so a reply without "entries" gives an empty list rather than null.
   */
  @Expose @SerializedName("entries") public List<Entry> entries = new ArrayList<>();
  public String extraInfo;

  public MallOrder() {
  }

  protected MallOrder(Parcel in) {
    this.id = in.readString();
    this.mallName = in.readString();
    // Entries are rebuilt through Entry.CREATOR in the order writeTypedList wrote them.
    this.entries = in.createTypedArrayList(Entry.CREATOR);
    this.extraInfo = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.mallName);
    dest.writeTypedList(this.entries);
    dest.writeString(this.extraInfo);
  }

  public static final Parcelable.Creator<MallOrder> CREATOR = new Parcelable.Creator<MallOrder>() {
    public MallOrder createFromParcel(Parcel source) {
      return new MallOrder(source);
    }

    public MallOrder[] newArray(int size) {
      return new MallOrder[size];
    }
  };
}
