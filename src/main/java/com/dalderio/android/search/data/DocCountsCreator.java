package com.dalderio.android.search.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DocCounts from a Parcel through its protected constructor and allocates DocCounts
 * arrays of the requested size.
 */
final class DocCountsCreator implements Parcelable.Creator<DocCounts> {
    @Override
    public DocCounts createFromParcel(Parcel source) {
        return new DocCounts(source);
    }

    @Override
    public DocCounts[] newArray(int size) {
        return new DocCounts[size];
    }
}
