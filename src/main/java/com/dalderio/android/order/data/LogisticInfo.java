/*
 * Groups the shipping providers for an order with the chosen index and a weight text. Gson fills
 * it from JSON, and it moves between components as a Parcelable whose nested Logistic items are
 * written with writeTypedList and rebuilt through Logistic.CREATOR.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The providers that can ship an order, the weight description and the index of the selected provider (-1 when none).
 */
public class LogisticInfo implements Parcelable {
  @Expose @SerializedName("providers") public List<Logistic> providers = new ArrayList<>();
  /**
   * Stays -1 when the JSON has no "selected" key; any other value is read as an index into
   * providers.
   */
  @Expose @SerializedName("selected") public int selectedProvider = -1;
  @Expose @SerializedName("weight_desc") public String weightDesc;

  public LogisticInfo() {
  }

  protected LogisticInfo(Parcel in) {
    // Order matches writeToParcel: the typed list, then the int, then the string.
    this.providers = in.createTypedArrayList(Logistic.CREATOR);
    this.selectedProvider = in.readInt();
    this.weightDesc = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.providers);
    dest.writeInt(this.selectedProvider);
    dest.writeString(this.weightDesc);
  }

  public static final Parcelable.Creator<LogisticInfo> CREATOR = new Parcelable.Creator<LogisticInfo>() {
    public LogisticInfo createFromParcel(Parcel source) {
      return new LogisticInfo(source);
    }

    public LogisticInfo[] newArray(int size) {
      return new LogisticInfo[size];
    }
  };
}
