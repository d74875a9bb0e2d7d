/*
 * Defines the malls table: the table and column names shared by the three StorIO resolvers, the
 * SQL strings for building and clearing the table, and ready-made queries. Reads and writes both
 * take their column names from here, so renaming one changes both sides. Rows are identified by
 * code_name, which the resolvers use for updates and deletes and queryByCodeNames uses for
 * lookups.
 */
package com.dalderio.android.mall;

import android.provider.BaseColumns;

import com.dalderio.android.common.CollectionUtils;
import com.dalderio.android.data.QueryBuilder;
import com.pushtorefresh.storio.sqlite.queries.Query;

import java.util.List;

/**
 * Implementing BaseColumns brings in the _ID and _COUNT constants.
 */
public final class MallTable implements BaseColumns {
    public static final String TABLE = "malls";
    public static final String COL_COUNTRY = "country";
    public static final String COL_SUPPORT_FLASH_SALE = "support_flash_sale";
    public static final String COL_POLICIES = "policies";
    public static final String COL_DELIVERY_TIME = "delivery_time";
    public static final String COL_TITLE = "title";
    public static final String COL_CODE_NAME = "code_name";
    public static final String COL_OFFICIAL_SHIPPING_DESC = "official_shipping_desc";
    public static final String COL_SUPPORT_DIRECT_SHIPPING = "support_direct_shipping";
    public static final String COL_BLOCKED = "blocked";
    public static final String COL_COUPONS = "coupons";
    public static final String COL_IS_HOT = "is_hot";
    public static final String COL_SHIPPING_TIME_DESC = "shipping_time_desc";
    public static final String COL_IS_SELF_SUPPORT = "is_self_support";
    public static final String COL_EN_NAME = "en_name";
    public static final String COL_LOGO = "logo";
    public static final String COL_ORDER_SUCCESS_RATE = "order_success_rate";
    public static final String COL_SHIPPING_TIME = "shipping_time";
    public static final String COL_SHIPPING_DESC = "shipping_desc";
    public static final String COL_ITEM_COUNT = "item_count";
    public static final String COL_PROCESS_IMG = "process_img";
    public static final String COL_SUBSCRIPTION_COUNT = "subscription_count";
    public static final String COL_SORT_INDEX = "sort_index";
    public static final String COL_RATING_COUNT = "rating_count";
    public static final String COL_CN_NAME = "cn_name";
    public static final String COL_CAT_DESC = "cat_desc";
    public static final String COL_OFFICIAL_URL = "official_url";
    public static final String COL_DESC = "desc";
    public static final String COL_COUNTRY_LOGO = "country_logo";

    /**
     * Built once at class load from QueryBuilder.createTable and the column list. Column order
     * here differs from the resolvers, which does no harm because reads and writes go by name.
     * code_name is the only column declared through keyColumn.
     */
    public static final String PROJECTION =
            new QueryBuilder()
                    .createTable(TABLE)
                    .integerColumn(COL_BLOCKED)
                    .textColumn(COL_CAT_DESC)
                    .textColumn(COL_CN_NAME)
                    .textColumn(COL_COUNTRY)
                    .textColumn(COL_DELIVERY_TIME)
                    .textColumn(COL_DESC)
                    .textColumn(COL_EN_NAME)
                    .integerColumn(COL_SUPPORT_FLASH_SALE)
                    .integerColumn(COL_SUPPORT_DIRECT_SHIPPING)
                    .integerColumn(COL_ITEM_COUNT)
                    .textColumn(COL_LOGO)
                    .textColumn(COL_COUNTRY_LOGO)
                    .textColumn(COL_TITLE)
                    .keyColumn(COL_CODE_NAME, true, true)
                    .textColumn(COL_SHIPPING_TIME)
                    .textColumn(COL_SHIPPING_TIME_DESC)
                    .textColumn(COL_OFFICIAL_URL)
                    .textColumn(COL_OFFICIAL_SHIPPING_DESC)
                    .integerColumn(COL_IS_HOT)
                    .integerColumn(COL_ORDER_SUCCESS_RATE)
                    .integerColumn(COL_RATING_COUNT)
                    .textColumn(COL_SHIPPING_DESC)
                    .integerColumn(COL_SUBSCRIPTION_COUNT)
                    .textColumn(COL_POLICIES)
                    .textColumn(COL_COUPONS)
                    .textColumn(COL_SORT_INDEX)
                    .integerColumn(COL_IS_SELF_SUPPORT)
                    .textColumn(COL_PROCESS_IMG)
                    .build();

    /**
     * The SQL string that QueryBuilder.deleteAll builds for this table.
     */
    public static final String DELETE_ALL = new QueryBuilder().deleteAll(TABLE).build();

    /**
     * Returns every row ordered by sort_index. Each one-letter header key is a prefix of its
     * group's keys, so it sorts just before them; for example, A comes before AMAZON.
     */
    public static final Query DEFAULT_QUERY = Query.builder()
            .table(TABLE)
            .orderBy(COL_SORT_INDEX)
            .build();

    /**
     * Builds a lookup with one ? placeholder per name and binds the names as arguments. Example:
     * three names give the filter code_name in (?,?,?).
     */
    public static Query queryByCodeNames(List<String> codeNames) {
        int size = CollectionUtils.isNullOrEmpty(codeNames) ? 0 : codeNames.size();
        Query query;
        // A null or empty list never produces an empty in () list; it gets a single equality
        // placeholder bound to a fixed argument instead.
        if (size <= 0) {
            query = Query.builder()
                    .table(TABLE)
                    .where(COL_CODE_NAME + " = ?")
                    .whereArgs("")
                    .build();
        } else {
            StringBuilder sb = new StringBuilder(COL_CODE_NAME + " in (");
            String comInitials = "?";
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(comInitials);
            }
            sb.append(")");
            query = Query.builder()
                    .table(TABLE)
                    .where(sb.toString())
                    .whereArgs(codeNames.toArray())
                    .build();
        }
        return query;
    }

    private MallTable() {
        // no instance
    }
}
