/*
 * Builds the SQL that creates and drops "table_user" through QueryBuilder. The nested User class
 * supplies that table's name, content URIs, column names and a fixed projection for cursor reads.
 * This table is separate from the StorIO "users" table mapped by com.dalderio.android.user.User,
 * and its column names differ, for example "user_id" here against "uid" there. CREATE_TABLE and
 * DROP_TABLE are built once, when the class is initialised.
 */
package com.dalderio.android.user;

import android.net.Uri;
import android.provider.BaseColumns;

import com.dalderio.android.data.IContract;
import com.dalderio.android.data.QueryBuilder;

public final class UserContract implements IContract {

    /**
     * Columns are created in the same order as PROJECTION, after _ID. account_type is a text
     * column and spent is a real column; the others added through the typed helpers are integer
     * columns.
     */
    public static final String CREATE_TABLE = new QueryBuilder()
            .createTable(User.TABLE_USER)
            .column(User.COLUMN_USER_ID, true, true)
            .column(User.COLUMN_USER_NAME, true, true)
            .textColumn(User.COLUMN_USER_AVATAR_URL)
            .integerColumn(User.COLUMN_USER_FOLLOWER_COUNT)
            .integerColumn(User.COLUMN_USER_FOLLOWING_COUNT)
            .integerColumn(User.COLUMN_USER_IS_FOLLOWING)
            .textColumn(User.COLUMN_USER_ACCOUNT_TYPE)
            .integerColumn(User.COLUMN_USER_COINS)
            .integerColumn(User.COLUMN_USER_CASH)
            .integerColumn(User.COLUMN_USER_COUPON_COUNT)
            .integerColumn(User.COLUMN_USER_FAV_COUNT)
            .integerColumn(User.COLUMN_USER_CART_ITEM_COUNT)
            .integerColumn(User.COLUMN_USER_LEVEL)
            .realColumn(User.COLUMN_USER_SPENT)
            .integerColumn(User.COLUMN_USER_INCHANGE)
            .integerColumn(User.COLUMN_USER_TOTAL_ORDER_COUNT)
            .integerColumn(User.COLUMN_USER_WAITING_ORDER_COUNT)
            .integerColumn(User.COLUMN_USER_UNPAID_ORDER_COUNT)
            .integerColumn(User.COLUMN_USER_TAX_ORDER_COUNT)
            .integerColumn(User.COLUMN_USER_FLASH_ORDER_COUNT)
            .integerColumn(User.COLUMN_USER_LIKES_COUNT)
            .build();

    /**
     * Built once, like CREATE_TABLE, from the same table name.
     */
    public static final String DROP_TABLE = new QueryBuilder().dropTable(User.TABLE_USER).build();

    /**
     * Holds only constants, so it is never instantiated.
     */
    private UserContract() {}

    /**
     * Inside UserContract, "User" means this nested class, not com.dalderio.android.user.User.
     * BaseColumns supplies _ID.
     */
    public static class User implements BaseColumns, UserColumn {

        public static final String TABLE_USER = "table_user";
        /**
         * Both URIs are built from IContract.contentUri. This one adds the single segment "user",
         * and the next one is passed "user/#" as a single appendPath argument.
         */
        public static final Uri CONTENT_URI =
                IContract.contentUri.buildUpon().appendPath("user").build();
        public static final Uri CONTENT_URI_WITH_ID =
                IContract.contentUri.buildUpon().appendPath("user/#").build();

        /**
         * Named "user_id" here, not the "uid" key used by the StorIO table.
         */
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_USER_NAME = "username";
        public static final String COLUMN_USER_AVATAR_URL = "avatar_url";
        public static final String COLUMN_USER_FOLLOWER_COUNT = "follower_count";
        public static final String COLUMN_USER_FOLLOWING_COUNT = "following_count";
        public static final String COLUMN_USER_IS_FOLLOWING = "is_following";
        public static final String COLUMN_USER_ACCOUNT_TYPE = "account_type";
        public static final String COLUMN_USER_COINS = "coins";
        public static final String COLUMN_USER_CASH = "cash";
        public static final String COLUMN_USER_COUPON_COUNT = "coupon_count";
        public static final String COLUMN_USER_FAV_COUNT = "fav_count";
        public static final String COLUMN_USER_CART_ITEM_COUNT = "cart_item_count";
        public static final String COLUMN_USER_LEVEL = "level";
        public static final String COLUMN_USER_SPENT = "spent";
        /**
         * The constant is COLUMN_USER_INCHANGE, but the column it names is "required_amount".
         */
        public static final String COLUMN_USER_INCHANGE = "required_amount";
        public static final String COLUMN_USER_TOTAL_ORDER_COUNT = "order_count";
        public static final String COLUMN_USER_UNPAID_ORDER_COUNT = "unpaid_order_count";
        public static final String COLUMN_USER_WAITING_ORDER_COUNT = "waiting_order_count";
        public static final String COLUMN_USER_TAX_ORDER_COUNT = "tax_order_count";
        public static final String COLUMN_USER_FLASH_ORDER_COUNT = "flash_order_count";
        public static final String COLUMN_USER_LIKES_COUNT = "total_likes";

        public User() {
        }

        /**
         * The trailing numbers are the column indexes a cursor returns for this projection.
         * Waiting comes at 17 and unpaid at 18, the reverse of their declaration order but the
         * same as CREATE_TABLE. Adding or moving an entry shifts every later index.
         */
        public static final String[] PROJECTION = new String[] {
                _ID, // 0
                User.COLUMN_USER_ID, // 1
                User.COLUMN_USER_NAME, // 2
                User.COLUMN_USER_AVATAR_URL, // 3
                User.COLUMN_USER_FOLLOWER_COUNT, // 4
                User.COLUMN_USER_FOLLOWING_COUNT, // 5
                User.COLUMN_USER_IS_FOLLOWING, // 6
                User.COLUMN_USER_ACCOUNT_TYPE, // 7
                User.COLUMN_USER_COINS, // 8
                User.COLUMN_USER_CASH, // 9
                User.COLUMN_USER_COUPON_COUNT, // 10
                User.COLUMN_USER_FAV_COUNT, // 11
                User.COLUMN_USER_CART_ITEM_COUNT, // 12
                User.COLUMN_USER_LEVEL, // 13
                User.COLUMN_USER_SPENT, // 14
                User.COLUMN_USER_INCHANGE, // 15
                User.COLUMN_USER_TOTAL_ORDER_COUNT, // 16
                User.COLUMN_USER_WAITING_ORDER_COUNT, // 17
                User.COLUMN_USER_UNPAID_ORDER_COUNT, // 18
                User.COLUMN_USER_TAX_ORDER_COUNT, // 19
                User.COLUMN_USER_FLASH_ORDER_COUNT, // 20
                User.COLUMN_USER_LIKES_COUNT, // 21
        };
    }

    /**
     * Declares no members, so implementing it adds nothing to the nested User class.
     */
    interface UserColumn {
    }
}
