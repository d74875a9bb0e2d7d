/*
 * Holds the SQL for creating and dropping the accounts table and a StorIO query for its first row.
 * The column names in columnsQuery must match the strings the put and get resolvers use, because
 * both address columns by name only.
 */
package com.dalderio.android.user;

import android.provider.BaseColumns;

import com.dalderio.android.data.QueryBuilder;
import com.pushtorefresh.storio.sqlite.queries.Query;

public final class AccountTable implements BaseColumns {

    /**
     * Only constants live here, so the class is never instantiated.
     */
    private AccountTable() {
    }

    public static final String columnsQuery = new QueryBuilder().createTable("accounts")
            .keyColumn("uid", true, true).textColumn("name").textColumn("avatar_url")
            .integerColumn("num_followers").integerColumn("num_followings").integerColumn("is_following").integerColumn("type")
            .integerColumn("coins").integerColumn("cash").integerColumn("holding_cash")
            .integerColumn("is_number_verified").integerColumn("coupon_count").integerColumn("fav_count").integerColumn("cart_item_count")
            .integerColumn("level").realColumn("spent").realColumn("upgrade_required_amount")
            .integerColumn("order_count").integerColumn("waiting_count").integerColumn("unpaid_count").integerColumn("tax_count")
            .integerColumn("flash_count").integerColumn("total_likes").integerColumn("activation_time")
            .integerColumn("password_not_set").integerColumn("has_subscription").textColumn("mobile_number")
            .integerColumn("fans_invited").integerColumn("fans_recruiting")
            .build();

    public static final String deleteTableQuery = new QueryBuilder().dropTable("accounts").build();

    /**
     * Has no where clause or ordering, so when more than one row is stored, which row comes back
     * is left to SQLite. With a single row, it returns that row.
     */
    public static final Query firstRowQuery = Query.builder()
            .table("accounts")
            .limit("1")
            .build();
}
