/*
 * Wraps the mall list returned by the API under the JSON key malls, together with the fields of
 * its BaseResponse parent, and carries both through a Parcel.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 代购所有商城 API 返回结果.
 */
public class CnMallResponse extends BaseResponse implements Parcelable {

    /**
     * Starts as an empty list so a response built with the no-argument constructor has a list to
     * iterate.
     */
    @Expose
    @SerializedName("malls")
    public List<CnMall> cnMalls = new ArrayList<>();

    public CnMallResponse(){}

    /**
     * The base fields come first and the list second, mirroring writeToParcel; reordering either
     * side breaks reading.
     */
    protected CnMallResponse(Parcel in) {
        readBaseFromParcel(in);
        cnMalls = in.createTypedArrayList(CnMall.CREATOR);
    }

    public static final Creator<CnMallResponse> CREATOR = new Creator<CnMallResponse>() {
        @Override
        public CnMallResponse createFromParcel(Parcel in) {
            return new CnMallResponse(in);
        }

        @Override
        public CnMallResponse[] newArray(int size) {
            return new CnMallResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        dest.writeTypedList(cnMalls);
    }
}
