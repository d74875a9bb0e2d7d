package com.dalderio.android.message.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class DistributionMessageResp extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("messages")
    public List<DistributionMessage> distributionMessages = new ArrayList<>();

    public DistributionMessageResp() {
    }

    protected DistributionMessageResp(Parcel in) {
        distributionMessages = in.createTypedArrayList(DistributionMessage.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(distributionMessages);
    }

    public static final Creator<DistributionMessageResp> CREATOR = new Creator<DistributionMessageResp>() {
        public DistributionMessageResp readDistributionMessageResp(Parcel parcel) {
            return new DistributionMessageResp(parcel);
        }

        public DistributionMessageResp[] newDistributionMessageRespArray(int size) {
            return new DistributionMessageResp[size];
        }

        @Override
        public DistributionMessageResp createFromParcel(Parcel source) {
            return readDistributionMessageResp(source);
        }

        @Override
        public DistributionMessageResp[] newArray(int size) {
            return newDistributionMessageRespArray(size);
        }
    };
}
