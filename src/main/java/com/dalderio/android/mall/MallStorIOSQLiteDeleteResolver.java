/*
 * Maps a Mall to a StorIO delete of the malls row whose code_name equals the mall's codeName.
 * mapToDeleteQuery casts its argument, so only Mall objects may be passed.
 */
package com.dalderio.android.mall;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class MallStorIOSQLiteDeleteResolver extends DefaultDeleteResolver {
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Object object) {
        return buildDeleteQuery((Mall) object);
    }

    @NonNull
    public DeleteQuery buildDeleteQuery(@NonNull Mall mall) {
        return DeleteQuery.builder()
                .table(MallTable.TABLE)
                .where(MallTable.COL_CODE_NAME + " = ?")
                .whereArgs(mall.codeName)
                .build();
    }
}
