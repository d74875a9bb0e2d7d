/*
 * Tells StorIO how to write a Mall to the malls table: which table to insert into, which row to
 * update and which column values to write. The update query matches rows by code_name, so codeName
 * acts as a mall's identity, and two Malls with the same codeName write to the same row. Each map
 * method casts its argument, so only Mall objects may be put through this resolver.
 */
package com.dalderio.android.mall;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class MallStorIOSQLitePutResolver extends DefaultPutResolver {

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Object object) {
        return buildContentValues((Mall) object);
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Object object) {
        return buildInsertQuery((Mall) object);
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Object object) {
        return buildUpdateQuery((Mall) object);
    }

    @NonNull
    public InsertQuery buildInsertQuery(@NonNull Mall mall) {
        return InsertQuery.builder()
                .table(MallTable.TABLE)
                .build();
    }

    @NonNull
    public UpdateQuery buildUpdateQuery(@NonNull Mall mall) {
        return UpdateQuery.builder()
                .table(MallTable.TABLE)
                .where(MallTable.COL_CODE_NAME + " = ?")
                .whereArgs(mall.codeName)
                .build();
    }

    @NonNull
    public ContentValues buildContentValues(@NonNull Mall mall) {
        // The capacity of 28 equals the number of columns put below. Boolean fields go in as
        // booleans, which SQLite keeps as 1 or 0, and the get resolver reads them back by
        // comparing with 1.
        ContentValues values = new ContentValues(28);
        values.put(MallTable.COL_COUNTRY, mall.country);
        values.put(MallTable.COL_SUPPORT_FLASH_SALE, mall.supportFlashSale);
        values.put(MallTable.COL_POLICIES, mall.policyJsonString);
        values.put(MallTable.COL_DELIVERY_TIME, mall.deliveryTime);
        values.put(MallTable.COL_TITLE, mall.title);
        values.put(MallTable.COL_CODE_NAME, mall.codeName);
        values.put(MallTable.COL_OFFICIAL_SHIPPING_DESC, mall.officialShippingDescJsonString);
        values.put(MallTable.COL_SUPPORT_DIRECT_SHIPPING, mall.supportDirectShipping);
        values.put(MallTable.COL_BLOCKED, mall.blocked);
        values.put(MallTable.COL_COUPONS, mall.mallCouponsString);
        values.put(MallTable.COL_IS_HOT, mall.isHot);
        values.put(MallTable.COL_SHIPPING_TIME_DESC, mall.shippingTimeDesc);
        values.put(MallTable.COL_IS_SELF_SUPPORT, mall.isSelfSupport);
        values.put(MallTable.COL_EN_NAME, mall.enName);
        values.put(MallTable.COL_LOGO, mall.logo);
        values.put(MallTable.COL_ORDER_SUCCESS_RATE, mall.orderSuccessRate);
        values.put(MallTable.COL_SHIPPING_TIME, mall.shippingTime);
        values.put(MallTable.COL_SHIPPING_DESC, mall.shippingDesc);
        values.put(MallTable.COL_ITEM_COUNT, mall.itemCount);
        values.put(MallTable.COL_PROCESS_IMG, mall.processImg);
        values.put(MallTable.COL_SUBSCRIPTION_COUNT, mall.subscriptionCount);
        values.put(MallTable.COL_SORT_INDEX, mall.sortIndex);
        values.put(MallTable.COL_RATING_COUNT, mall.ratingCount);
        values.put(MallTable.COL_CN_NAME, mall.cnName);
        values.put(MallTable.COL_CAT_DESC, mall.categoryDesc);
        values.put(MallTable.COL_OFFICIAL_URL, mall.officialSiteUrl);
        values.put(MallTable.COL_DESC, mall.desc);
        values.put(MallTable.COL_COUNTRY_LOGO, mall.countryLogo);

        return values;
    }
}
