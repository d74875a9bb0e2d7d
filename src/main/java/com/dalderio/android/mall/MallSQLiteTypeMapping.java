/*
 * Bundles the put, get and delete resolvers for Mall into one StorIO SQLite type mapping.
 */
package com.dalderio.android.mall;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class MallSQLiteTypeMapping extends SQLiteTypeMapping<Mall>{
    public MallSQLiteTypeMapping() {
        super(new MallStorIOSQLitePutResolver(),
                new MallStorIOSQLiteGetResolver(),
                new MallStorIOSQLiteDeleteResolver());
    }
}
