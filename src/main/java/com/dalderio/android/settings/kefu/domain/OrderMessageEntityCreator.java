/*
 * Creator that rebuilds OrderMessageEntity from a Parcel through its protected parcel constructor,
 * and allocates typed arrays for Parcelable.
 */
package com.dalderio.android.settings.kefu.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderMessageEntityCreator implements Parcelable.Creator<OrderMessageEntity> {
    public OrderMessageEntity createFromParcel(Parcel source) {
        return new OrderMessageEntity(source);
    }

    public OrderMessageEntity[] newArray(int size) {
        return new OrderMessageEntity[size];
    }
}
