package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An upload token for one ID-card photo: the storage key to upload to, the upload token, and the
 * url under which the photo is served afterwards.
 */
public class TokenKey implements Parcelable {
    public static final Parcelable.Creator<TokenKey> CREATOR = new TokenKeyCreator();
    @Expose
    @SerializedName(value = "key")
    public String key;
    @Expose
    @SerializedName(value = "token")
    public String token;
    @Expose
    @SerializedName(value = "url")
    public String url;

    public TokenKey() {
    }

    protected TokenKey(Parcel in) {
        this.key = in.readString();
        this.token = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.token);
        dest.writeString(this.url);
    }
}
