/*
 * Holds one banner suggestion, made up of an id, an image address and a title that Gson maps from
 * JSON, and carries it through a Parcel. The CREATOR rebuilds it via the protected constructor,
 * which reads the three strings in the order writeToParcel writes them.
 */
package com.dalderio.android.search.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 实时搜索建议广告
 */
public class SuggestionBanner implements Parcelable {
    @SerializedName("id")
    @Expose
    public String matchId;

    @SerializedName("img")
    @Expose
    public String matchImg;

    @SerializedName("title")
    @Expose
    public String matchTitle;

    public SuggestionBanner() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads id, image and title in this same order, so any change here
        // must be mirrored there.
        dest.writeString(this.matchId);
        dest.writeString(this.matchImg);
        dest.writeString(this.matchTitle);
    }

    protected SuggestionBanner(Parcel in) {
        this.matchId = in.readString();
        this.matchImg = in.readString();
        this.matchTitle = in.readString();
    }

    public static final Creator<SuggestionBanner> CREATOR = new Creator<SuggestionBanner>() {
        public SuggestionBanner createFromParcel(Parcel source) {
            return new SuggestionBanner(source);
        }

        public SuggestionBanner[] newArray(int size) {
            return new SuggestionBanner[size];
        }
    };
}
