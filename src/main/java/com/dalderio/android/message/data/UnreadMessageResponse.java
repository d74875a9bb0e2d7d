package com.dalderio.android.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class UnreadMessageResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("count")
    public UnreadCount unreadCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.unreadCount, 0);
    }

    public UnreadMessageResponse() {
    }

    protected UnreadMessageResponse(Parcel in) {
        this.unreadCount = in.readParcelable(UnreadCount.class.getClassLoader());
    }

    public static final Parcelable.Creator<UnreadMessageResponse> CREATOR = new Parcelable.Creator<UnreadMessageResponse>() {
        public UnreadMessageResponse readUnreadMessageResponse(Parcel parcel) {
            return new UnreadMessageResponse(parcel);
        }

        public UnreadMessageResponse[] newUnreadMessageResponseArray(int size) {
            return new UnreadMessageResponse[size];
        }

        @Override
        public UnreadMessageResponse createFromParcel(Parcel source) {
            return readUnreadMessageResponse(source);
        }

        @Override
        public UnreadMessageResponse[] newArray(int size) {
            return newUnreadMessageResponseArray(size);
        }
    };
}
