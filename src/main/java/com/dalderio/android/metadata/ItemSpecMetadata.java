/*
 * Returns, as its label, the SQL that creates the specs table.
 */
package com.dalderio.android.metadata;

import com.dalderio.android.common.Metadata;

import org.json.JSONArray;

final class ItemSpecMetadata implements Metadata<JSONArray, ItemSpecDataHolder> {
    @Override
    public String getLabel() {
        // Only item_id must be present; attributes and images are free text, and both prices are
        // stored as real numbers. Lowercase keywords work here because SQL keywords ignore case.
        return new StringBuilder().append("create table ")
                .append("specs")
                .append("(")
                .append("_id").append(" integer primary key,")
                .append("attributes").append(" text,")
                .append("available").append(" integer,")
                .append("images").append(" text,")
                .append("item_id").append(" integer not null,")
                .append("original_price").append(" real,")
                .append("price").append(" real)")
                .toString();
    }
}
