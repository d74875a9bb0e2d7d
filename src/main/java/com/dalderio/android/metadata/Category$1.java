/*
 * Builds the CREATE TABLE statement for categories; the database helper runs it at creation and
 * again in the 2-to-3 upgrade, which drops and recreates the table.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

final class Category$1 implements Metadata<JSONObject, ContentValues[]> {


    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder("create table ");
        builder.append("categories").append("(");
        builder.append("_id").append(" integer primary key autoincrement,");
        builder.append("img").append(" text,");
        // name is the one required column besides _id.
        builder.append("name").append(" text not null,");
        builder.append("en_name").append(" text,");
        builder.append("home_hidden").append(" integer,");
        builder.append("pname").append(" text,");
        builder.append("options").append(" text)");
        return builder.toString();
    }
}
