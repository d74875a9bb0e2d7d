package com.dalderio.android.message.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogisticMessage implements Parcelable {

    @Expose
    @SerializedName("order_id")
    public String orderId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("image")
    public String imageUrl;

    @Expose
    @SerializedName("remark_string")
    public String remarkString;

    @Expose
    @SerializedName("publish_time")
    public long publishTime;

    @Expose
    @SerializedName("finished")
    public boolean finished;
    public LogisticMessage() {
    }

    @Override
    public int hashCode() {
        return orderId == null ? 0 : orderId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof LogisticMessage) {
            LogisticMessage other = (LogisticMessage) o;

            if (TextUtils.isEmpty(other.orderId) || TextUtils.isEmpty(orderId)) {
                return false;
            }

            res = orderId.equals(other.orderId);
        }

        return res;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeString(this.remarkString);
        dest.writeLong(this.publishTime);
        dest.writeByte(finished ? (byte) 1 : (byte) 0);
    }

    protected LogisticMessage(Parcel in) {
        this.orderId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.imageUrl = in.readString();
        this.remarkString = in.readString();
        this.publishTime = in.readLong();
        this.finished = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LogisticMessage> CREATOR = new Parcelable.Creator<LogisticMessage>() {
        public LogisticMessage readLogisticMessage(Parcel parcel) {
            return new LogisticMessage(parcel);
        }

        public LogisticMessage[] newLogisticMessageArray(int size) {
            return new LogisticMessage[size];
        }

        @Override
        public LogisticMessage createFromParcel(Parcel source) {
            return readLogisticMessage(source);
        }

        @Override
        public LogisticMessage[] newArray(int size) {
            return newLogisticMessageArray(size);
        }
    };
}
