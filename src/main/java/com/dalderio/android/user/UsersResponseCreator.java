/*
 * Rebuilds UsersResponse objects and arrays from a Parcel for the Parcelable machinery. Each
 * interface method forwards to a public helper, which calls the protected UsersResponse(Parcel)
 * constructor.
 */
package com.dalderio.android.user;

import android.os.Parcel;
import android.os.Parcelable;

/* package */ final class UsersResponseCreator
        implements Parcelable.Creator<UsersResponse> {

    @Override public UsersResponse createFromParcel(Parcel source) {
        return createUsersResponse(source);
    }

    public UsersResponse createUsersResponse(Parcel source) {
        return new UsersResponse(source);
    }

    @Override public UsersResponse[] newArray(int size) {
        return createUsersResponseArray(size);
    }

    /**
     * Returns an array of nulls that the caller fills.
     */
    public UsersResponse[] createUsersResponseArray(int size) {
        return new UsersResponse[size];
    }

}
