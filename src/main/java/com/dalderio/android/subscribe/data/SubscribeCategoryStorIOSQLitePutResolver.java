/*
 * Maps a SubscribeCategory onto the subscribe_categories table for StorIO puts: the content values
 * carry seven columns, the insert names only the table, and the update matches the row by name.
 * StorIO's DefaultPutResolver chooses between the insert and the update based on whether a row
 * already matches the update query's where clause.
 */
package com.dalderio.android.subscribe.data;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class SubscribeCategoryStorIOSQLitePutResolver extends DefaultPutResolver {
    @Override
    @NonNull
    public ContentValues mapToContentValues(@NonNull Object object) {
        // Each mapTo method casts the untyped object StorIO passes and forwards to its typed
        // builder; any other type throws ClassCastException.
        return buildContentValues((SubscribeCategory) object);
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Object object) {
        return buildInsertQuery((SubscribeCategory) object);
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Object object) {
        return buildUpdateQuery((SubscribeCategory) object);
    }

    @NonNull
    public InsertQuery buildInsertQuery(@NonNull SubscribeCategory object) {
        // Carries no values of its own; the columns to insert come from buildContentValues.
        return InsertQuery.builder()
                .table("subscribe_categories")
                .build();
    }

    @NonNull
    public UpdateQuery buildUpdateQuery(@NonNull SubscribeCategory brand) {
        // Limits the update to the row whose name equals the category's name; changing name
        // therefore targets a different row rather than renaming the old one.
        return UpdateQuery.builder()
                .table("subscribe_categories")
                .where("name = ?")
                .whereArgs(brand.name)
                .build();
    }

    @NonNull
    public ContentValues buildContentValues(@NonNull SubscribeCategory object) {
        // Capacity 7 matches the seven columns put below; extra is left out because it is not a
        // column.
        final ContentValues mContentValues = new ContentValues(7);
        mContentValues.put("logo_url", object.logoUrl);
        // The boolean is stored by SQLite as the integer 1 or 0, which the get resolver compares
        // against 1.
        mContentValues.put("is_hot", object.isHot);
        mContentValues.put("subtitle", object.subtitle);
        mContentValues.put("name", object.name);
        mContentValues.put("title", object.title);
        mContentValues.put("type", object.type);
        mContentValues.put("desc", object.description);
        return mContentValues;
    }
}
