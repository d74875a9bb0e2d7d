/*
 * Gson-mapped response carrying tag suggestions and the query they answer, also passable between
 * Android components as a Parcelable.
 */
package com.dalderio.android.itemshow.tag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.TagSuggestion;

public class TagSuggestionsResp extends BaseResponse implements Parcelable {

    @SerializedName("suggestions")
    @Expose
    TagSuggestion suggestions;

    @SerializedName("q")
    @Expose
    public String searchText;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written base first, then suggestions, then searchText; the Parcel constructor
        // must read them back in exactly this order.
        super.writeBaseToParcel(dest);
        dest.writeParcelable(suggestions, 0);
        dest.writeString(searchText);
    }

    public TagSuggestionsResp() {
    }

    protected TagSuggestionsResp(Parcel in) {
        super.readBaseFromParcel(in);
        // TagSuggestion's own class loader is passed so the nested Parcelable's class can be found
        // when unparceling.
        this.suggestions = in.readParcelable(TagSuggestion.class.getClassLoader());
        this.searchText = in.readString();
    }

    public static final Parcelable.Creator<TagSuggestionsResp> CREATOR = new Parcelable.Creator<TagSuggestionsResp>() {
        public TagSuggestionsResp createFromParcel(Parcel source) {
            return new TagSuggestionsResp(source);
        }

        public TagSuggestionsResp[] newArray(int size) {
            return new TagSuggestionsResp[size];
        }
    };
}
