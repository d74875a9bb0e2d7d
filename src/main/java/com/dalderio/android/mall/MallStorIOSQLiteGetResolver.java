/*
 * Turns one cursor row of the malls table into a Mall for StorIO reads. Columns are looked up by
 * name, so their order in the table does not matter, but every name used here must be in the
 * cursor's projection. The field list mirrors MallStorIOSQLitePutResolver.buildContentValues, so a
 * column added in one must be added in the other and in MallTable.
 */
package com.dalderio.android.mall;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class MallStorIOSQLiteGetResolver extends DefaultGetResolver {
    @NonNull
    @Override
    public Object mapFromCursor(@NonNull Cursor cursor) {
        return readMall(cursor);
    }

    @NonNull
    public Mall readMall(@NonNull Cursor cursor) {
        Mall mall = new Mall();
        mall.country = cursor.getString(cursor.getColumnIndex(MallTable.COL_COUNTRY));
        // Booleans are stored as integers: only 1 reads back as true and any other value reads
        // back as false.
        mall.supportFlashSale = cursor.getInt(cursor.getColumnIndex(MallTable.COL_SUPPORT_FLASH_SALE)) == 1;
        mall.policyJsonString = cursor.getString(cursor.getColumnIndex(MallTable.COL_POLICIES));
        mall.deliveryTime = cursor.getString(cursor.getColumnIndex(MallTable.COL_DELIVERY_TIME));
        mall.title = cursor.getString(cursor.getColumnIndex(MallTable.COL_TITLE));
        mall.codeName = cursor.getString(cursor.getColumnIndex(MallTable.COL_CODE_NAME));
        mall.officialShippingDescJsonString = cursor.getString(cursor.getColumnIndex(MallTable.COL_OFFICIAL_SHIPPING_DESC));
        mall.supportDirectShipping = cursor.getInt(cursor.getColumnIndex(MallTable.COL_SUPPORT_DIRECT_SHIPPING)) == 1;
        mall.blocked = cursor.getInt(cursor.getColumnIndex(MallTable.COL_BLOCKED)) == 1;
        mall.mallCouponsString = cursor.getString(cursor.getColumnIndex(MallTable.COL_COUPONS));
        mall.isHot = cursor.getInt(cursor.getColumnIndex(MallTable.COL_IS_HOT)) == 1;
        mall.shippingTimeDesc = cursor.getString(cursor.getColumnIndex(MallTable.COL_SHIPPING_TIME_DESC));
        mall.isSelfSupport = cursor.getInt(cursor.getColumnIndex(MallTable.COL_IS_SELF_SUPPORT)) == 1;
        mall.enName = cursor.getString(cursor.getColumnIndex(MallTable.COL_EN_NAME));
        mall.logo = cursor.getString(cursor.getColumnIndex(MallTable.COL_LOGO));
        mall.orderSuccessRate = cursor.getInt(cursor.getColumnIndex(MallTable.COL_ORDER_SUCCESS_RATE));
        mall.shippingTime = cursor.getString(cursor.getColumnIndex(MallTable.COL_SHIPPING_TIME));
        mall.shippingDesc = cursor.getString(cursor.getColumnIndex(MallTable.COL_SHIPPING_DESC));
        mall.itemCount = cursor.getInt(cursor.getColumnIndex(MallTable.COL_ITEM_COUNT));
        mall.processImg = cursor.getString(cursor.getColumnIndex(MallTable.COL_PROCESS_IMG));
        mall.subscriptionCount = cursor.getInt(cursor.getColumnIndex(MallTable.COL_SUBSCRIPTION_COUNT));
        // Comes back as MallService stored it, including the single-letter keys of header rows,
        // which is what DEFAULT_QUERY orders by.
        mall.sortIndex = cursor.getString(cursor.getColumnIndex(MallTable.COL_SORT_INDEX));
        mall.ratingCount = cursor.getInt(cursor.getColumnIndex(MallTable.COL_RATING_COUNT));
        mall.cnName = cursor.getString(cursor.getColumnIndex(MallTable.COL_CN_NAME));
        mall.categoryDesc = cursor.getString(cursor.getColumnIndex(MallTable.COL_CAT_DESC));
        mall.officialSiteUrl = cursor.getString(cursor.getColumnIndex(MallTable.COL_OFFICIAL_URL));
        mall.desc = cursor.getString(cursor.getColumnIndex(MallTable.COL_DESC));
        mall.countryLogo = cursor.getString(cursor.getColumnIndex(MallTable.COL_COUNTRY_LOGO));
        return mall;
    }

}
