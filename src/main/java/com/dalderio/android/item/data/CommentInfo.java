/*
 * Holds a page of item comments together with a hot tag, a size string and a total count, filled
 * by Gson and sent as a Parcel. The comment list and the hot tag are nested Parcelables, written
 * before the two plain values and read back in the same order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentInfo implements Parcelable {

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

    public CommentInfo() {
    }

    protected CommentInfo(Parcel in) {
        this.itemComments = in.createTypedArrayList(ItemComment.CREATOR);
        // readParcelable needs HotTag's class loader to find the class whose name writeParcelable
        // stored. A null hot tag is written as null and read back as null.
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
        // The caller's flags are passed on to the nested hot tag.
        dest.writeParcelable(this.hotTag, flags);
        dest.writeString(this.size);
        dest.writeInt(this.total);
    }

    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
