/*
 * Holds the SQL and the StorIO query for the tab cache: a create and a drop statement for setting
 * up or resetting the table, and a query for reading the rows back.
 */
package com.dalderio.android.template.data;

import android.provider.BaseColumns;

import com.pushtorefresh.storio.sqlite.queries.Query;

/**
 * The navigation_tabs table: one row per home tab, keyed by target id, ordered by position.
 */
public final class NavigationTabTable implements BaseColumns {
    private NavigationTabTable() {
    }

    public static final String TABLE = "navigation_tabs";

    /**
     * target_id is the primary key, so the "target_id = ?" of the put and delete resolvers matches
     * at most one row.
     */
    public static final String columnList = "CREATE TABLE " + TABLE + " ("
            + "target_id TEXT NOT NULL PRIMARY KEY, "
            + "title TEXT, "
            + "path TEXT, "
            + "method TEXT, "
            + "position INTEGER, "
            + "category_id TEXT, "
            + "options_data TEXT);";

    public static final String deleteSql = "DROP TABLE IF EXISTS " + TABLE;

    public static final Query allQuery = Query.builder()
            .table(TABLE)
            .orderBy("position")
            .build();
}
