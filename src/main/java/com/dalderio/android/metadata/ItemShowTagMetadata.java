/*
 * Returns, as its label, the SQL that creates the itemshow_tag table.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

final class ItemShowTagMetadata implements Metadata<String, ContentValues> {
    @Override
    public String getLabel() {
        // Only keyword is required and unique; the columns are the same as search_keyword's, and
        // only the table name differs.
        return new StringBuilder().append("CREATE TABLE ")
                .append("itemshow_tag")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("keyword").append(" text unique not null,")
                .append("last_alter_millis").append(" integer,")
                .append("frequent").append(" integer)")
                .toString();
    }
}
