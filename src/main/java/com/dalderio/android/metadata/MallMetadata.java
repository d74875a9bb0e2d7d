/*
 * Returns, as its label, the SQL that creates the malls table.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

final class MallMetadata implements Metadata<JSONObject, ContentValues[]> {
    @Override
    public String getLabel() {
        // With autoincrement, SQLite never reuses the id of a deleted row. en_name is the only
        // unique column, and because it is not declared not null, several rows may leave it null.
        // item_count is the only other integer column.
        return new StringBuilder()
                .append("create table ")
                .append("malls")
                .append("(")
                .append("_id").append(" integer primary key autoincrement,")
                .append("name").append(" text,")
                .append("cn_name").append(" text,")
                .append("en_name").append(" text unique,")
                .append("desc").append(" text,")
                .append("logo").append(" text,")
                .append("url").append(" text,")
                .append("category_desc").append(" text,")
                .append("country").append(" text,")
                .append("item_count").append(" integer,")
                .append("us_shipping_desc").append(" text)")
                .toString();
    }
}
