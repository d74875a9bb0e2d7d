package com.dalderio.android.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {

    @Expose
    @SerializedName("avatar_image")
    public String avatarUrl;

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
    @SerializedName("image_height")
    public float imageHeight;

    @Expose
    @SerializedName("image_width")
    public float imageWidth;

    @Expose
    @SerializedName("publish_time")
    public long publishTme;

    @Expose
    @SerializedName("Type")
    public String type;

    @Expose
    @SerializedName("data")
    public String data;

    @Expose
    @SerializedName("scheme_url")
    public String schemeUrl;

    public Message() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatarUrl);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeFloat(this.imageHeight);
        dest.writeFloat(this.imageWidth);
        dest.writeLong(this.publishTme);
        dest.writeString(this.type);
        dest.writeString(this.data);
        dest.writeString(this.schemeUrl);
    }

    protected Message(Parcel in) {
        this.avatarUrl = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.imageUrl = in.readString();
        this.imageHeight = in.readFloat();
        this.imageWidth = in.readFloat();
        this.publishTme = in.readLong();
        this.type = in.readString();
        this.data = in.readString();
        this.schemeUrl = in.readString();
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message readMessage(Parcel parcel) {
            return new Message(parcel);
        }

        public Message[] newMessageArray(int size) {
            return new Message[size];
        }

        @Override
        public Message createFromParcel(Parcel source) {
            return readMessage(source);
        }

        @Override
        public Message[] newArray(int size) {
            return newMessageArray(size);
        }
    };
}
