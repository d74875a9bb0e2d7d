/*
 * Holds an order id, an Order and the "need_unlock" flag that Gson decodes, and parcels them as a
 * string, a Parcelable and a byte. The Parcel constructor reads them back in the same order.
 */
package com.dalderio.android.cart.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.order.data.Order;

public class OrderResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("order_id")
    public String orderId;

    @Expose
    @SerializedName("order")
    public Order order;

    @Expose
    @SerializedName("need_unlock")
    public boolean needUnLock;

    public OrderResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        // The flags argument is given as 0 rather than the caller's flags, so the nested Order is
        // written without them.
        dest.writeParcelable(this.order, 0);
        // The flag is stored as one byte; the constructor treats any non-zero byte as true.
        dest.writeByte(needUnLock ? (byte) 1 : (byte) 0);
    }

    protected OrderResp(Parcel in) {
        this.orderId = in.readString();
        this.order = in.readParcelable(Order.class.getClassLoader());
        this.needUnLock = in.readByte()!=0;
    }

    public static final Creator<OrderResp> CREATOR = new OrderRespCreator();
}
