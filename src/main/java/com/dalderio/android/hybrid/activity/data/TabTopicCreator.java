/*
 * Builds TabTopic objects and arrays for TabTopic.CREATOR by forwarding the untyped interface
 * calls to create and createArray.
 */
package com.dalderio.android.hybrid.activity.data;

import android.os.Parcel;
import android.os.Parcelable;

final class TabTopicCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public TabTopic create(Parcel source) {
        return new TabTopic(source);
    }

    public TabTopic[] createArray(int size) {
        return new TabTopic[size];
    }

}
