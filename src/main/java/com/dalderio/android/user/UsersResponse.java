/*
 * Holds one page of users parsed by Gson from the "users", "total" and "num_per_page" JSON keys,
 * on top of the fields BaseResponse holds. Parceling writes the base fields first, then the list,
 * then the two counts, and the Parcel constructor reads them back in that exact order. Parcelable
 * creation goes through UsersResponseCreator.
 */
package com.dalderio.android.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class UsersResponse extends BaseResponse implements Parcelable {

    public static final Creator<UsersResponse> CREATOR = new UsersResponseCreator();

    @Expose
    @SerializedName("users")
    public List<User> mUsers = new ArrayList<>();

    @Expose
    @SerializedName("total")
    public int mTotalCount;

    @Expose
    @SerializedName("num_per_page")
    public int mNumPerPage;

    public UsersResponse() {

    }

    /**
     * The read order must mirror writeToParcel exactly, or later fields would pick up the wrong
     * bytes.
     */
    protected UsersResponse(Parcel in) {
        readBaseFromParcel(in);
        mUsers = in.createTypedArrayList(User.CREATOR);
        mTotalCount = in.readInt();
        mNumPerPage = in.readInt();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        writeBaseToParcel(dest);
        dest.writeTypedList(mUsers);
        dest.writeInt(mTotalCount);
        dest.writeInt(mNumPerPage);
    }
}
