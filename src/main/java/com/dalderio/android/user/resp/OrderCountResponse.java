/*
 * Holds five integer counters from the server: cart entries, orders, waiting, unpaid and
 * tax-pending. They are parceled as plain ints after the inherited base fields, and Gson leaves
 * any counter missing from the JSON at 0.
 */
package com.dalderio.android.user.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class OrderCountResponse extends BaseResponse implements Parcelable {

    @SerializedName(value = "num_cart_entries")
    @Expose
    public int mCartEntriesCount;

    @SerializedName(value = "num_orders")
    @Expose
    public int mOrderCount;

    @SerializedName(value = "num_waiting")
    @Expose
    public int mWaitingCount;

    @SerializedName(value = "num_unpaid")
    @Expose
    public int mUnpaidCount;

    @SerializedName(value = "num_tax_pending")
    @Expose
    public int mTaxCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        // The five ints follow a fixed order that the Parcel constructor repeats. Reordering or
        // adding a field here without the same change there shifts every later value; for example,
        // swapping the first two writes would read the cart count into mOrderCount.
        dest.writeInt(this.mCartEntriesCount);
        dest.writeInt(this.mOrderCount);
        dest.writeInt(this.mWaitingCount);
        dest.writeInt(this.mUnpaidCount);
        dest.writeInt(this.mTaxCount);
    }

    public OrderCountResponse() {
    }

    /**
     * Must mirror writeToParcel step for step: base fields first, then cart, orders, waiting,
     * unpaid and tax, in that order.
     */
    protected OrderCountResponse(Parcel in) {
        readBaseFromParcel(in);
        this.mCartEntriesCount = in.readInt();
        this.mOrderCount = in.readInt();
        this.mWaitingCount = in.readInt();
        this.mUnpaidCount = in.readInt();
        this.mTaxCount = in.readInt();
    }

    public static final Parcelable.Creator<OrderCountResponse> CREATOR = new Creator<OrderCountResponse>() {
        @Override
        public OrderCountResponse createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public OrderCountResponse[] newArray(int size) {
            return createArray(size);
        }

        public OrderCountResponse create(Parcel source) {
            return new OrderCountResponse(source);
        }

        public OrderCountResponse[] createArray(int size) {
            return new OrderCountResponse[size];
        }
    };
}
