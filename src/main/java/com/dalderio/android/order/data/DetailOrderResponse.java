/*
 * Wraps the single DetailOrder parsed from the order key of a server reply, and parcels it by
 * handing off to DetailOrder's own Parcelable code.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class DetailOrderResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("order")
    public DetailOrder order;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is written with its class name, and the constructor reads it back with
        // DetailOrder's class loader. A null order comes back as null.
        dest.writeParcelable(this.order, 0);
    }

    public DetailOrderResponse() {
    }

    protected DetailOrderResponse(Parcel in) {
        this.order = in.readParcelable(DetailOrder.class.getClassLoader());
    }

    public static final Parcelable.Creator<DetailOrderResponse> CREATOR = new Parcelable.Creator<DetailOrderResponse>() {
        public DetailOrderResponse createFromParcel(Parcel source) {
            return new DetailOrderResponse(source);
        }

        public DetailOrderResponse[] newArray(int size) {
            return new DetailOrderResponse[size];
        }
    };
}
