/*
 * Turns a CnMall into a StorIO delete query that removes the cn_malls row whose name column equals
 * the mall's name.
 */
package com.dalderio.android.mall;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * 商城表操作的 DeleteResolver 规则
 */
public class CnMallStorIOSQLiteDeleteResolver extends DefaultDeleteResolver {

    /**
     * 为删除操作建立查询条件.
     *
     * @param object 被删除的商城对象
     * @return 构建的删除对象
     */
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Object object) {
        // The cast throws ClassCastException for anything that is not a CnMall, so only CnMall
        // instances may reach this resolver.
        CnMall mall = (CnMall)object;
        return buildDeleteQuery(mall);
    }

    @NonNull
    public DeleteQuery buildDeleteQuery(@NonNull CnMall mall) {
        return DeleteQuery.builder()
                .table(CnMallTable.TABLE_NAME)
                .where(CnMallTable.C_NAME + " = ?")
                .whereArgs(mall.name)
                .build();
    }
}
