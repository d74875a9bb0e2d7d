/*
 * Holds an unread count and an avatar URL parsed by Gson, parceled as an int followed by a string
 * for passing between components.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class ItemShowUnreadResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("unread_count")
    public int unreadCount;
    @Expose
    @SerializedName("avatar_url")
    public String avatarUrl;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the int before the string, matching this order. A null
     * avatarUrl is written and read back as null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unreadCount);
        dest.writeString(this.avatarUrl);
    }

    public ItemShowUnreadResp() {
    }

    protected ItemShowUnreadResp(Parcel in) {
        this.unreadCount = in.readInt();
        this.avatarUrl = in.readString();
    }

    public static final Creator<ItemShowUnreadResp> CREATOR = new ItemShowUnreadRespCreator();
}
