/*
 * Builds the CREATE TABLE statement for the boards table as its label, which the database helper
 * runs when it first creates the database.
 */
package com.dalderio.android.metadata;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

final class Board$1 implements Metadata<JSONObject,Board$DataHolder> {


    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder("create table ");
        builder.append("boards").append("(");
        builder.append("_id").append(" integer primary key autoincrement,");
        builder.append("author").append(" text,");
        // date is stored as text here, unlike the integer date column of the deals table.
        builder.append("date").append(" text,");
        builder.append("imgs").append(" text,");
        builder.append("title").append(" text,");
        builder.append("items").append(" text)");
        return builder.toString();
    }
}
