/*
 * Holds a topic, the users who liked it and three counts, all parsed by Gson, and parcels them for
 * passing between components. The topic is nested with writeParcelable, the users go as a typed
 * list and the counts as ints.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.itemshow.data.ItemShowTopic;
import com.dalderio.android.user.User;

import java.util.ArrayList;

public class ItemShowTopicResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("topic")
    public ItemShowTopic topic;
    @Expose
    @SerializedName("like_users")
    public ArrayList<User> likeUsers;
    @Expose
    @SerializedName("like_user_num")
    public int likeUserNum;
    @Expose
    @SerializedName("item_cnt")
    public int itemCount;
    @Expose
    @SerializedName("itemshow_cnt")
    public int itemShowCount;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The order is topic, users, like count, item count, then item-show count. The three ints look
     * alike in the parcel, so swapping two reads would silently swap their values.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.topic, 0);
        dest.writeTypedList(this.likeUsers);
        dest.writeInt(this.likeUserNum);
        dest.writeInt(this.itemCount);
        dest.writeInt(this.itemShowCount);
    }

    public ItemShowTopicResp() {
    }

    protected ItemShowTopicResp(Parcel in) {
        this.topic = in.readParcelable(ItemShowTopic.class.getClassLoader());
        this.likeUsers = in.createTypedArrayList(User.CREATOR);
        this.likeUserNum = in.readInt();
        this.itemCount = in.readInt();
        this.itemShowCount = in.readInt();
    }

    public static final Creator<ItemShowTopicResp> CREATOR = new ItemShowTopicRespCreator();
}
