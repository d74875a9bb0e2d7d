/*
 * Wraps a single comment parsed by Gson from the "comment" key and parcels it as a nested
 * Parcelable.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.Comment;

public class ItemShowCommentResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("comment")
    public Comment comment;

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so the constructor reads it with Comment's
        // class loader. A null comment round-trips as null.
        dest.writeParcelable(this.comment, 0);
    }

    public ItemShowCommentResp() {
    }

    protected ItemShowCommentResp(Parcel in) {
        this.comment = in.readParcelable(Comment.class.getClassLoader());
    }

    public static final Creator<ItemShowCommentResp> CREATOR = new ItemShowCommentRespCreator();
}
