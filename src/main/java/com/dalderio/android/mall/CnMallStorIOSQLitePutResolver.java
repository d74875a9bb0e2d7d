/*
 * Supplies StorIO with what it needs to put a CnMall into cn_malls: an insert query naming only
 * the table, an update query matching the row by name, and content values for all four columns.
 * The same content values serve both the insert and the update.
 */
package com.dalderio.android.mall;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * 商城表操作的 PutResolver 规则
 */
public class CnMallStorIOSQLitePutResolver extends DefaultPutResolver {

    /**
     * 为插入或替换操作建立查询条件.
     *
     * @param object 要插入或是替换的商城对象
     * @return 构建的插入或是替换的查询对象
     */
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Object object) {
        CnMall mall = (CnMall)object;
        return buildInsertQuery(mall);
    }

    @NonNull
    public InsertQuery buildInsertQuery(@NonNull CnMall mall) {
        // No where clause is needed for an insert; the row's contents, including its key, come
        // entirely from buildContentValues.
        return InsertQuery.builder()
                .table(CnMallTable.TABLE_NAME)
                .build();
    }

    /**
     * 为更新操作建立查询条件.
     *
     * @param object 要更新的商城对象
     * @return 构建的数据更新查询对象
     */
    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Object object) {
        CnMall mall = (CnMall)object;
        return buildUpdateQuery(mall);
    }

    @NonNull
    public UpdateQuery buildUpdateQuery(@NonNull CnMall mall) {
        // Matching on name, the table's primary key, means an update touches at most one row.
        return UpdateQuery.builder()
                .table(CnMallTable.TABLE_NAME)
                .where(CnMallTable.C_NAME + " = ?")
                .whereArgs(mall.name)
                .build();
    }

    /**
     * 构建要插入或是更新的值.
     *
     * @param object 对象
     * @return 构建要插入或是更新的值
     */
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Object object) {
        CnMall mall = (CnMall)object;
        return buildContentValues(mall);
    }

    @NonNull
    public ContentValues buildContentValues(@NonNull CnMall mall) {
        // Capacity 4 matches the four columns put below; name must be among them because it is the
        // key the update query matches on.
        ContentValues values = new ContentValues(4);

        values.put(CnMallTable.C_CN_NAME, mall.cnName);
        values.put(CnMallTable.C_NAME, mall.name);
        values.put(CnMallTable.C_LOGO, mall.logo);
        values.put(CnMallTable.C_COUNTRY_LOGO, mall.countryLogo);

        return values;
    }
}
