/*
 * Carries one user comment on an item, filled by Gson from the mapped JSON keys and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the six
 * fields in the same order, and ItemCommentCreator calls that constructor.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemComment implements Parcelable {
    @Expose @SerializedName(value = "user")      public Author  author;
    @Expose @SerializedName(value = "content")   public String  content;
    @Expose @SerializedName(value = "created_at")public String  createdAt;
    @Expose @SerializedName(value = "id")        public String  id;
    @Expose @SerializedName(value = "score")     public int     score;
    @Expose @SerializedName(value = "size_tag")  public String  sizeTag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the constructor below exactly. author is written with flags
        // 0 whatever flags are passed in.
        dest.writeParcelable(this.author, 0);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
        dest.writeString(this.id);
        dest.writeInt(this.score);
        dest.writeString(this.sizeTag);
    }

    public ItemComment() {
    }

    protected ItemComment(Parcel in) {
        this.author = in.readParcelable(Author.class.getClassLoader());
        this.content = in.readString();
        this.createdAt = in.readString();
        this.id = in.readString();
        this.score = in.readInt();
        this.sizeTag = in.readString();
    }

    public static final Parcelable.Creator<ItemComment> CREATOR = new ItemCommentCreator();
}
