/*
 * Bundles the put, get and delete resolvers for Brand into one StorIO SQLite type mapping, so
 * Brand reads and writes go through them.
 */
package com.dalderio.android.brand;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class BrandSQLiteTypeMapping extends SQLiteTypeMapping<Brand> {
    public BrandSQLiteTypeMapping() {
        super(
                new BrandStorIOSQLitePutResolver(),
                new BrandStorIOSQLiteGetResolver(),
                new BrandStorIOSQLiteDeleteResolver()
        );
    }
}
