package com.dalderio.android.user;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Deletes an Account by its uid key only. No other field affects which row is removed.
 */
public class AccountStorIOSQLiteDeleteResolver extends DefaultDeleteResolver {
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Object object) {
        Account account = (Account) object;
        return buildDeleteQuery(account);
    }

    /**
     * Builds delete query for {@link Account#uId}.
     * This method is used in {@link #mapToDeleteQuery(Object)}.
     *
     * @param account instance of object that we want to delete in {@link StorIOSQLite}.
     * @return non-null instance of {@link DeleteQuery}.
     */
    @NonNull
    public DeleteQuery buildDeleteQuery(@NonNull Account account) {
        // Removes every row in "accounts" whose uid equals account.uId. The table and column names
        // must match AccountTable.
        return DeleteQuery.builder()
                .table("accounts")
                .where("uid = ?")
                .whereArgs(account.uId)
                .build();
    }
}
