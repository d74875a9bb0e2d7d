/*
 * Defines the cn_malls table: its column names, the SQL to create and drop it, a query for every
 * row, and a builder for queries that select rows by a list of names. The CnMall resolvers read
 * and write these column constants.
 */
package com.dalderio.android.mall;

import android.provider.BaseColumns;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.QueryBuilder;
import com.pushtorefresh.storio.sqlite.queries.Query;

import java.util.List;

/**
 * 代购本地数据库商城表
 */
public final class CnMallTable implements BaseColumns {

    public static final String TABLE_NAME = "cn_malls";

    public static final String C_NAME = "name";
    public static final String C_CN_NAME = "cn_name";
    public static final String C_LOGO = "logo";
    public static final String C_COUNTRY_LOGO = "country_logo";

    /**
     * The name column is declared the primary key, so at most one row exists per name.
     */
    public static final String CREATE_TABLE_SQL = new QueryBuilder()
            .createTable(TABLE_NAME)
            .primaryKeyColumn(C_NAME, true, false)
            .column(C_CN_NAME)
            .column(C_LOGO)
            .column(C_COUNTRY_LOGO)
            .build();

    public static final String DROP_TABLE_SQL = new QueryBuilder()
            .dropTable(TABLE_NAME)
            .build();

    public static final Query ALL_MALLS_QUERY = Query.builder()
            .table(TABLE_NAME)
            .build();

    /**
     * A null or empty list takes the first branch and binds one placeholder to an empty string, so
     * an in () clause with zero entries is never built. For three names the loop yields name in
     * (?,?,?), and toArray supplies one argument for each placeholder in list order.
     */
    public static Query buildQueryForCodeNames(List<String> codeNameList) {
        int count = CollectionUtils.isNullOrEmpty(codeNameList) ? 0 : codeNameList.size();
        if (count <= 0) {
            return Query.builder()
                    .table(TABLE_NAME)
                    .where(C_NAME + " = ?")
                    .whereArgs("")
                    .build();
        } else {
            StringBuilder whereClause = new StringBuilder();
            whereClause.append(C_NAME).append(" in (");
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    whereClause.append(",");
                }
                whereClause.append("?");
            }
            whereClause.append(")");
            return Query.builder()
                    .table(TABLE_NAME)
                    .where(whereClause.toString())
                    .whereArgs(codeNameList.toArray())
                    .build();
        }
    }

    private CnMallTable() {
    }
}
