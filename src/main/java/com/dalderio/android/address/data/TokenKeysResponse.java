/*
 * Holds the token keys list that Gson maps from "token_keys", and moves it through a Parcel. Only
 * that list is written and read; nothing from BaseResponse is parcelled here.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class TokenKeysResponse extends BaseResponse implements Parcelable {
    public static final Parcelable.Creator<TokenKeysResponse> CREATOR = new TokenKeysResponseCreator();
    /**
     * Starts empty, so a missing key leaves an empty list, not null.
     */
    @Expose
    @SerializedName(value = "token_keys")
    public List<TokenKey> tokenKey = new ArrayList<>();

    public TokenKeysResponse() {
    }

    protected TokenKeysResponse(Parcel in) {
        this.tokenKey = in.createTypedArrayList(TokenKey.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tokenKey);
    }
}
