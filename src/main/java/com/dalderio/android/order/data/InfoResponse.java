/*
 * Wraps the Info parameters from the info key of a server reply, and parcels them by handing off
 * to Info.
 */
package com.dalderio.android.order.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class InfoResponse extends BaseResponse implements Parcelable {
    /**
     * This field is private and has no accessor in this class, so only Gson reflection and the
     * parcel methods here reach it.
     */
    @Expose
    @SerializedName("info")
    private Info info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
    }

    public InfoResponse() {
    }

    protected InfoResponse(Parcel in) {
        // Info's class loader resolves the class name that writeParcelable stored. A null info is
        // restored as null.
        this.info = in.readParcelable(Info.class.getClassLoader());
    }

    public static final Parcelable.Creator<InfoResponse> CREATOR = new Parcelable.Creator<InfoResponse>() {
        public InfoResponse createFromParcel(Parcel source) {
            return new InfoResponse(source);
        }

        public InfoResponse[] newArray(int size) {
            return new InfoResponse[size];
        }
    };
}
