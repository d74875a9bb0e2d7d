/*
 * Wraps the list of log entries returned by the shared-list endpoint and makes it Parcelable. Only
 * the logs list goes into the Parcel, written as a typed list and rebuilt through
 * SharedLog.CREATOR.
 */
package com.dalderio.android.credit.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SharedListResponse extends BaseResponse implements Parcelable {

    /**
     * Starts empty, so a body without a logs key leaves an empty list instead of null.
     */
    @Expose
    @SerializedName(value = "logs") public List<SharedLog> logs = new ArrayList<>();

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(logs);
    }

    public SharedListResponse() {
    }

    protected SharedListResponse(Parcel in) {
        // Replaces the default empty list with a new ArrayList read from the Parcel.
        this.logs = in.createTypedArrayList(SharedLog.CREATOR);
    }

    public static final Parcelable.Creator<SharedListResponse> CREATOR = new Parcelable.Creator<SharedListResponse>() {
        @Override public SharedListResponse createFromParcel(Parcel source) {
            return new SharedListResponse(source);
        }

        @Override public SharedListResponse[] newArray(int size) {
            return new SharedListResponse[size];
        }
    };
}
