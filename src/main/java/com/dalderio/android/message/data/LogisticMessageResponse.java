package com.dalderio.android.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class LogisticMessageResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("messages")
    public List<LogisticMessage> logisticMessages = new ArrayList<>();

    public LogisticMessageResponse() {
    }

    protected LogisticMessageResponse(Parcel in) {
        logisticMessages = in.createTypedArrayList(LogisticMessage.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(logisticMessages);
    }

    public static final Creator<LogisticMessageResponse> CREATOR = new Creator<LogisticMessageResponse>() {
        @Override
        public LogisticMessageResponse createFromParcel(Parcel in) {
            return new LogisticMessageResponse(in);
        }

        @Override
        public LogisticMessageResponse[] newArray(int size) {
            return new LogisticMessageResponse[size];
        }
    };
}
