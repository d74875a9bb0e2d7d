/*
 * Holds an integer min/max range that widens as values are included, prints as one number or as
 * "min~max", and goes through a Parcel as two ints.
 */
package com.dalderio.android.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceRange implements Parcelable {

    private int min = 0;

    private int max = 0;

    public PriceRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public PriceRange() {
    }

    /**
     * Reads the two ints in the order writeToParcel writes them, min first; swapping either side
     * would swap the bounds.
     */
    PriceRange(Parcel in) {
        min = in.readInt();
        max = in.readInt();
    }

    @Override
    public String toString() {
        // Equal ends print once: 120..120 prints "120", while 80..150 prints "80~150".
        return min != max ? String.valueOf(min) + "~" + String.valueOf(max) : String.valueOf(min);
    }

    public void include(int value) {
        // A zero at either end counts as unset, so the next value seeds both bounds: starting
        // empty, include(50) gives 50~50, then include(30) gives 30~50.
        if ((min == 0 || max == 0)) {
            min = value;
            max = value;
        } else {
            if (value < min) {
                min = value;
            } else if (value > max) {
                max = value;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeInt(min);
        out.writeInt(max);
    }

    public static final Creator<PriceRange> CREATOR = new Creator<PriceRange>() {

        public PriceRange createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        public PriceRange[] newArray(int size) {
            return createArray(size);
        }

        public PriceRange parseParcel(Parcel in) {
            return new PriceRange(in);
        }

        public PriceRange[] createArray(int size) {
            return new PriceRange[size];
        }
    };
}
