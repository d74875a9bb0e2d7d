/*
 * Carries the same comment data as CommentInfo as a BaseResponse subtype: a comment list, hot tag,
 * size string and total. Gson fills it from the response JSON. Its Parcel form writes and reads
 * these four declared fields in that order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CommentResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("comments")
    public List<ItemComment> itemComments = new ArrayList<>();
    @Expose
    @SerializedName("hot_tag")
    public HotTag hotTag;
    @Expose
    @SerializedName("size")
    public String size;
    @Expose
    @SerializedName("total")
    public int total;

    public CommentResponse() {
    }

    protected CommentResponse(Parcel in) {
        // Reads in the same order that writeToParcel writes: list, hot tag, size, then total.
        this.itemComments = in.createTypedArrayList(ItemComment.CREATOR);
        this.hotTag = in.readParcelable(HotTag.class.getClassLoader());
        this.size = in.readString();
        this.total = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.itemComments);
        // The hot tag is written with flags 0 rather than the flags this method received.
        dest.writeParcelable(this.hotTag, 0);
        dest.writeString(this.size);
        dest.writeInt(this.total);
    }

    public static final Parcelable.Creator<CommentResponse> CREATOR = new Parcelable.Creator<CommentResponse>() {
        public CommentResponse createFromParcel(Parcel source) {
            return new CommentResponse(source);
        }

        public CommentResponse[] newArray(int size) {
            return new CommentResponse[size];
        }
    };
}
