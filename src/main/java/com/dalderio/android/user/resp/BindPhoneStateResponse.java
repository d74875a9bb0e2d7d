/*
 * Carries whether a phone number is verified and the number itself, parsed by Gson and moved
 * through a Parcel after the inherited base fields.
 */
package com.dalderio.android.user.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class BindPhoneStateResponse extends BaseResponse implements Parcelable {

    /**
     * Starts as true, and Gson builds objects through the no-argument constructor, so a reply that
     * omits "is_number_verified" leaves the flag true rather than false.
     */
    @Expose
    @SerializedName(value = "is_number_verified")
    public boolean mIsNumberVerified = true;

    @Expose
    @SerializedName(value = "mobile_number")
    public String mPhoneNumber;

    public BindPhoneStateResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: base fields, then the flag byte, then the
     * number string.
     */
    protected BindPhoneStateResponse(Parcel in) {
        readBaseFromParcel(in);
        // The flag travels as a single byte: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        this.mIsNumberVerified = in.readByte() != 0;
        this.mPhoneNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        dest.writeByte(mIsNumberVerified ? (byte) 1 : (byte) 0);
        dest.writeString(mPhoneNumber);
    }

    public static final Parcelable.Creator<BindPhoneStateResponse> CREATOR = new Creator<BindPhoneStateResponse>() {
        @Override
        public BindPhoneStateResponse createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public BindPhoneStateResponse[] newArray(int size) {
            return createArray(size);
        }

        public BindPhoneStateResponse create(Parcel source) {
            return new BindPhoneStateResponse(source);
        }

        public BindPhoneStateResponse[] createArray(int size) {
            return new BindPhoneStateResponse[size];
        }
    };
}
