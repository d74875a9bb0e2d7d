/*
 * Turns one row of the users table into a User for StorIO's get operations. mapFromCursor is the
 * entry point StorIO calls, and it hands the cursor to readUser. readUser finds each column by
 * name and copies its value into the matching User field, using the same column constants that
 * UserStorIOSQLitePutResolver writes. The cursor must already sit on the row to read, since
 * nothing here moves it.
 */
package com.dalderio.android.user;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class UserStorIOSQLiteGetResolver extends DefaultGetResolver {

    /**
     * StorIO's resolver contract is untyped, so the result comes back as Object; callers that need
     * a User can call readUser directly.
     */
    @Override @NonNull public Object mapFromCursor(@NonNull Cursor cursor) {
        return readUser(cursor);
    }

    /**
     * Columns are found by name, so their order in the query does not matter. Each column listed
     * here must be present in the projection, because a missing name makes getColumnIndex return
     * -1. The table's TYPE column is not read, so no User field is filled from it.
     */
    @NonNull public User readUser(@NonNull Cursor cursor) {
        User user = new User();
        // Flags are stored as integers, and only the value 1 turns into true. For example, a
        // stored 0 or 2 gives false.
        user.isNumberVerified = cursor.getInt(cursor.getColumnIndex(UserTable.IS_NUMBER_VERIFIED)) == 1;
        // REAL columns are read with getFloat, so the field keeps float precision only.
        user.requiredAmount = cursor.getFloat(cursor.getColumnIndex(UserTable.UPGRADE_REQUIRED_AMOUNT));
        user.couponCount = cursor.getInt(cursor.getColumnIndex(UserTable.COUPON_COUNT));
        user.isPasswordNotSet = cursor.getInt(cursor.getColumnIndex(UserTable.PASSWORD_NOT_SET)) == 1;
        user.uId = cursor.getString(cursor.getColumnIndex(UserTable.UID));
        user.favCount = cursor.getInt(cursor.getColumnIndex(UserTable.FAV_COUNT));
        user.followerCount = cursor.getInt(cursor.getColumnIndex(UserTable.NUM_FOLLOWERS));
        user.waitingCount = cursor.getInt(cursor.getColumnIndex(UserTable.WAITING_COUNT));
        user.cash = cursor.getInt(cursor.getColumnIndex(UserTable.CASH));
        user.hasSubscription = cursor.getInt(cursor.getColumnIndex(UserTable.HAS_SUBSCRIPTION)) == 1;
        user.isFansRecruiting = cursor.getInt(cursor.getColumnIndex(UserTable.FANS_RECRUITING)) == 1;
        user.isFansInvited = cursor.getInt(cursor.getColumnIndex(UserTable.FANS_INVITED)) == 1;
        user.orderCount = cursor.getInt(cursor.getColumnIndex(UserTable.ORDER_COUNT));
        user.coins = cursor.getInt(cursor.getColumnIndex(UserTable.COINS));
        user.level = cursor.getInt(cursor.getColumnIndex(UserTable.LEVEL));
        user.unpaidCount = cursor.getInt(cursor.getColumnIndex(UserTable.UNPAID_COUNT));
        user.spent = cursor.getFloat(cursor.getColumnIndex(UserTable.SPENT));
        user.totalLikes = cursor.getInt(cursor.getColumnIndex(UserTable.TOTAL_LIKES));
        user.holdingCash = cursor.getInt(cursor.getColumnIndex(UserTable.HOLDING_CASH));
        // ACTIVATION_TIME is read as a long, because the value may not fit in an int.
        user.activationTime = cursor.getLong(cursor.getColumnIndex(UserTable.ACTIVATION_TIME));
        user.avatarUrl = cursor.getString(cursor.getColumnIndex(UserTable.AVATAR_URL));
        user.name = cursor.getString(cursor.getColumnIndex(UserTable.NAME));
        user.taxCount = cursor.getInt(cursor.getColumnIndex(UserTable.TAX_COUNT));
        user.flashCount = cursor.getInt(cursor.getColumnIndex(UserTable.FLASH_COUNT));
        user.followingCount = cursor.getInt(cursor.getColumnIndex(UserTable.NUM_FOLLOWINGS));
        user.mobileNumber = cursor.getString(cursor.getColumnIndex(UserTable.MOBILE_NUMBER));
        user.isFollowing = cursor.getInt(cursor.getColumnIndex(UserTable.IS_FOLLOWING)) == 1;
        user.cartItemCount = cursor.getInt(cursor.getColumnIndex(UserTable.CART_ITEM_COUNT));
        return user;
    }
}
