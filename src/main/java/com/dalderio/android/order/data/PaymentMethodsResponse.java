/*
 * Wraps the list of payment options returned for an order and parcels it as a typed list of
 * PaymentMethod.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class PaymentMethodsResponse extends BaseResponse implements Parcelable {
  /**
   * Has no initializer, so it stays null when the reply has no payment_methods key. writeTypedList
   * then records a null list, and createTypedArrayList hands null back.
   */
  @Expose @SerializedName("payment_methods") public List<PaymentMethod> paymentMethods;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(paymentMethods);
  }

  public PaymentMethodsResponse() {
  }

  protected PaymentMethodsResponse(Parcel in) {
    this.paymentMethods = in.createTypedArrayList(PaymentMethod.CREATOR);
  }

  public static final Parcelable.Creator<PaymentMethodsResponse> CREATOR
      = new Parcelable.Creator<PaymentMethodsResponse>() {
    public PaymentMethodsResponse createFromParcel(Parcel source) {
      return new PaymentMethodsResponse(source);
    }

    public PaymentMethodsResponse[] newArray(int size) {
      return new PaymentMethodsResponse[size];
    }
  };
}
