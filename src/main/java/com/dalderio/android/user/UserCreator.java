/*
 * Rebuilds a User from a Parcel through User's protected Parcel constructor, and makes sized User
 * arrays for Parcelable.
 */
package com.dalderio.android.user;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator<User> {
    @Override
    public User createFromParcel(Parcel source) {
        return new User(source);
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
