/*
 * Creator that rebuilds HuanXinServerAccount from a Parcel through its protected parcel
 * constructor, and allocates typed arrays for Parcelable.
 */
package com.dalderio.android.settings.kefu.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class HuanXinServerAccountCreator implements Parcelable.Creator<HuanXinServerAccount> {
    public HuanXinServerAccount createFromParcel(Parcel source) {
        return new HuanXinServerAccount(source);
    }

    public HuanXinServerAccount[] newArray(int size) {
        return new HuanXinServerAccount[size];
    }
}
