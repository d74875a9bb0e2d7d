/*
 * Holds one plain suggestion entry with its text, display name and result count, which Gson fills
 * from JSON. It passes through a Parcel in the fixed order text, name, count, and the protected
 * constructor reads it back in that order.
 */
package com.dalderio.android.search.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 实时搜索建议
 */
public class SuggestionItem implements Parcelable {
    @SerializedName("text")
    @Expose
    public String matchText;

    @SerializedName("name")
    @Expose
    public String matchName;

    /**
     * Stays 0 when the JSON omits count, and the adapter then shows no result count.
     */
    @SerializedName("count")
    @Expose
    public int matchCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering these writes requires the same change in the Parcel constructor.
        dest.writeString(this.matchText);
        dest.writeString(this.matchName);
        dest.writeInt(this.matchCount);
    }

    public SuggestionItem() {
    }

    protected SuggestionItem(Parcel in) {
        this.matchText = in.readString();
        this.matchName = in.readString();
        this.matchCount = in.readInt();
    }

    public static final Creator<SuggestionItem> CREATOR = new Creator<SuggestionItem>() {
        @Override
        public SuggestionItem createFromParcel(Parcel source) {
            return new SuggestionItem(source);
        }

        @Override
        public SuggestionItem[] newArray(int size) {
            return new SuggestionItem[size];
        }
    };
}
