/*
 * Holds one page of comments plus the overall count from the "total" key, both filled by Gson, and
 * parcels them for passing between components.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.Comment;

import java.util.ArrayList;

public class ItemShowCommentsResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("total")
    public int total;
    @Expose
    @SerializedName("comments")
    public ArrayList<Comment> comments = new ArrayList<Comment>();

    public ItemShowCommentsResp() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The int goes first and the list second, and the Parcel constructor reads them in that order.
     * A mismatch would misread every value after it.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(comments);
    }

    protected ItemShowCommentsResp(Parcel in) {
        this.total = in.readInt();
        this.comments = in.createTypedArrayList(Comment.CREATOR);
    }

    public static final Creator<ItemShowCommentsResp> CREATOR =
            new ItemShowCommentsRespCreator();
}
