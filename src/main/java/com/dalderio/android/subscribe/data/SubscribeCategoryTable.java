/*
 * Holds the SQL and StorIO queries for the subscribe_categories table: the create statement, a row
 * count, and queries for all rows or for one name.
 */
package com.dalderio.android.subscribe.data;

import android.provider.BaseColumns;

import com.dalderio.android.data.QueryBuilder;
import com.pushtorefresh.storio.sqlite.queries.Query;

public final class SubscribeCategoryTable implements BaseColumns {
    private SubscribeCategoryTable() {
    }

    /**
     * Column names here must match the StorIOSQLiteColumn names and the strings in the three
     * resolvers, since each spells them out separately.
     */
    public static final String columnsQuery = new QueryBuilder()
            .createTable("subscribe_categories")
            .keyColumn("name", true, true)
            .textColumn("type")
            .textColumn("desc")
            .textColumn("title")
            .textColumn("subtitle")
            .textColumn("logo_url")
            .booleanColumn("is_hot")
            .build();

    public static final String countQuery = new QueryBuilder()
            .selectCount("subscribe_categories")
            .build();

    /**
     * Orders rows by name, so loaded categories come back sorted by their key column.
     */
    public static final Query allQuery = Query.builder()
            .table("subscribe_categories")
            .orderBy("name")
            .build();

    public static Query queryByName(String name) {
        return Query.builder().table("subscribe_categories").where("name = ?").whereArgs(name).build();
    }

}
