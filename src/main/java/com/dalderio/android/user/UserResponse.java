/*
 * Wraps a server reply that carries a user and sign-in flags, read from JSON through the
 * @SerializedName keys. Only the base fields, user and hasSignIn are written to a Parcel, so after
 * a round trip login is false and rememberToken is null.
 */
package com.dalderio.android.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalderio.android.data.BaseResponse;

public class UserResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("user")
    public User user;

    @Expose
    @SerializedName("logged_in")
    public boolean hasSignIn;

    @Expose
    @SerializedName("login")
    public boolean login;

    @Expose
    @SerializedName("remember_token")
    public String rememberToken;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, so the constructor must call readBaseFromParcel before reading
        // anything else.
        writeBaseToParcel(dest);
        dest.writeParcelable(this.user, 0);
        dest.writeByte(hasSignIn ? (byte) 1 : (byte) 0);
    }

    public UserResponse() {}

    protected UserResponse(Parcel in) {
        readBaseFromParcel(in);
        // Passes User's class loader so the nested Parcelable can be unmarshalled, then reads the
        // sign-in byte written after it.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.hasSignIn = in.readByte() != 0;
    }

    public static final Creator<UserResponse> CREATOR = new UserResponseCreator();
}
