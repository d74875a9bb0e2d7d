/*
 * One payment option described by five display strings. Gson parses it from the payment methods
 * reply, and it is parcelable.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethod implements Parcelable {
  @Expose @SerializedName("badge") public String badge;
  @Expose @SerializedName("desc") public String desc;
  @Expose @SerializedName("icon") public String icon;
  @Expose @SerializedName("name") public String name;
  @Expose @SerializedName("title") public String title;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The five strings are written in a fixed order, badge through title, and the Parcel constructor
   * reads them back in exactly that order. A new field must go at the same position in both
   * methods; otherwise later values land in the wrong fields.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.badge);
    dest.writeString(this.desc);
    dest.writeString(this.icon);
    dest.writeString(this.name);
    dest.writeString(this.title);
  }

  public PaymentMethod() {
  }

  protected PaymentMethod(Parcel in) {
    this.badge = in.readString();
    this.desc = in.readString();
    this.icon = in.readString();
    this.name = in.readString();
    this.title = in.readString();
  }

  public static final Parcelable.Creator<PaymentMethod> CREATOR
      = new Parcelable.Creator<PaymentMethod>() {
    public PaymentMethod createFromParcel(Parcel source) {
      return new PaymentMethod(source);
    }

    public PaymentMethod[] newArray(int size) {
      return new PaymentMethod[size];
    }
  };
}
