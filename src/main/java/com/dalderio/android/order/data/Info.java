/*
 * Holds a set of payment request parameters from the server, including a signature and its sign
 * type, mapped by their JSON keys, and makes them parcelable. The twelve string fields and the
 * float totalFee are written and read in one fixed order.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info implements Parcelable {

    /**
     * Mapped from _input_charset. The leading underscore exists only in the JSON key.
     */
    @Expose
    @SerializedName("_input_charset")
    public String inputCharset;

    @Expose
    @SerializedName("body")
    public String body;

    @Expose
    @SerializedName("notify_url")
    public String notifyUrl;

    @Expose
    @SerializedName("out_trade_no")
    public String outTradeNo;

    @Expose
    @SerializedName("partner")
    public String partner;

    @Expose
    @SerializedName("payment_type")
    public String payment_type;

    @Expose
    @SerializedName("seller_id")
    public String sellerId;

    @Expose
    @SerializedName("service")
    public String service;

    @Expose
    @SerializedName("show_url")
    public String showUrl;

    /**
     * sign and signType are stored as received, and nothing in this class computes or checks them.
     */
    @Expose
    @SerializedName("sign")
    public String sign;

    @Expose
    @SerializedName("sign_type")
    public String signType;

    @Expose
    @SerializedName("subject")
    public String subject;

    /**
     * Parsed from JSON into a float, which holds about seven significant digits.
     */
    @Expose
    @SerializedName("total_fee")
    public float totalFee;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor read for read, with totalFee last.
        // Moving any string shifts every later value into the wrong field.
        dest.writeString(this.inputCharset);
        dest.writeString(this.body);
        dest.writeString(this.notifyUrl);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.partner);
        dest.writeString(this.payment_type);
        dest.writeString(this.sellerId);
        dest.writeString(this.service);
        dest.writeString(this.showUrl);
        dest.writeString(this.sign);
        dest.writeString(this.signType);
        dest.writeString(this.subject);
        dest.writeFloat(this.totalFee);
    }

    public Info() {
    }

    /**
     * CREATOR calls this to restore an Info, reading the same thirteen values in write order.
     */
    protected Info(Parcel in) {
        this.inputCharset = in.readString();
        this.body = in.readString();
        this.notifyUrl = in.readString();
        this.outTradeNo = in.readString();
        this.partner = in.readString();
        this.payment_type = in.readString();
        this.sellerId = in.readString();
        this.service = in.readString();
        this.showUrl = in.readString();
        this.sign = in.readString();
        this.signType = in.readString();
        this.subject = in.readString();
        this.totalFee = in.readFloat();
    }

    public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
        public Info createFromParcel(Parcel source) {
            return new Info(source);
        }

        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
