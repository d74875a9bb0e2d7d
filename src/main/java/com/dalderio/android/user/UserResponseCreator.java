/*
 * Rebuilds a UserResponse from a Parcel through its protected constructor, and makes sized arrays
 * of UserResponse for Parcelable.
 */
package com.dalderio.android.user;

import android.os.Parcel;
import android.os.Parcelable;

final class UserResponseCreator implements Parcelable.Creator<UserResponse> {
    @Override
    public UserResponse createFromParcel(Parcel source) {
        return new UserResponse(source);
    }

    @Override
    public UserResponse[] newArray(int size) {
        return new UserResponse[size];
    }
}
