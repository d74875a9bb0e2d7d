/*
 * Rebuilds a SubscribeCategory from the cursor's current row, looking each column up by the same
 * names the put resolver writes.
 */
package com.dalderio.android.subscribe.data;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class SubscribeCategoryStorIOSQLiteGetResolver extends DefaultGetResolver {
    @NonNull
    @Override
    public Object mapFromCursor(@NonNull Cursor cursor) {
        // StorIO entry point; the typed method lets code that holds this resolver get a
        // SubscribeCategory without a cast.
        return mapCategoryFromCursor(cursor);
    }

    @NonNull
    public SubscribeCategory mapCategoryFromCursor(@NonNull Cursor cursor) {
        final SubscribeCategory mCategory = new SubscribeCategory();

        mCategory.logoUrl = cursor.getString(cursor.getColumnIndex("logo_url"));
        // Only a stored value of exactly 1 reads back as true; any other integer, such as 2, gives
        // false.
        mCategory.isHot = cursor.getInt(cursor.getColumnIndex("is_hot")) == 1;
        mCategory.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
        mCategory.name = cursor.getString(cursor.getColumnIndex("name"));
        mCategory.title = cursor.getString(cursor.getColumnIndex("title"));
        mCategory.type = cursor.getString(cursor.getColumnIndex("type"));
        mCategory.description = cursor.getString(cursor.getColumnIndex("desc"));

        // extra is not a column, so it stays null on every category loaded here.
        return mCategory;
    }
}
