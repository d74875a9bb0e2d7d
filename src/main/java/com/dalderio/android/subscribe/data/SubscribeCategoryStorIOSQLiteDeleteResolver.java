/*
 * Turns a SubscribeCategory into a StorIO delete of its row in subscribe_categories, matching on
 * the name column.
 */
package com.dalderio.android.subscribe.data;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class SubscribeCategoryStorIOSQLiteDeleteResolver extends DefaultDeleteResolver {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Object object) {
        // StorIO passes an untyped object; the cast throws ClassCastException for anything but a
        // SubscribeCategory.
        return buildDeleteQuery((SubscribeCategory) object);
    }

    @NonNull
    public DeleteQuery buildDeleteQuery(@NonNull SubscribeCategory object) {
        // Deletes the rows whose name equals the category's name, so the other fields play no part
        // in which row goes.
        return DeleteQuery.builder()
                .table("subscribe_categories")
                .where("name = ?")
                .whereArgs(object.name)
                .build();
    }
}
