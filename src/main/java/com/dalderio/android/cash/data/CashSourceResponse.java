/*
 * Response body for the share-log order list, read from the JSON key "orders" and passed through a
 * Parcel as just that list.
 */
package com.dalderio.android.cash.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.order.data.CashSourceOrder;

import java.util.ArrayList;
import java.util.List;

public class CashSourceResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("orders")
    public List<CashSourceOrder> orders = new ArrayList<>();

    public CashSourceResponse() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only orders is written, and the Parcel constructor reads it back the same way; any new
        // field must be added to both sides together.
        dest.writeTypedList(orders);
    }

    protected CashSourceResponse(Parcel in) {
        this.orders = in.createTypedArrayList(CashSourceOrder.CREATOR);
    }

    public static final Creator<CashSourceResponse> CREATOR = new Creator<CashSourceResponse>() {
        @Override
        public CashSourceResponse createFromParcel(Parcel source) {
            return new CashSourceResponse(source);
        }

        @Override
        public CashSourceResponse[] newArray(int size) {
            return new CashSourceResponse[size];
        }
    };
}
