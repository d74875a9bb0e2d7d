/*
 * Wraps the mall object from a server response together with a subscribed flag, and carries both
 * between components as a Parcelable.
 */
package com.dalderio.android.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public final class MallResponse extends BaseResponse implements Parcelable {

    public MallResponse() {
    }

    @Expose
    @SerializedName("mall")
    public Mall mall;

    public boolean hasSubscribed;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mall, flags);
        dest.writeByte(hasSubscribed ? (byte) 1 : (byte) 0);
    }

    protected MallResponse(Parcel in) {
        // Uses Mall's class loader so the nested Parcelable class can be found. The read order
        // matches writeToParcel: the mall first, then the flag byte.
        this.mall = in.readParcelable(Mall.class.getClassLoader());
        this.hasSubscribed = in.readByte() != 0;
    }

    public static final Creator<MallResponse> CREATOR = new MallResponse$1();

    @Override
    public String toString() {
        return "MallResponse{" +
                "mall=" + mall +
                ", hasSubscribed=" + hasSubscribed +
                '}';
    }
}
