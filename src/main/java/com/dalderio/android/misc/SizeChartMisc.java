package com.dalderio.android.misc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Size chart carried as a Parcelable. Fields are written and read in the same order, so change
 * writeToParcel and the constructor together.
 */
public class SizeChartMisc implements Parcelable {
    public List<String> sizeNames;
    public Map<String, List<String>> sizeValues;
    public Map<String, Integer> sizeIndex;
    public String[] headers;
    public String[][] table;

    public SizeChartMisc() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(sizeNames);
        // The map values are Strings, Lists and Integers, which Parcel handles without a class
        // loader. That is why the reader passes null.
        dest.writeMap(sizeValues);
        dest.writeMap(sizeIndex);
        dest.writeStringArray(headers);
        // String[][] has no dedicated Parcel writer, so it goes through Java serialization, and
        // the reader casts it back.
        dest.writeSerializable(table);
    }

    public static final Parcelable.Creator<SizeChartMisc> CREATOR = new SizeChartMiscCreator();

    SizeChartMisc(Parcel src) {
        // readStringList and readMap fill existing collections, so each one is created before
        // reading.
        sizeNames = new ArrayList<String>();
        src.readStringList(sizeNames);
        sizeValues = new HashMap<String, List<String>>();
        src.readMap(sizeValues, null);
        sizeIndex = new HashMap<String, Integer>();
        src.readMap(sizeIndex, null);
        headers = src.createStringArray();
        table = (String[][]) src.readSerializable();
    }
}
