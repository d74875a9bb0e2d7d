/*
 * Returns, as its label, the SQL that creates the tags table.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

final class TagMetadata implements Metadata<JSONObject, ContentValues[]> {
    @Override
    public String getLabel() {
        // en must be present and unique across rows, while cn and kind may be null. Autoincrement
        // stops SQLite from reusing the ids of deleted rows.
        return new StringBuilder()
                .append("create table ")
                .append("tags")
                .append("(")
                .append("_id").append(" integer primary key autoincrement,")
                .append("en").append(" text not null unique,")
                .append("cn").append(" text,")
                .append("kind").append(" text)")
                .toString();
    }
}
