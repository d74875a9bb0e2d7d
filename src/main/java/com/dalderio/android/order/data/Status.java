/*
 * One entry of OrderLogistic's all_status list: a status value with its description, parsed by
 * Gson and made parcelable.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status implements Parcelable {
  @Expose
  @SerializedName("desc")
  public String desc;

  @Expose
  @SerializedName("status")
  public String status;

  public Status() {

  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.desc);
    dest.writeString(this.status);
  }

  protected Status(Parcel in) {
    this.desc = in.readString();
    this.status = in.readString();
  }

  /**
   * OrderLogistic's Parcel constructor uses this through createTypedArrayList to rebuild each
   * entry, reading desc and then status in the order they were written.
   */
  public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
    public Status createFromParcel(Parcel source) {
      return new Status(source);
    }

    public Status[] newArray(int size) {
      return new Status[size];
    }
  };
}
