package com.dalderio.android.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnreadCount implements Parcelable {

    @Expose
    @SerializedName("itemshow")
    public int itemshow;

    @Expose
    @SerializedName("logistic")
    public int logistic;

    @Expose
    @SerializedName("distribution")
    public int distribution;

    @Expose
    @SerializedName("has_new")
    public boolean hasNew;

    @Expose
    @SerializedName("itemshow_avatar")
    public String itemshowAvatar;

    @Expose
    @SerializedName("interval")
    public int interval;

    public UnreadCount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemshow);
        dest.writeInt(this.logistic);
        dest.writeInt(this.distribution);
        dest.writeByte(hasNew ? (byte) 1 : (byte) 0);
        dest.writeString(this.itemshowAvatar);
        dest.writeInt(this.interval);
    }

    protected UnreadCount(Parcel in) {
        this.itemshow = in.readInt();
        this.logistic = in.readInt();
        this.distribution = in.readInt();
        this.hasNew = in.readByte() != 0;
        this.itemshowAvatar = in.readString();
        this.interval = in.readInt();
    }

    public static final Parcelable.Creator<UnreadCount> CREATOR = new Parcelable.Creator<UnreadCount>() {
        public UnreadCount readUnreadCount(Parcel parcel) {
            return new UnreadCount(parcel);
        }

        public UnreadCount[] newUnreadCountArray(int size) {
            return new UnreadCount[size];
        }

        @Override
        public UnreadCount createFromParcel(Parcel source) {
            return readUnreadCount(source);
        }

        @Override
        public UnreadCount[] newArray(int size) {
            return newUnreadCountArray(size);
        }
    };
}
