/*
 * Parcelable creator behind TokenKeysResponse.CREATOR: it rebuilds instances through the protected
 * Parcel constructor and allocates typed arrays.
 */
package com.dalderio.android.address.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TokenKeysResponseCreator implements Parcelable.Creator<TokenKeysResponse> {
    @Override
    public TokenKeysResponse createFromParcel(Parcel source) {
        return new TokenKeysResponse(source);
    }

    @Override
    public TokenKeysResponse[] newArray(int size) {
        return new TokenKeysResponse[size];
    }
}
