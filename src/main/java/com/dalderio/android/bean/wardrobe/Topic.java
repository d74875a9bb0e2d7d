/*
 * A hashtag topic that Gson fills from JSON. Only content and imgUrl have getters. Like the other
 * wardrobe beans, it parcels itself as one JSON string through GsonHelper, and CREATOR parses it
 * back.
 */
package com.dalderio.android.bean.wardrobe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderio.android.helper.GsonHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hashtag topic: its description and cover image.
 */
public class Topic implements Parcelable {
    /**
     * name has no getter, but it is still part of the object that toJson writes into the parcel.
     */
    @Expose @SerializedName("name")
    private String name;
    @Expose @SerializedName("content")
    private String content;
    @Expose @SerializedName("img_url")
    private String imgUrl;

    public String getContent() { return content; }
    public String getImgUrl() { return imgUrl; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries the same JSON the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHelper.toJson(this));
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            // Reads the one JSON string that writeToParcel wrote and parses it into a new Topic.
            return GsonHelper.fromJson(source.readString(), Topic.class);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
