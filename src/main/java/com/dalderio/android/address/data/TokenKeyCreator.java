/*
 * Rebuilds TokenKey objects through TokenKey's protected Parcel constructor and allocates arrays
 * of them.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TokenKeyCreator implements Parcelable.Creator<TokenKey> {
    @Override
    public TokenKey createFromParcel(Parcel source) {
        return new TokenKey(source);
    }

    @Override
    public TokenKey[] newArray(int size) {
        return new TokenKey[size];
    }
}
