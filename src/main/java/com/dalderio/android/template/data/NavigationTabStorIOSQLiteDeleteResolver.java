/*
 * Builds the StorIO delete for a NavigationTab: it removes the navigation_tabs row whose target_id
 * equals the tab's targetId, which as the primary key matches one row or none.
 */
package com.dalderio.android.template.data;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class NavigationTabStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<NavigationTab> {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull NavigationTab object) {
        return DeleteQuery.builder()
                .table(NavigationTabTable.TABLE)
                .where("target_id = ?")
                .whereArgs(object.targetId)
                .build();
    }
}
