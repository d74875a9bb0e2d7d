package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a server list into the rows of a table: the table's columns come from its create-table
 * label, the list is the answer's array named like the table (else its first array), and each
 * object gives one row with the values under the column names. Objects and arrays are kept as
 * their JSON text, booleans as 1 or 0; _id is left to the database.
 */
public final class TableRowsConverter {
    private static final Pattern TABLE = Pattern.compile("create table\\s+(\\w+)\\s*\\((.*)\\)", Pattern.DOTALL);

    private final String table;
    private final List<String> columns = new ArrayList<>();

    public TableRowsConverter(Metadata<JSONObject, ?> metadata) {
        Matcher m = TABLE.matcher(metadata.getLabel());
        if (!m.find()) {
            throw new IllegalArgumentException("no create table label: " + metadata.getLabel());
        }
        table = m.group(1);
        for (String definition : m.group(2).split(",")) {
            String column = definition.trim().split("\\s+")[0];
            if (!column.isEmpty() && !"_id".equals(column)) {
                columns.add(column);
            }
        }
    }

    public ContentValues[] convert(JSONObject json) {
        JSONArray list = json == null ? null : json.optJSONArray(table);
        if (list == null && json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext() && list == null; ) {
                list = json.optJSONArray(keys.next());
            }
        }
        if (list == null) {
            return new ContentValues[0];
        }
        List<ContentValues> rows = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject object = list.optJSONObject(i);
            if (object != null) {
                rows.add(row(object));
            }
        }
        return rows.toArray(new ContentValues[rows.size()]);
    }

    /** One object's row: the values under the column names (see above). */
    public ContentValues row(JSONObject object) {
            ContentValues row = new ContentValues();
            for (String column : columns) {
                if (!object.has(column) || object.isNull(column)) {
                    continue;
                }
                Object value = object.opt(column);
                if (value instanceof Boolean) {
                    row.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    row.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    row.put(column, ((Number) value).longValue());
                } else {
                    row.put(column, value.toString());
                }
            }
            return row;
    }
}
