/*
 * Shipping provider details attached to a logistics record through display_provider_info. Its
 * seven strings are parsed by Gson and carried across Parcels inside OrderLogistic.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProviderInfo implements Parcelable {
  @Expose @SerializedName("contact") public String contact;
  @Expose @SerializedName("description") public String description;
  @Expose @SerializedName("display_name") public String displayName;
  @Expose @SerializedName("logo") public String logo;
  /**
   * Kept as a string, like shipping_time, so whatever format the server sends passes through
   * unchanged.
   */
  @Expose @SerializedName("parcel_number") public String parcelNumber;
  @Expose @SerializedName("shipping_time") public String shippingTime;
  @Expose @SerializedName("type") public String type;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes all seven strings in declaration order, and the Parcel constructor reads them in that
   * same order. A Parcel carries no field names, so any mismatch shifts values into the wrong
   * fields.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.contact);
    dest.writeString(this.description);
    dest.writeString(this.displayName);
    dest.writeString(this.logo);
    dest.writeString(this.parcelNumber);
    dest.writeString(this.shippingTime);
    dest.writeString(this.type);
  }

  public ProviderInfo() {
  }

  protected ProviderInfo(Parcel in) {
    this.contact = in.readString();
    this.description = in.readString();
    this.displayName = in.readString();
    this.logo = in.readString();
    this.parcelNumber = in.readString();
    this.shippingTime = in.readString();
    this.type = in.readString();
  }

  public static final Parcelable.Creator<ProviderInfo> CREATOR
      = new Parcelable.Creator<ProviderInfo>() {
    public ProviderInfo createFromParcel(Parcel source) {
      return new ProviderInfo(source);
    }

    public ProviderInfo[] newArray(int size) {
      return new ProviderInfo[size];
    }
  };
}
