/*
 * Carries the single order returned when an order is fetched by id. Only that order is parceled,
 * not the BaseResponse fields.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class OrderResponse extends BaseResponse implements Parcelable {
  @Expose @SerializedName("order") public Order order;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Stores the Order together with its class name, and the reader passes Order's class loader to
    // rebuild it. A null order comes back as null.
    dest.writeParcelable(this.order, 0);
  }

  public OrderResponse() {
  }

  protected OrderResponse(Parcel in) {
    this.order = in.readParcelable(Order.class.getClassLoader());
  }

  public static final Parcelable.Creator<OrderResponse> CREATOR
      = new Parcelable.Creator<OrderResponse>() {
    public OrderResponse createFromParcel(Parcel source) {
      return new OrderResponse(source);
    }

    public OrderResponse[] newArray(int size) {
      return new OrderResponse[size];
    }
  };
}
