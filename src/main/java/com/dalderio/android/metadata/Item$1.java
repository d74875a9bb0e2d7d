/*
 * Builds the CREATE TABLE statement for the items table, which the database helper runs when it
 * first creates the database.
 */
package com.dalderio.android.metadata;

import com.dalderio.android.common.Metadata;

import org.json.JSONObject;

final class Item$1 implements Metadata<JSONObject,Item$DataHolder> {


    @Override
    public String getLabel() {
        StringBuilder builder = new StringBuilder("create table ");
        builder.append("items").append("(");
        // Unlike the other tables, _id has no autoincrement, so a caller may supply its own _id;
        // with the provider's CONFLICT_REPLACE, inserting an _id already present replaces that
        // row.
        builder.append("_id").append(" integer primary key,");
        // brand must be present, so a row lacking it fails the insert.
        builder.append("brand").append(" text not null,");
        builder.append("color_images").append(" text,");
        builder.append("detail").append(" text,");
        builder.append("is_favored").append(" integer,");
        builder.append("can_not_return").append(" integer,");
        builder.append("link").append(" text,");
        builder.append("sex").append(" text,");
        builder.append("main_category").append(" text,");
        builder.append("sub_category").append(" text,");
        builder.append("price").append(" text,");
        builder.append("primary_image").append(" text,");
        builder.append("source").append(" text,");
        builder.append("status").append(" text,");
        builder.append("title").append(" text,");
        builder.append("specs").append(" text,");
        builder.append("_images").append(" text)");
        return builder.toString();
    }
}
