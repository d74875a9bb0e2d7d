/*
 * Bundles the put, get and delete resolvers for SubscribeCategory into one StorIO type mapping, so
 * all three operations can be handled for this type.
 */
package com.dalderio.android.subscribe.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class SubscribeCategorySQLiteTypeMapping extends SQLiteTypeMapping<SubscribeCategory> {
    public SubscribeCategorySQLiteTypeMapping() {
        super(
                new SubscribeCategoryStorIOSQLitePutResolver(),
                new SubscribeCategoryStorIOSQLiteGetResolver(),
                new SubscribeCategoryStorIOSQLiteDeleteResolver()
        );
    }
}
