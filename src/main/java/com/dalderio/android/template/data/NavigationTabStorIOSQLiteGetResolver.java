/*
 * Turns one navigation_tabs cursor row back into a NavigationTab, looking each column up by name
 * so the order of the query's columns does not matter.
 */
package com.dalderio.android.template.data;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class NavigationTabStorIOSQLiteGetResolver extends DefaultGetResolver<NavigationTab> {
    @NonNull
    @Override
    public NavigationTab mapFromCursor(@NonNull Cursor cursor) {
        NavigationTab tab = new NavigationTab();
        tab.targetId = cursor.getString(cursor.getColumnIndex("target_id"));
        tab.title = cursor.getString(cursor.getColumnIndex("title"));
        tab.path = cursor.getString(cursor.getColumnIndex("path"));
        tab.method = cursor.getString(cursor.getColumnIndex("method"));
        tab.position = cursor.getInt(cursor.getColumnIndex("position"));
        // options needs no null check here because the NavigationTab field initialiser has already
        // created it; category_id and options_data fill its two fields.
        tab.options.categoryId = cursor.getString(cursor.getColumnIndex("category_id"));
        tab.options.data = cursor.getString(cursor.getColumnIndex("options_data"));
        return tab;
    }
}
