/*
 * Turns a SizeLookupTable of headers, row keys and value rows into per-column lists, then serves
 * them, filtered by unit, for a size chart. The constructor reads an optional unit from each
 * header's parentheses, copies the keys into the first column and each row's cells into the
 * columns after it, then sorts the columns so unitless ones come first. Several getters use the
 * default unit, the unit that sorts first, and show only unitless columns plus columns in that
 * unit. The table is Parcelable and writes the empty flag before the columns.
 */
package com.dalderio.android.widget.sku;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalderio.android.item.data.SizeLookupTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class SizeLookupTable2 implements Parcelable {

    /**
     * Columns in display order once construction finishes; getKeys, the row count in
     * getValuesByUnit and getLookupReference all read index 0 as the key column.
     */
    private ArrayList<SizeLookupColumn> columns = new ArrayList<>();
    /**
     * Stays true when construction returns early (no headers, or keys and values missing or of
     * different lengths), so every getter except getDefaultUnit short-circuits; columns may still
     * hold header-only entries then.
     */
    private boolean empty = true;

    // 第一列为 key，是用来查表
    // 其余各列为单位
    public SizeLookupTable2(SizeLookupTable data) {

        // A null table is rejected outright, while empty headers just leave an empty table.
        if (data == null) {
            throw new IllegalArgumentException("size look up table is null");
        }

        List<String> header = data.headers;
        if (header == null || header.size() <= 0) return;

        columns = new ArrayList<>(header.size());
        for (int i = 0, size = header.size(); i < size; i++) {
            SizeLookupColumn column = new SizeLookupColumn();

            String head = header.get(i);
            // The unit is the text between the first '(' and the first ')', e.g. "Chest(cm)" gives
            // start 5, end 8 and unit "cm"; "Size" or ")x(" leaves the unit null.
            int start = head.indexOf('(');
            int end = head.indexOf(')');
            if (start != -1 && end > start) {
                column.unit = head.substring(start + 1, end);
            }
            column.header = header.get(i);
            columns.add(column);
        }

        List<String> keys = data.keys;
        List<List<String>> values = data.values;
        // Keys and value rows must pair one to one; otherwise the columns keep their headers but
        // the table stays empty.
        if (keys == null || values == null || keys.size() != values.size()) return;

        // 先处理 keys 部分, 作为 column0
        SizeLookupColumn keyColumn = columns.get(0);
        // The first header's column receives the keys; index 0 refers to this column only until
        // the sort below.
        keyColumn.values = new ArrayList<>(keys.size());
        for (int i = 0, size = keys.size(); i < size; i++) {
            keyColumn.values.add(keys.get(i));
        }

        // 接着处理单元格部分
        for (int i = 0, size = values.size(); i < size; i++) {
            List<String> child = values.get(i);
            // Only rows with exactly one cell per non-key column are copied. Shorter or longer
            // rows get "--" in every value column, so all columns stay aligned with the key column.
            if (child.size() + 1 == columns.size()) {
                // Cell j goes to column j+1 because column 0 holds the keys, e.g. with headers
                // Size, Chest(cm), Chest(in) a row needs 2 cells.
                for (int j = 0, subSize = child.size(); j < subSize; j++) {
                    SizeLookupColumn column = columns.get(j + 1);
                    if (column.values == null) {
                        column.values = new ArrayList<>(values.size());
                    }

                    column.values.add(child.get(j));
                }
            } else {
                for (int j = 1, subSize = columns.size(); j < subSize; j++) {
                    columns.get(j).values.add("--");
                }
            }
        }

        // Collections.sort is stable and compareUnit puts unitless columns first, so a unitless
        // key column keeps index 0 and unit columns follow grouped by unit, e.g. Size, Chest(cm),
        // Waist(cm), Chest(in); a key header that carries a unit moves behind the unitless
        // columns.
        Collections.sort(columns);
        // Set only after every column is filled, so a non-empty table has value lists aligned with
        // the keys.
        empty = false;
    }

    public String[] getKeys() {
        if (empty) return new String[0];

        // Copies the key column into a new array, so callers can't change the table through the
        // result.
        String[] result = new String[columns.get(0).values.size()];
        columns.get(0).values.toArray(result);
        return result;
    }

    public List<String> getVisibleHeaders() {
        if (empty) return new ArrayList<>();

        // Columns are filtered by the default unit, not one the caller picks; getHeadersByUnit
        // serves other units.
        String unit = getDefaultUnit();

        List<String> visibleHeaders = new ArrayList<>(columns.size());
        for (int i = 0, size = columns.size(); i < size; i++) {
            SizeLookupColumn column = columns.get(i);
            // Unitless columns such as the key always show; e.g. with units cm and in only the cm
            // headers appear.
            if (column.hasNoUnit() || TextUtils.equals(column.unit, unit)) {
                visibleHeaders.add(columns.get(i).header);
            }
        }
        return visibleHeaders;
    }

    public List<String> getUnits() {
        if (empty) return new ArrayList<>();

        List<String> units = new ArrayList<>();
        for (int i = 0, size = columns.size(); i < size; i++) {
            SizeLookupColumn column = columns.get(i);
            if (column.hasNoUnit()) continue;
            // Units are deduplicated in column order, which after sorting is compareUnit order,
            // e.g. [cm, in].
            if (!units.contains(column.unit)) {
                units.add(column.unit);
            }
        }

        Timber.d("get units = %s", units);
        return units;
    }

    public List<String> getHeadersByUnit(String unit) {
        if (empty) return new ArrayList<>();

        List<String> headers = new ArrayList<>();
        for (int i = 0, size = columns.size(); i < size; i++) {
            SizeLookupColumn column = columns.get(i);
            if (column.hasNoUnit() || TextUtils.equals(unit, column.unit)) {
                headers.add(column.header);
            }
        }

        Timber.d("get header by units, unit = %s, result = %s", unit, headers);
        return headers;
    }

    public String getDefaultUnit() {
        // Ignores the empty flag; returns the unit of the first column that has one, which after
        // sorting is the smallest by String.compareTo, or null when none has a unit, in which case
        // TextUtils.equals matches only unitless columns.
        for (int i = 0, size = columns.size(); i < size; i++) {
            if (!columns.get(i).hasNoUnit()) {
                return columns.get(i).unit;
            }
        }

        return null;
    }

    // values 用来构成表格内容
    public List<List<String>> getValuesByUnit(String unit) {
        // Returns null rather than an empty list when empty, so callers must check for it.
        if (empty) return null;

        // Builds rows, not columns: row i holds value i of each unitless column and each column in
        // the given unit, in column order.
        List<List<String>> values = new ArrayList<>();
        int columnCount = columns.size();
        // Row count comes from the key column. Columns with fewer values are padded with "--".
        int rowCount = columns.get(0).values.size();
        for (int i = 0; i < rowCount; i++) {
            List<String> row = new ArrayList<>();
            for (int j = 0; j < columnCount; j++) {
                SizeLookupColumn column = columns.get(j);
                if (column.hasNoUnit() || TextUtils.equals(unit, column.unit)) {
                    // 数值可能出错啊！！
                    if (i < column.values.size()) {
                        row.add(column.values.get(i));
                    } else {
                        row.add("--");
                    }
                }
            }

            values.add(row);
        }

        Timber.d("get values by units, unit = %s, result = %s", unit, values);
        return values;
    }

    // 某个尺码所对应的所有数据
    public List<String> getLookupReference(String sizeToFind) {
        // An empty or null size gives an empty list, as does a size not found below.
        if (empty || TextUtils.isEmpty(sizeToFind)) return new ArrayList<>();

        Timber.d("get look up ref, size = %s, table = %s", sizeToFind, String.valueOf(columns));

        SizeLookupColumn sizeColumn = columns.get(0);
        int position = -1;
        // Exact, case-sensitive match against the key column; if keys repeat, the first matching
        // row wins.
        for (int i = 0, size = sizeColumn.values.size(); i < size; i++) {
            if (sizeToFind.equals(sizeColumn.values.get(i))) {
                position = i;
                break;
            }
        }

        if (-1 == position) return new ArrayList<>();

        List<String> lookupRefs = new ArrayList<>(columns.size());
        // The searched size fills the key slot and the rest come from unitless and default-unit
        // columns at the same row, e.g. M in Size, Chest(cm), Chest(in) gives [M, the cm chest
        // value].
        lookupRefs.add(sizeToFind);
        String defaultUnit = getDefaultUnit();

        for (int i = 1, size = columns.size(); i < size; i++) {
            SizeLookupColumn column = columns.get(i);
            if (column.hasNoUnit() || TextUtils.equals(defaultUnit, column.unit)) {
                // Relies on the constructor having given each column one value per key, so
                // position is in range here.
                lookupRefs.add(columns.get(i).values.get(position));
            }
        }

        return lookupRefs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte goes first; the Parcel constructor reads in the same order, the byte and
        // then the column list.
        dest.writeByte(empty ? (byte) 0x01 : (byte) 0x00);
        dest.writeTypedList(columns);
    }

    private SizeLookupTable2(Parcel in) {
        // Any nonzero byte reads as empty, which matches the 0x01 written for true.
        empty = in.readByte() != 0x00;
        // Fills the field's initial list in place, building each column with the column CREATOR.
        in.readTypedList(columns, SizeLookupColumn.CREATOR);
    }

    public static final Creator<SizeLookupTable2> CREATOR = new Creator<SizeLookupTable2>() {
        public SizeLookupTable2 createFromParcel(Parcel source) {
            return new SizeLookupTable2(source);
        }

        public SizeLookupTable2[] newArray(int size) {
            return new SizeLookupTable2[size];
        }
    };

    public static class SizeLookupColumn implements Parcelable, Comparable {

        // 单位，比如：cm
        public String unit;
        // 表头
        public String header;
        // 数值
        public ArrayList<String> values = new ArrayList<>();

        public SizeLookupColumn() {}

        // 无单位的列排在前面，其余按单位排序
        public int compareUnit(@NonNull SizeLookupColumn column) {
            // Returns -1, 0 or 1 by whether each column has a unit, and otherwise String.compareTo
            // on the units, so units order case-sensitively by character code.
            if (this == column) return 0;

            boolean thisEmpty = TextUtils.isEmpty(this.unit);
            boolean thatEmpty = TextUtils.isEmpty(column.unit);
            // Null and empty units count as the same, since TextUtils.isEmpty treats both as
            // empty.
            if (thisEmpty && thatEmpty) return 0;
            if (thisEmpty) return -1;
            if (thatEmpty) return 1;

            return this.unit.compareTo(column.unit);
        }

        public static final Creator<SizeLookupColumn> CREATOR = new Creator<SizeLookupColumn>() {
            @Override
            public SizeLookupColumn createFromParcel(Parcel in) {
                return new SizeLookupColumn(in);
            }

            @Override
            public SizeLookupColumn[] newArray(int size) {
                return new SizeLookupColumn[size];
            }
        };

        public boolean hasNoUnit() {
            return TextUtils.isEmpty(unit);
        }

        @Override
        public int compareTo(@NonNull Object another) {
            // Raw Comparable: any argument that is not a SizeLookupColumn throws
            // ClassCastException.
            return compareUnit((SizeLookupColumn) another);
        }

        @Override
        public String toString() {
            return "SizeLookupColumn{" +
                    "header='" + header + '\'' +
                    ", unit='" + unit + '\'' +
                    ", values=" + values +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor: unit, header, then values.
            dest.writeString(this.unit);
            dest.writeString(this.header);
            dest.writeStringList(this.values);
        }

        SizeLookupColumn(Parcel in) {
            this.unit = in.readString();
            this.header = in.readString();
            // Reads into the values list created by the field initializer.
            in.readStringList(this.values);
        }
    }
}
