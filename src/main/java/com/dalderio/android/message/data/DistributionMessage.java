package com.dalderio.android.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistributionMessage implements Parcelable {

    @Expose
    @SerializedName("icon_url")
    public String iconUrl;

    @Expose
    @SerializedName("cash")
    public String cash;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("level")
    public int level;

    @Expose
    @SerializedName("publish_time")
    public long publishTime;


    public DistributionMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.cash);
        dest.writeString(this.desc);
        dest.writeInt(this.level);
        dest.writeLong(this.publishTime);
    }

    protected DistributionMessage(Parcel in) {
        this.iconUrl = in.readString();
        this.cash = in.readString();
        this.desc = in.readString();
        this.level = in.readInt();
        this.publishTime = in.readLong();
    }

    public static final Parcelable.Creator<DistributionMessage> CREATOR = new Parcelable.Creator<DistributionMessage>() {
        public DistributionMessage readDistributionMessage(Parcel parcel) {
            return new DistributionMessage(parcel);
        }

        public DistributionMessage[] newDistributionMessageArray(int size) {
            return new DistributionMessage[size];
        }

        @Override
        public DistributionMessage createFromParcel(Parcel source) {
            return readDistributionMessage(source);
        }

        @Override
        public DistributionMessage[] newArray(int size) {
            return newDistributionMessageArray(size);
        }
    };
}
