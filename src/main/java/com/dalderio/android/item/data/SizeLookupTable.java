/*
 * Holds a grid of strings: header and key lists plus rows of cell values, all filled by Gson from
 * the header, keys and values keys. writeToParcel sends the two flat lists directly and flattens
 * values into a row count, then gives each row as its cell count followed by its cells. The parcel
 * constructor rebuilds the rows from those counts in the same order.
 */
package com.dalderio.android.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 表
 */
public class SizeLookupTable implements Parcelable {
    @Expose @SerializedName(value = "header") public List<String> headers;
    @Expose @SerializedName(value = "keys") public List<String> keys;
    @Expose @SerializedName(value = "values") public List<List<String>> values;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.headers);
        dest.writeStringList(this.keys);
        // For example, values [["a","b"],["c"]] is written as 2, 2, "a", "b", 1, "c", and a null
        // values list is written as a single 0.
        if (null != values) {
            dest.writeInt(values.size());
            for (List<String> row : values) {
                dest.writeInt(row.size());
                for (String cell : row) {
                    dest.writeString(cell);
                }
            }
        } else {
            dest.writeInt(0);
        }
    }

    public SizeLookupTable() {}

    protected SizeLookupTable(Parcel in) {
        this.headers = in.createStringArrayList();
        this.keys = in.createStringArrayList();
        // Always starts from an empty list, so a table whose values were null or empty comes back
        // with an empty list rather than null.
        values = new ArrayList<List<String>>();
        int rowSize = in.readInt();
        if (rowSize > 0) {    // 有 values
            for (int i = 0; i < rowSize; i ++ ) {
                List<String> row = new ArrayList<String>();
                // Each row is read as its count followed by that many strings; a zero count still
                // adds an empty row, which keeps the row count intact.
                int cellSize = in.readInt();
                if (cellSize > 0) {
                    for (int j = 0; j < cellSize; j ++ ) {
                        row.add(in.readString());
                    }
                }
                values.add(row);
            }
        }
    }

    public static final Creator<SizeLookupTable> CREATOR
            = new SizeLookupTable$1();
}
