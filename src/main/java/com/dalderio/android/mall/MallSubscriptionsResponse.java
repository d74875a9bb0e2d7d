/*
 * Server response carrying subscribed mall code names, made Parcelable so Android components can
 * pass it between them.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class MallSubscriptionsResponse extends BaseResponse implements Parcelable {
    /**
     * Starts as an empty list, so a response whose JSON omits the key still has a list, because
     * Gson builds the object through the no-arg constructor.
     */
    @Expose
    @SerializedName("subscriptions")
    public List<String> subscriptions = new ArrayList<>();

    public MallSubscriptionsResponse() {
    }

    /**
     * Reads back the list that writeToParcel wrote; only the subscriptions field goes through the
     * parcel.
     */
    protected MallSubscriptionsResponse(Parcel in) {
        this.subscriptions = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.subscriptions);
    }

    public static final Creator<MallSubscriptionsResponse> CREATOR = new Creator<MallSubscriptionsResponse>() {
        @Override
        public MallSubscriptionsResponse createFromParcel(Parcel in) {
            return new MallSubscriptionsResponse(in);
        }

        @Override
        public MallSubscriptionsResponse[] newArray(int size) {
            return new MallSubscriptionsResponse[size];
        }
    };
}
