/*
 * Carries the session key that the server returns as "session_key", parsed by Gson and passed
 * through a Parcel as the inherited base fields followed by one string.
 */
package com.dalderio.android.user.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class SessionResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName(value = "session_key")
    public String sessionKey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields precede the key so that the Parcel constructor, which reads the base
        // first, finds the string where it expects it.
        writeBaseToParcel(dest);
        dest.writeString(this.sessionKey);
    }

    public SessionResponse() {
    }

    /**
     * Reads the base fields, then the key, the reverse of nothing: the same order writeToParcel
     * used.
     */
    protected SessionResponse(Parcel in) {
        readBaseFromParcel(in);
        this.sessionKey = in.readString();
    }

    public static final Parcelable.Creator<SessionResponse> CREATOR = new Creator<SessionResponse>() {
        @Override
        public SessionResponse createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public SessionResponse[] newArray(int size) {
            return createArray(size);
        }

        public SessionResponse create(Parcel source) {
            return new SessionResponse(source);
        }

        public SessionResponse[] createArray(int size) {
            return new SessionResponse[size];
        }
    };
}
