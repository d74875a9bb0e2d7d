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

    /**
     * The units the chart can be shown in, for example cm and inch.
     */
    public List<String> getUnits() {
        return sizeNames;
    }

    /**
     * The column titles shown for a unit; null for an unknown unit.
     */
    public List<String> getHeading(String unit) {
        return sizeValues == null ? null : sizeValues.get(unit);
    }

    /**
     * The rows of the table for a unit: from each row of the table, the cells of the unit's
     * columns, in heading order. Null for an unknown unit.
     */
    public List<List<String>> getRows(String unit) {
        List<String> heading = getHeading(unit);
        if (heading == null || headers == null || table == null) {
            return null;
        }
        List<Integer> columns = new ArrayList<>();
        for (String title : heading) {
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].equals(title)) {
                    columns.add(i);
                    break;
                }
            }
        }
        List<List<String>> rows = new ArrayList<>();
        for (String[] line : table) {
            List<String> row = new ArrayList<>();
            for (int column : columns) {
                row.add(column < line.length ? line[column] : "");
            }
            rows.add(row);
        }
        return rows;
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
