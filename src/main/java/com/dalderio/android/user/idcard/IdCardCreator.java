/*
 * Lets the Parcelable machinery rebuild IdCard objects and arrays from a Parcel. The interface
 * methods forward to public helpers, which call IdCard(Parcel) or allocate an array of nulls.
 */
package com.dalderio.android.user.idcard;

import android.os.Parcel;
import android.os.Parcelable;

/* package */ final class IdCardCreator
        implements Parcelable.Creator<IdCard> {

    @Override public IdCard createFromParcel(Parcel source) {
        return createIdCard(source);
    }

    public IdCard createIdCard(Parcel source) {
        return new IdCard(source);
    }

    @Override public IdCard[] newArray(int size) {
        return createIdCardArray(size);
    }

    public IdCard[] createIdCardArray(int size) {
        return new IdCard[size];
    }

}
