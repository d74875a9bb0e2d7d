/*
 * Builds the CREATE TABLE statement for the deals table, which the database helper runs at
 * creation.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

final class ItemDeal$1 implements Metadata<JSONObject,ContentValues[]> {

    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder("create table ");
        builder.append("deals").append("(");
        builder.append("_id").append(" integer primary key autoincrement,");
        builder.append("author").append(" text,");
        builder.append("date").append(" integer,");
        // id is the unique key besides _id, so a provider insert with a known id replaces the
        // older row.
        builder.append("id").append(" text not null unique,");
        builder.append("imgs").append(" text,");
        builder.append("title").append(" text,");
        // The default is ItemDeal$Type.board's name, the same default the 1-to-2 upgrade uses when
        // it adds this column.
        builder.append("type").append(" text not null default ").append(ItemDeal$Type.board.name())
                .append(",");
        builder.append("content").append(" text,");
        builder.append("items").append(" text)");
        return builder.toString();
    }
}
