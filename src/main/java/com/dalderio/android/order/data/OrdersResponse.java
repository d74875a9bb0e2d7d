/*
 * Holds one page of orders from the status listings together with a total count. It is parceled as
 * the order list followed by the total.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OrdersResponse extends BaseResponse implements Parcelable {
  /**
   * Defaults to an empty list, so a reply without an orders key still yields a non-null list.
   */
  @Expose @SerializedName("orders") public List<Order> orders = new ArrayList<>();
  /**
   * Taken from the response as-is and not derived from orders.size(), so it can differ from the
   * number of orders on this page.
   */
  @Expose @SerializedName("total") public int total;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(orders);
    dest.writeInt(this.total);
  }

  public OrdersResponse() {
  }

  protected OrdersResponse(Parcel in) {
    this.orders = in.createTypedArrayList(Order.CREATOR);
    this.total = in.readInt();
  }

  public static final Parcelable.Creator<OrdersResponse> CREATOR
      = new Parcelable.Creator<OrdersResponse>() {
    public OrdersResponse createFromParcel(Parcel source) {
      return new OrdersResponse(source);
    }

    public OrdersResponse[] newArray(int size) {
      return new OrdersResponse[size];
    }
  };
}
