/*
 * Holds a token string and an integer "number_status" from the server, and parcels them as the
 * string followed by the int.
 */
package com.dalderio.android.user.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class TokenResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName(value = "token")
    public String token;

    /**
     * Stays 0 when the reply has no "number_status" key, because Gson leaves absent primitive
     * fields at their default.
     */
    @Expose
    @SerializedName(value = "number_status")
    public int status;

    public TokenResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back exactly these two values in this order, so the two
        // methods have to change together.
        dest.writeString(this.token);
        dest.writeInt(this.status);
    }

    protected TokenResponse(Parcel in) {
        this.token = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<TokenResponse> CREATOR = new Creator<TokenResponse>() {
        @Override
        public TokenResponse createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public TokenResponse[] newArray(int size) {
            return createArray(size);
        }

        public TokenResponse create(Parcel source) {
            return new TokenResponse(source);
        }

        public TokenResponse[] createArray(int size) {
            return new TokenResponse[size];
        }
    };
}
