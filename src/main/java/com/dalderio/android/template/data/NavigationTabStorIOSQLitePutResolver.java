/*
 * Tells StorIO how to write a NavigationTab into navigation_tabs: the insert names only the table,
 * the update targets the row with the same target_id, and both take their values from
 * mapToContentValues.
 */
package com.dalderio.android.template.data;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class NavigationTabStorIOSQLitePutResolver extends DefaultPutResolver<NavigationTab> {
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull NavigationTab object) {
        return InsertQuery.builder()
                .table(NavigationTabTable.TABLE)
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull NavigationTab object) {
        // rows are keyed by target id
        return UpdateQuery.builder()
                .table(NavigationTabTable.TABLE)
                .where("target_id = ?")
                .whereArgs(object.targetId)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull NavigationTab object) {
        // Seven slots, one per column of the table; these keys must match the NavigationTabTable
        // columns and the names the get resolver reads.
        ContentValues values = new ContentValues(7);
        values.put("target_id", object.targetId);
        values.put("title", object.title);
        values.put("path", object.path);
        values.put("method", object.method);
        values.put("position", object.position);
        // A null options writes NULL into both option columns instead of failing, as writeToParcel
        // does.
        values.put("category_id", object.options == null ? null : object.options.categoryId);
        values.put("options_data", object.options == null ? null : object.options.data);
        return values;
    }
}
