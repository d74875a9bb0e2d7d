/*
 * Builds the StorIO delete query for a single Brand, matching its row by id; the generic override
 * casts its argument to Brand and delegates.
 */
package com.dalderio.android.brand;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class BrandStorIOSQLiteDeleteResolver extends DefaultDeleteResolver {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Object object) {
        // An argument that is not a Brand fails here with a ClassCastException.
        return createDeleteQuery((Brand) object);
    }

    @NonNull
    public DeleteQuery createDeleteQuery(@NonNull Brand object) {
        return DeleteQuery.builder()
                .table(BrandTable.TABLE)
                .where(BrandTable.ID + " = ?")
                .whereArgs(object.id)
                .build();
    }
}
