/*
 * Holds the users table schema as string constants that both StorIO resolvers use. It also builds
 * the CREATE TABLE and DROP TABLE statements through QueryBuilder, plus a StorIO Query that reads
 * every row. A column name used by a resolver must be defined here and declared in selectQuery, or
 * reads and writes will not line up with the table.
 */
package com.dalderio.android.user;

import android.provider.BaseColumns;

import com.dalderio.android.data.QueryBuilder;
import com.pushtorefresh.storio.sqlite.queries.Query;

public final class UserTable implements BaseColumns {

    /**
     * The private constructor means the class is never created; it only holds constants.
     */
    private UserTable() {

    }

    public static final String TABLE = "users";

    /**
     * UID is the key column and is the column the put resolver's update query matches on.
     */
    public static final String UID = "uid";
    public static final String NAME = "name";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String AVATAR_URL = "avatar_url";
    public static final String NUM_FOLLOWERS = "num_followers";
    public static final String NUM_FOLLOWINGS = "num_followings";
    public static final String IS_FOLLOWING = "is_following";
    /**
     * TYPE is declared in the schema, but neither resolver reads or writes it.
     */
    public static final String TYPE = "type";
    public static final String COINS = "coins";
    public static final String CASH = "cash";
    public static final String HOLDING_CASH = "holding_cash";
    /**
     * This and the other flag columns hold integers, which the resolvers treat as 1 for true.
     */
    public static final String IS_NUMBER_VERIFIED = "is_number_verified";
    public static final String COUPON_COUNT = "coupon_count";
    public static final String FAV_COUNT = "fav_count";
    public static final String CART_ITEM_COUNT = "cart_item_count";
    public static final String LEVEL = "level";
    public static final String SPENT = "spent";
    public static final String UPGRADE_REQUIRED_AMOUNT = "upgrade_required_amount";
    public static final String ORDER_COUNT = "order_count";
    public static final String WAITING_COUNT = "waiting_count";
    public static final String UNPAID_COUNT = "unpaid_count";
    public static final String TAX_COUNT = "tax_count";
    public static final String FLASH_COUNT = "flash_count";
    public static final String TOTAL_LIKES = "total_likes";
    public static final String ACTIVATION_TIME = "activation_time";
    public static final String PASSWORD_NOT_SET = "password_not_set";
    public static final String FANS_INVITED = "fans_invited";
    public static final String FANS_RECRUITING = "fans_recruiting";
    public static final String HAS_SUBSCRIPTION = "has_subscription";

    /**
     * Despite its name, selectQuery holds the CREATE TABLE statement built from the column list
     * below. SPENT and UPGRADE_REQUIRED_AMOUNT are REAL columns, and every other non-text column
     * is INTEGER, including ACTIVATION_TIME, which is read back as a long.
     */
    public static final String selectQuery = new QueryBuilder()
            .createTable(TABLE)
            .keyColumn(UID, true, true)
            .textColumn(NAME)
            .textColumn(MOBILE_NUMBER)
            .textColumn(AVATAR_URL)
            .integerColumn(NUM_FOLLOWERS)
            .integerColumn(NUM_FOLLOWINGS)
            .integerColumn(IS_FOLLOWING)
            .integerColumn(TYPE)
            .integerColumn(COINS)
            .integerColumn(CASH)
            .integerColumn(HOLDING_CASH)
            .integerColumn(IS_NUMBER_VERIFIED)
            .integerColumn(COUPON_COUNT)
            .integerColumn(FAV_COUNT)
            .integerColumn(CART_ITEM_COUNT)
            .integerColumn(LEVEL)
            .realColumn(SPENT)
            .realColumn(UPGRADE_REQUIRED_AMOUNT)
            .integerColumn(ORDER_COUNT)
            .integerColumn(WAITING_COUNT)
            .integerColumn(UNPAID_COUNT)
            .integerColumn(TAX_COUNT)
            .integerColumn(FLASH_COUNT)
            .integerColumn(TOTAL_LIKES)
            .integerColumn(ACTIVATION_TIME)
            .integerColumn(PASSWORD_NOT_SET)
            .integerColumn(FANS_INVITED)
            .integerColumn(FANS_RECRUITING)
            .integerColumn(HAS_SUBSCRIPTION)
            .build();

    /**
     * Holds a DROP TABLE statement for the users table, which removes the table and all its rows.
     */
    public static final String deleteQuery = new QueryBuilder().dropTable(TABLE).build();

    /**
     * Has no where clause, so the query returns every stored user in whatever order the database
     * yields.
     */
    public static final Query allUsersQuery = Query.builder()
            .table(TABLE).build();

}
