/*
 * Holds the users who liked something, parsed by Gson from the "like_by" key, and parcels them as
 * one typed list.
 */
package com.dalderio.android.itemshow.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.user.User;

import java.util.ArrayList;

public class LikeByResp extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("like_by")
    public ArrayList<User> likeByUsers;

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The list has no initializer, so when the key is absent a null is written and
     * createTypedArrayList returns null on the other side.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.likeByUsers);
    }

    public LikeByResp() {
    }

    protected LikeByResp(Parcel in) {
        this.likeByUsers = in.createTypedArrayList(User.CREATOR);
    }

    public static final Creator<LikeByResp> CREATOR = new LikeByRespCreator();
}
