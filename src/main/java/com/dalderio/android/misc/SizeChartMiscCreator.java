/*
 * Serves as SizeChartMisc.CREATOR: createFromParcel and newArray forward to createSizeChartMisc
 * and newSizeChartMiscArray, which rebuild a chart through its Parcel constructor or allocate a
 * null-filled array of the given size.
 */
package com.dalderio.android.misc;

import android.os.Parcel;
import android.os.Parcelable;

final class SizeChartMiscCreator implements Parcelable.Creator<SizeChartMisc> {
    public SizeChartMisc createSizeChartMisc(Parcel source) {
        return new SizeChartMisc(source);
    }

    public SizeChartMisc[] newSizeChartMiscArray(int size) {
        return new SizeChartMisc[size];
    }

    @Override
    public SizeChartMisc createFromParcel(Parcel source) {
        return createSizeChartMisc(source);
    }

    @Override
    public SizeChartMisc[] newArray(int size) {
        return newSizeChartMiscArray(size);
    }
}
