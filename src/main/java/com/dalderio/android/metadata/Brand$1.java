/*
 * Builds the CREATE TABLE statement for the brands table, which the database helper runs when the
 * database is first created.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

final class Brand$1 implements Metadata<JSONObject,ContentValues[]> {


    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder("create table ");
        builder.append("brands").append("(");
        builder.append("_id").append(" integer primary key autoincrement,");
        // The unique en column works with the provider's CONFLICT_REPLACE inserts: a second brand
        // with the same en deletes the earlier row and takes a fresh _id.
        builder.append("en").append(" text not null unique,");
        builder.append("cn").append(" text,");
        builder.append("logo").append(" text,");
        builder.append("description").append(" text)");
        return builder.toString();
    }
}
