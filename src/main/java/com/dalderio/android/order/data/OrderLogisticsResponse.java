/*
 * Wraps the list of logistics records returned by the order logistics request and makes it
 * parcelable. Only the logistics list is written to the parcel; fields inherited from BaseResponse
 * are not.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderLogisticsResponse extends BaseResponse implements Parcelable {
  /**
   * Starts as an empty list, so a reply with no logistics key still gives a non-null list when
   * Gson builds the object through the no-argument constructor.
   */
  @Expose @SerializedName("logistics") public List<OrderLogistic> logistics = new ArrayList<>();

  public OrderLogisticsResponse() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(logistics);
  }

  protected OrderLogisticsResponse(Parcel in) {
    this.logistics = in.createTypedArrayList(OrderLogistic.CREATOR);
  }

  public static final Parcelable.Creator<OrderLogisticsResponse> CREATOR
      = new Parcelable.Creator<OrderLogisticsResponse>() {
    public OrderLogisticsResponse createFromParcel(Parcel source) {
      return new OrderLogisticsResponse(source);
    }

    public OrderLogisticsResponse[] newArray(int size) {
      return new OrderLogisticsResponse[size];
    }
  };
}
