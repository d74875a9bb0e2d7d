/*
 * Server response for the mall list, Parcelable as a typed list of Mall. malls stays null when the
 * JSON lacks it, and MallService checks for that separately from isOk.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.List;

public class MallsResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("malls")
    public List<Mall> malls;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList here and createTypedArrayList with Mall.CREATOR must stay paired, so the
        // parcel reads back what was written.
        dest.writeTypedList(this.malls);
    }

    public MallsResponse() {
    }

    protected MallsResponse(Parcel in) {
        this.malls = in.createTypedArrayList(Mall.CREATOR);
    }

    public static final Creator<MallsResponse> CREATOR = new Creator<MallsResponse>() {
        @Override
        public MallsResponse createFromParcel(Parcel source) {
            return new MallsResponse(source);
        }

        @Override
        public MallsResponse[] newArray(int size) {
            return new MallsResponse[size];
        }
    };

    @Override
    public String toString() {
        return "MallsResponse{" +
                "malls=" + malls +
                '}';
    }
}
