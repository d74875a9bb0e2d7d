/*
 * Returns, as its label, the SQL that creates the search_keyword table.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

final class SearchKeywordMetadata implements Metadata<String, ContentValues> {
    @Override
    public String getLabel() {
        // keyword is the only required, unique column; the layout matches itemshow_tag's, with
        // only the table name changed.
        return new StringBuilder()
                .append("CREATE TABLE ")
                .append("search_keyword")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("keyword").append(" text unique not null,")
                .append("last_alter_millis").append(" integer,")
                .append("frequent").append(" integer)")
                .toString();
    }
}
