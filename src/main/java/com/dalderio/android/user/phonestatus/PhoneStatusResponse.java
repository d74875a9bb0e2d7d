package com.dalderio.android.user.phonestatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

/**
 * Holds the phone status that Gson parses from the "number_status" JSON key, along with the fields
 * BaseResponse holds. When parceled, the enum travels as its ordinal, and -1 stands for null.
 */
public class PhoneStatusResponse extends BaseResponse implements Parcelable {

    public static final Creator<PhoneStatusResponse> CREATOR =
            new PhoneStatusResponseCreator();

    @Expose @SerializedName("number_status")
    public PhoneStatus phoneStatus;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        // For example, REGISTED_AND_WECHAT is written as 2 and NOT_REGISTED as 0, while a null
        // status is written as -1.
        dest.writeInt(phoneStatus == null ? -1 : phoneStatus.ordinal());
    }

    public PhoneStatusResponse() {}

    protected PhoneStatusResponse(Parcel in) {
        readBaseFromParcel(in);
        int tmpPhoneStatus = in.readInt();
        // This reverses the write: -1 gives back null, and any other value indexes values(). A
        // value outside 0 to 2 would throw ArrayIndexOutOfBoundsException.
        phoneStatus = tmpPhoneStatus == -1 ? null : PhoneStatus.values()[tmpPhoneStatus];
    }

}
