/*
 * Models one logistics entry of an order together with its tax. Gson fills it from the JSON keys
 * named in the annotations, and Android passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and that
 * order differs from the declaration order.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TaxLogistic implements Parcelable {
    @Expose
    @SerializedName(value = "order_id")
    public String orderId;
    @Expose
    @SerializedName(value = "order_sid")
    public String orderSid;
    @Expose
    @SerializedName(value = "num_logistics")
    public String logisticsNum;
    @Expose
    @SerializedName(value = "logistic_no")
    public int logisticNo;
    @Expose
    @SerializedName(value = "logistic")
    public OrderLogistic orderLogistic;
    /**
     * tax for current logistic
     */
    @Expose
    @SerializedName(value = "real_tax")
    public float realTax;
    @Expose
    @SerializedName(value = "pay_tax_remain_days")
    public int payTaxRemainDays;

    public TaxLogistic() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is orderId, orderSid, logisticsNum, logisticNo, realTax, payTaxRemainDays,
     * then orderLogistic. A new field must go in at the same position here and in the Parcel
     * constructor, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderSid);
        dest.writeString(this.logisticsNum);
        dest.writeInt(this.logisticNo);
        dest.writeFloat(this.realTax);
        dest.writeInt(this.payTaxRemainDays);
        dest.writeParcelable(this.orderLogistic, 0);
    }

    protected TaxLogistic(Parcel in) {
        this.orderId = in.readString();
        this.orderSid = in.readString();
        this.logisticsNum = in.readString();
        this.logisticNo = in.readInt();
        this.realTax = in.readFloat();
        this.payTaxRemainDays = in.readInt();
        // The nested OrderLogistic is read with its own class's loader so that its Creator can be
        // found when the object is rebuilt.
        this.orderLogistic = in.readParcelable(OrderLogistic.class.getClassLoader());
    }

    public static final Parcelable.Creator<TaxLogistic> CREATOR = new Parcelable.Creator<TaxLogistic>() {
        @Override
        public TaxLogistic createFromParcel(Parcel source) {
            return new TaxLogistic(source);
        }

        @Override
        public TaxLogistic[] newArray(int size) {
            return new TaxLogistic[size];
        }
    };
}
