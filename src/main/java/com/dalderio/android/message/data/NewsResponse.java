package com.dalderio.android.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("count")
    public UnreadCount unreadCount;

    @Expose
    @SerializedName("messages")
    public List<Message> messages = new ArrayList<>();

    public NewsResponse() {
    }

    protected NewsResponse(Parcel in) {
        this.unreadCount = in.readParcelable(UnreadCount.class.getClassLoader());
        this.messages = in.createTypedArrayList(Message.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.unreadCount, 0);
        dest.writeTypedList(messages);
    }

    public static final Parcelable.Creator<NewsResponse> CREATOR = new Parcelable.Creator<NewsResponse>() {
        public NewsResponse readNewsResponse(Parcel parcel) {
            return new NewsResponse(parcel);
        }

        public NewsResponse[] newNewsResponseArray(int size) {
            return new NewsResponse[size];
        }

        @Override
        public NewsResponse createFromParcel(Parcel source) {
            return readNewsResponse(source);
        }

        @Override
        public NewsResponse[] newArray(int size) {
            return newNewsResponseArray(size);
        }
    };
}
