/*
 * Rebuilds PhoneStatusResponse objects and arrays from a Parcel for the Parcelable machinery.
 * createFromParcel and newArray each forward to a public helper, which calls the protected Parcel
 * constructor or allocates an array.
 */
package com.dalderio.android.user.phonestatus;

import android.os.Parcel;
import android.os.Parcelable;

/* package */ final class PhoneStatusResponseCreator
        implements Parcelable.Creator<PhoneStatusResponse> {

    @Override public PhoneStatusResponse createFromParcel(Parcel source) {
        return createPhoneStatusResponse(source);
    }

    public PhoneStatusResponse createPhoneStatusResponse(Parcel source) {
        return new PhoneStatusResponse(source);
    }

    @Override public PhoneStatusResponse[] newArray(int size) {
        return createPhoneStatusResponseArray(size);
    }

    /**
     * Returns an array of the requested size filled with nulls, which the caller fills.
     */
    public PhoneStatusResponse[] createPhoneStatusResponseArray(int size) {
        return new PhoneStatusResponse[size];
    }

}
