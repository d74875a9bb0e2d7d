/*
 * Response model holding a single scheme_url string, filled by Gson through @SerializedName and
 * made Parcelable so it can be written to a Parcel. writeToParcel writes only schemeUrl, and the
 * Parcel constructor reads it back. Any field added to either must keep the same order in both.
 */
package com.dalderio.android.jpush.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class SchemeResp extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("scheme_url")
    public String schemeUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schemeUrl);
    }

    public SchemeResp() {
    }

    protected SchemeResp(Parcel in) {
        this.schemeUrl = in.readString();
    }

    public static final Parcelable.Creator<SchemeResp> CREATOR = new Parcelable.Creator<SchemeResp>() {
        public SchemeResp createFromParcel(Parcel source) {
            return new SchemeResp(source);
        }

        public SchemeResp[] newArray(int size) {
            return new SchemeResp[size];
        }
    };
}
