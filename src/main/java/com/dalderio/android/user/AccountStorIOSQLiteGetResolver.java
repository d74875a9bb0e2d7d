/*
 * Turns the current row of a Cursor over the accounts table into a new Account. mapFromCursor,
 * which StorIO's get operations call, delegates to readAccount. readAccount looks up each column
 * index by name, so the order of columns in the query result does not matter. Each name must still
 * match the one used by the put resolver and the table definition.
 */
package com.dalderio.android.user;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AccountStorIOSQLiteGetResolver extends DefaultGetResolver {

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Account mapFromCursor(@NonNull Cursor cursor) {
        // All the column mapping lives in readAccount; this override only forwards the cursor.
        return readAccount(cursor);
    }

    /**
     * Creates new instance of {@link Account} using {@link Cursor}.
     *
     * @param cursor non-null {@link Cursor} to
     *               {@link Cursor#getColumnIndex(String)} and
     *               {@link Cursor#getInt(int)}/{@link Cursor#getString(int)} inner values.
     * @return new non-null instance of {@link Account}.
     */
    @NonNull
    public Account readAccount(@NonNull Cursor cursor) {
        // Starts from the no-arg constructor. accountType has no column and is never set here, so
        // it stays null.
        final Account account = new Account();
        // ContentValues stored booleans as integers. Only the value 1 reads as true; any other
        // integer reads as false.
        account.isNumberVerified = cursor.getInt(cursor.getColumnIndex("is_number_verified")) == 1;
        // REAL columns are read with getFloat, matching the float fields spent and requiredAmount.
        account.requiredAmount = cursor.getFloat(cursor.getColumnIndex("upgrade_required_amount"));
        account.couponCount = cursor.getInt(cursor.getColumnIndex("coupon_count"));
        account.isPasswordNotSet = cursor.getInt(cursor.getColumnIndex("password_not_set")) == 1;
        account.uId = cursor.getString(cursor.getColumnIndex("uid"));
        account.favCount = cursor.getInt(cursor.getColumnIndex("fav_count"));
        account.followerCount = cursor.getInt(cursor.getColumnIndex("num_followers"));
        account.waitingCount = cursor.getInt(cursor.getColumnIndex("waiting_count"));
        account.cash = cursor.getInt(cursor.getColumnIndex("cash"));
        account.hasSubscription = cursor.getInt(cursor.getColumnIndex("has_subscription")) == 1;
        account.isFansRecruiting = cursor.getInt(cursor.getColumnIndex("fans_recruiting")) == 1;
        account.isFansInvited = cursor.getInt(cursor.getColumnIndex("fans_invited")) == 1;
        account.orderCount = cursor.getInt(cursor.getColumnIndex("order_count"));
        account.coins = cursor.getInt(cursor.getColumnIndex("coins"));
        account.level = cursor.getInt(cursor.getColumnIndex("level"));
        account.unpaidCount = cursor.getInt(cursor.getColumnIndex("unpaid_count"));
        account.spent = cursor.getFloat(cursor.getColumnIndex("spent"));
        account.totalLikes = cursor.getInt(cursor.getColumnIndex("total_likes"));
        account.holdingCash = cursor.getInt(cursor.getColumnIndex("holding_cash"));
        // activation_time is read with getLong, so values beyond the int range are kept.
        account.activationTime = cursor.getLong(cursor.getColumnIndex("activation_time"));
        account.avatarUrl = cursor.getString(cursor.getColumnIndex("avatar_url"));
        account.name = cursor.getString(cursor.getColumnIndex("name"));
        account.taxCount = cursor.getInt(cursor.getColumnIndex("tax_count"));
        account.flashCount = cursor.getInt(cursor.getColumnIndex("flash_count"));
        account.followingCount = cursor.getInt(cursor.getColumnIndex("num_followings"));
        account.mobileNumber = cursor.getString(cursor.getColumnIndex("mobile_number"));
        account.isFollowing = cursor.getInt(cursor.getColumnIndex("is_following")) == 1;
        account.cartItemCount = cursor.getInt(cursor.getColumnIndex("cart_item_count"));
        return account;
    }
}
