/*
 * Bundles the custom put, get and delete resolvers for CnMall so StorIO can be given one mapping
 * for the type.
 */
package com.dalderio.android.mall;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * 商城表映射类.
 */
public class CnMallSQLiteTypeMapping extends SQLiteTypeMapping<CnMall> {
    public CnMallSQLiteTypeMapping() {
        super(new CnMallStorIOSQLitePutResolver(),
                new CnMallStorIOSQLiteGetResolver(),
                new CnMallStorIOSQLiteDeleteResolver());
    }
}
