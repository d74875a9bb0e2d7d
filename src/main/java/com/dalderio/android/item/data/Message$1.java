/*
 * Parcelable creator for Message that delegates to its parcel constructor and sizes arrays on
 * request.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

final class Message$1 implements Parcelable.Creator<Message> {
    @Override
    public Message createFromParcel(Parcel source) {return new Message(source);}
    @Override
    public Message[] newArray(int size) {return new Message[size];}
}
