package com.dalderio.android.user;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Saves an Account under its uid. StorIO's DefaultPutResolver runs the update query first and
 * inserts only when no row was updated.
 */
public class AccountStorIOSQLitePutResolver extends DefaultPutResolver {
    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Object object) {
        Account account = (Account) object;
        return buildInsertQuery(account);
    }


    /**
     * Builds {@link InsertQuery} for {@link Account}.
     * This method is used in {@link #mapToInsertQuery(Object)}.
     *
     * @param account instance of object that we want to Insert to {@link StorIOSQLite}.
     * @return non-null instance of {@link InsertQuery}.
     */
    @NonNull
    public InsertQuery buildInsertQuery(@NonNull Account account) {
        // Carries only the table name. The column values come from mapToContentValues.
        return InsertQuery.builder()
                .table("accounts")
                .build();
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Object object) {
        Account account = (Account) object;
        return buildUpdateQuery(account);
    }

    /**
     * Builds {@link UpdateQuery} for {@link Account#uId}.
     * This method is used in {@link #mapToUpdateQuery(Object)}.
     *
     * @param account instance of object that we want to Update in {@link StorIOSQLite}.
     * @return non-null instance of {@link UpdateQuery}.
     */
    @NonNull
    public UpdateQuery buildUpdateQuery(@NonNull Account account) {
        // Targets the row whose uid equals account.uId, so at most one row is changed because uid
        // is the key.
        return UpdateQuery.builder()
                .table("accounts")
                .where("uid = ?")
                .whereArgs(account.uId)
                .build();
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Object object) {
        Account account = (Account) object;
        return buildContentValues(account);

    }

    /**
     * Builds {@link ContentValues} using {@link Account} object.
     * This method is used in {@link #mapToContentValues(Object)}.
     *
     * @param account instance of object that we want to put in {@link StorIOSQLite}.
     * @return non-null instance of {@link ContentValues}.
     */
    @NonNull
    public ContentValues buildContentValues(@NonNull Account account) {
        // The initial capacity of 28 equals the number of puts below. accountType is not among
        // them, so the table's "type" column is never written.
        ContentValues contentValues = new ContentValues(28);

        // ContentValues stores a Boolean as 1 or 0, which is what readAccount compares against.
        contentValues.put("is_number_verified", account.isNumberVerified);
        contentValues.put("upgrade_required_amount", account.requiredAmount);
        contentValues.put("coupon_count", account.couponCount);
        contentValues.put("password_not_set", account.isPasswordNotSet);
        // uid is included so an insert writes the key. On update it rewrites the same value the
        // where clause matched.
        contentValues.put("uid", account.uId);
        contentValues.put("fav_count", account.favCount);
        contentValues.put("num_followers", account.followerCount);
        contentValues.put("waiting_count", account.waitingCount);
        contentValues.put("cash", account.cash);
        contentValues.put("has_subscription", account.hasSubscription);
        contentValues.put("fans_recruiting", account.isFansRecruiting);
        contentValues.put("fans_invited", account.isFansInvited);
        contentValues.put("order_count", account.orderCount);
        contentValues.put("coins", account.coins);
        contentValues.put("level", account.level);
        contentValues.put("unpaid_count", account.unpaidCount);
        // spent and upgrade_required_amount go into REAL columns, matching the float fields.
        contentValues.put("spent", account.spent);
        contentValues.put("total_likes", account.totalLikes);
        contentValues.put("holding_cash", account.holdingCash);
        contentValues.put("activation_time", account.activationTime);
        contentValues.put("avatar_url", account.avatarUrl);
        contentValues.put("name", account.name);
        contentValues.put("tax_count", account.taxCount);
        contentValues.put("flash_count", account.flashCount);
        contentValues.put("num_followings", account.followingCount);
        contentValues.put("mobile_number", account.mobileNumber);
        contentValues.put("is_following", account.isFollowing);
        contentValues.put("cart_item_count", account.cartItemCount);
        return contentValues;
    }
}
