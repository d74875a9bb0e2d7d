/*
 * Holds a translated description and the name of its translator from a BaseResponse-derived JSON
 * reply, and can cross a Parcel. Only the two fields declared here are written and read,
 * descriptionCn first and then translatedBy. Anything held by BaseResponse is not carried through
 * the parcel.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class TranslationResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("description_cn")
    public String descriptionCn;

    @Expose
    @SerializedName("translated_by")
    public String translatedBy;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.descriptionCn);
        dest.writeString(this.translatedBy);
    }

    public TranslationResponse() {
    }

    /**
     * Reads in the same order writeToParcel wrote; swapping the two reads would swap the values.
     */
    protected TranslationResponse(Parcel in) {
        this.descriptionCn = in.readString();
        this.translatedBy = in.readString();
    }

    public static final Parcelable.Creator<TranslationResponse> CREATOR = new Parcelable.Creator<TranslationResponse>() {
        @Override
        public TranslationResponse createFromParcel(Parcel source) {
            return new TranslationResponse(source);
        }

        @Override
        public TranslationResponse[] newArray(int size) {
            return new TranslationResponse[size];
        }
    };
}
