/*
 * Turns a Mall into a StorIO put against the "malls" table. The insert names only the table, while
 * the update matches the row whose code_name equals the mall's codeName. buildContentValues copies
 * each column from the Mall fields, and stores policies, the official shipping description and
 * coupons as JSON text through GsonHelper. The mapTo methods receive untyped objects and cast them
 * to Mall, so any other type throws ClassCastException.
 */
package com.dalderio.android.mall;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.dalderio.android.helper.GsonHelper;
import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class MallPutResolver extends DefaultPutResolver {

    @NonNull
    @Override
    protected ContentValues mapToContentValues(@NonNull Object object) {
        return buildContentValues((Mall) object);
    }


    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull Object object) {
        return buildInsertQuery((Mall) object);
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull Object object) {
        return buildUpdateQuery((Mall) object);
    }

    @NonNull
    protected InsertQuery buildInsertQuery(@NonNull Mall mall) {
        return InsertQuery.builder()
                .table("malls")
                .build();
    }

    @NonNull
    protected UpdateQuery buildUpdateQuery(@NonNull Mall mall) {
        // codeName is the row key for updates, so a mall whose codeName has changed is not matched
        // to its old row.
        return UpdateQuery.builder()
                .table("malls")
                .where("code_name = ?")
                .whereArgs(mall.codeName)
                .build();
    }

    @NonNull
    protected ContentValues buildContentValues(@NonNull Mall mall) {
        ContentValues values = new ContentValues(23);
        values.put("item_count", mall.itemCount);
        values.put("country", mall.country);
        values.put("support_flash_sale", mall.supportFlashSale);
        values.put("subscription_count", mall.subscriptionCount);
        // Nested lists are stored as JSON strings, so reading these columns yields JSON text, not
        // lists.
        values.put("policies", GsonHelper.toJson(mall.policies));
        values.put("delivery_time", mall.deliveryTime);
        values.put("sort_index", mall.sortIndex);
        values.put("code_name", mall.codeName);
        values.put("rating_count", mall.ratingCount);
        values.put("support_direct_shipping", mall.supportDirectShipping);
        values.put("cn_name", mall.cnName);
        values.put("blocked", mall.blocked);
        // The column names here and at official_url differ from the field names, so renaming a
        // field does not rename its column.
        values.put("cat_desc", mall.categoryDesc);
        values.put("is_hot", mall.isHot);
        values.put("shipping_time_desc", mall.shippingTimeDesc);
        values.put("en_name", mall.enName);
        values.put("logo", mall.logo);
        values.put("country_logo", mall.countryLogo);
        values.put("title", mall.title);
        values.put("official_url", mall.officialSiteUrl);
        values.put("order_success_rate", mall.orderSuccessRate);
        values.put("shipping_time", mall.shippingTime);
        values.put("shipping_desc", mall.shippingDesc);
        values.put("desc", mall.desc);
        values.put("official_shipping_desc", GsonHelper.toJson(mall.officialShippingDesc));
        values.put("coupons", GsonHelper.toJson(mall.mallCoupons));
        values.put("is_self_support", mall.isSelfSupport);
        return values;
    }
}
