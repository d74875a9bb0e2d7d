/*
 * Builds the CREATE TABLE statement for the banners table as its label, which the database helper
 * runs when it first creates the database.
 */
package com.dalderio.android.metadata;

import android.content.ContentValues;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

final class Banner$1 implements Metadata<JSONObject,ContentValues[]> {
    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder("create table ");
        builder.append("banners").append("(");
        builder.append("_id").append(" integer primary key autoincrement,");
        // img is the only column besides _id that rejects null, so an insert without it fails.
        builder.append("img").append(" text not null,");
        builder.append("target").append(" text,");
        builder.append("type").append(" text)");
        return builder.toString();
    }
}
