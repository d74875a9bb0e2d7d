/*
 * Bundles the Account put, get and delete resolvers into one StorIO mapping, so StorIO can store,
 * load and delete Account objects.
 */
package com.dalderio.android.user;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class AccountSQLiteTypeMapping extends SQLiteTypeMapping<Account> {
    public AccountSQLiteTypeMapping() {
        super(new AccountStorIOSQLitePutResolver(),
                new AccountStorIOSQLiteGetResolver(),
                new AccountStorIOSQLiteDeleteResolver());
    }
}
