/*
 * Maps a User to StorIO's insert, update and content values so that a put can store it in the
 * users table. The three overridden map methods cast the object to User and pass it to the
 * matching build method. buildContentValues writes a column for every field that
 * UserStorIOSQLiteGetResolver reads back, using the same UserTable names, so a stored user comes
 * back with the same values.
 */
package com.dalderio.android.user;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class UserStorIOSQLitePutResolver extends DefaultPutResolver {

    /**
     * Passing anything other than a User fails here with a ClassCastException.
     */
    @Override @NonNull public ContentValues mapToContentValues(@NonNull Object object) {
        return buildContentValues((User)object);
    }

    @Override @NonNull public InsertQuery mapToInsertQuery(@NonNull Object object) {
        return buildInsertQuery((User)object);
    }

    @Override @NonNull public UpdateQuery mapToUpdateQuery(@NonNull Object object) {
        return buildUpdateQuery((User)object);
    }

    /**
     * The insert names only the table, and the values come from mapToContentValues. The user
     * argument is not used.
     */
    @NonNull public InsertQuery buildInsertQuery(@NonNull User user) {
        return InsertQuery.builder().table(UserTable.TABLE).build();
    }

    /**
     * Rows are matched by uid alone, so uId is what decides which stored user a put replaces. The
     * value is passed as a bound argument rather than spliced into the SQL.
     */
    @NonNull public UpdateQuery buildUpdateQuery(@NonNull User user) {
        return UpdateQuery.builder()
                .table(UserTable.TABLE)
                .where(UserTable.UID + " = ?")
                .whereArgs(new String[]{user.uId})
                .build();
    }

    /**
     * The initial capacity of 28 equals the number of put calls below, so adding a column means
     * updating that number. Boolean fields are put as Boolean, and the get resolver reads them
     * back with an == 1 test. TYPE is never written.
     */
    @NonNull public ContentValues buildContentValues(@NonNull User user) {
        ContentValues contentValues = new ContentValues(28);
        contentValues.put(UserTable.IS_NUMBER_VERIFIED, user.isNumberVerified);
        contentValues.put(UserTable.UPGRADE_REQUIRED_AMOUNT, user.requiredAmount);
        contentValues.put(UserTable.COUPON_COUNT, user.couponCount);
        contentValues.put(UserTable.PASSWORD_NOT_SET, user.isPasswordNotSet);
        contentValues.put(UserTable.UID, user.uId);
        contentValues.put(UserTable.FAV_COUNT, user.favCount);
        contentValues.put(UserTable.NUM_FOLLOWERS, user.followerCount);
        contentValues.put(UserTable.WAITING_COUNT, user.waitingCount);
        contentValues.put(UserTable.CASH, user.cash);
        contentValues.put(UserTable.HAS_SUBSCRIPTION, user.hasSubscription);
        contentValues.put(UserTable.FANS_RECRUITING, user.isFansRecruiting);
        contentValues.put(UserTable.FANS_INVITED, user.isFansInvited);
        contentValues.put(UserTable.ORDER_COUNT, user.orderCount);
        contentValues.put(UserTable.COINS, user.coins);
        contentValues.put(UserTable.LEVEL, user.level);
        contentValues.put(UserTable.UNPAID_COUNT, user.unpaidCount);
        contentValues.put(UserTable.SPENT, user.spent);
        contentValues.put(UserTable.TOTAL_LIKES, user.totalLikes);
        contentValues.put(UserTable.HOLDING_CASH, user.holdingCash);
        contentValues.put(UserTable.ACTIVATION_TIME, user.activationTime);
        contentValues.put(UserTable.AVATAR_URL, user.avatarUrl);
        contentValues.put(UserTable.NAME, user.name);
        contentValues.put(UserTable.TAX_COUNT, user.taxCount);
        contentValues.put(UserTable.FLASH_COUNT, user.flashCount);
        contentValues.put(UserTable.NUM_FOLLOWINGS, user.followingCount);
        contentValues.put(UserTable.MOBILE_NUMBER, user.mobileNumber);
        contentValues.put(UserTable.IS_FOLLOWING, user.isFollowing);
        contentValues.put(UserTable.CART_ITEM_COUNT, user.cartItemCount);
        return contentValues;
    }

}
