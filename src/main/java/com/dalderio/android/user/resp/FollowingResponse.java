/*
 * Wraps the list of followed User objects from the "followings" JSON field and parcels it after
 * the inherited base fields, with each User written and read through its own Parcelable code.
 */
package com.dalderio.android.user.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;
import com.dalderio.android.user.User;

import java.util.List;

public class FollowingResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName(value = "followings")
    public List<User> mUsers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        // writeTypedList records the list length followed by each element, and a null list gets a
        // marker of its own, so the reader gets null back rather than an empty list.
        dest.writeTypedList(mUsers);
    }

    public FollowingResponse() {
    }

    protected FollowingResponse(Parcel in) {
        readBaseFromParcel(in);
        // User.CREATOR must match the element type that writeTypedList wrote, or the element bytes
        // are misread.
        this.mUsers = in.createTypedArrayList(User.CREATOR);
    }

    public static final Parcelable.Creator<FollowingResponse> CREATOR = new Creator<FollowingResponse>() {
        @Override
        public FollowingResponse createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public FollowingResponse[] newArray(int size) {
            return createArray(size);
        }

        public FollowingResponse create(Parcel source) {
            return new FollowingResponse(source);
        }

        public FollowingResponse[] createArray(int size) {
            return new FollowingResponse[size];
        }
    };
}
