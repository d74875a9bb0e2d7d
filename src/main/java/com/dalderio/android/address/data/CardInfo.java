/*
 * One side of an ID card photo as two strings, filled by Gson from "key" and "url". writeToParcel
 * writes key then url, and the Parcel constructor reads them back in that same order.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One uploaded side of an ID card: the storage key of the photo and its url.
 */
public class CardInfo implements Parcelable {
    public static final Parcelable.Creator<CardInfo> CREATOR = new CardInfoCreator();
    @Expose
    @SerializedName(value = "key")
    public String key;
    @Expose
    @SerializedName(value = "url")
    public String url;

    public CardInfo() {
    }

    /**
     * Order must match writeToParcel: key first, url second.
     */
    protected CardInfo(Parcel in) {
        this.key = in.readString();
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.url);
    }

    @Override
    public String toString() {
        // A null field prints inside the quotes, so key "k1" with no url gives CardInfo{key='k1',
        // url='null'}.
        return "CardInfo{key='" + key + "', url='" + url + "'}";
    }
}
