/*
 * Turns a User into a StorIO delete query that removes the "users" row whose uid equals the user's
 * uId. mapToDeleteQuery casts its argument to User, so any other object throws ClassCastException.
 */
package com.dalderio.android.user;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class UserStorIOSQLiteDeleteResolver extends DefaultDeleteResolver {

    @Override
    @NonNull
    public DeleteQuery mapToDeleteQuery(@NonNull Object object) {
        final User user = (User) object;

        return buildDeleteQuery(user);
    }

    @NonNull
    public DeleteQuery buildDeleteQuery(@NonNull User user) {
        return DeleteQuery.builder()
                .table("users")
                .where("uid = ?")
                .whereArgs(user.uId)
                .build();
    }
}
