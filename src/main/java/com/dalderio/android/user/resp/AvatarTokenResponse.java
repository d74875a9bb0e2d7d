/*
 * Holds a server reply carrying an avatar URL together with an upload key and upload token, filled
 * by Gson from the JSON names in the annotations and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: the inherited base fields first, through the base class helpers, then the three strings.
 */
package com.dalderio.android.user.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class AvatarTokenResponse extends BaseResponse implements Parcelable {

    @SerializedName(value = "url")
    @Expose
    public String mAvatarUrl;

    @SerializedName(value = "key")
    @Expose
    public String mUploadKey;

    @SerializedName(value = "token")
    @Expose
    public String mUploadToken;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls readBaseFromParcel before
        // reading any string, so the two sides stay aligned.
        writeBaseToParcel(dest);
        dest.writeString(mAvatarUrl);
        dest.writeString(mUploadKey);
        dest.writeString(mUploadToken);
    }

    public AvatarTokenResponse() {
    }

    protected AvatarTokenResponse(Parcel in) {
        readBaseFromParcel(in);
        this.mAvatarUrl = in.readString();
        this.mUploadKey = in.readString();
        this.mUploadToken = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling; both overrides simply delegate to
     * create and createArray.
     */
    public static final Parcelable.Creator<AvatarTokenResponse> CREATOR = new Creator<AvatarTokenResponse>() {
        @Override
        public AvatarTokenResponse createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public AvatarTokenResponse[] newArray(int size) {
            return createArray(size);
        }

        public AvatarTokenResponse create(Parcel source) {
            return new AvatarTokenResponse(source);
        }

        public AvatarTokenResponse[] createArray(int size) {
            return new AvatarTokenResponse[size];
        }
    };
}
