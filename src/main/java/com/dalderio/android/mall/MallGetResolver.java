/*
 * Turns one database row into a Mall for the StorIO get operation by reading each column by name.
 * Plain columns are copied as ints or strings, and integer flag columns become booleans. Three
 * JSON text columns are parsed with GsonHelper, and their raw text is also kept on the model.
 */
package com.dalderio.android.mall;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.dalderio.android.helper.GsonHelper;
import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

import java.util.ArrayList;
import java.util.List;

public class MallGetResolver extends DefaultGetResolver<Mall> {
    @NonNull
    @Override
    public Mall mapFromCursor(@NonNull Cursor cursor) {
        // A thin wrapper, so mapRow can also be called directly on a cursor's current row.
        return mapRow(cursor);
    }

    @NonNull
    public Mall mapRow(@NonNull Cursor cursor) {
        final Mall model = new Mall();
        // Each named column must be in the query's result, since getColumnIndex returns -1 for a
        // name it cannot find. The cursor must already sit on a row.
        model.itemCount = cursor.getInt(cursor.getColumnIndex("item_count"));
        model.country = cursor.getString(cursor.getColumnIndex("country"));
        // Only the exact value 1 counts as true; 0, 2 or any other number gives false.
        model.supportFlashSale = (cursor.getInt(cursor.getColumnIndex("support_flash_sale")) == 1);
        model.subscriptionCount = cursor.getInt(cursor.getColumnIndex("subscription_count"));
        model.policyJsonString = cursor.getString(cursor.getColumnIndex("policies"));
        // The anonymous TypeToken subclass keeps the element type List<MallPolicy>, which
        // List.class alone would lose, so Gson builds MallPolicy objects instead of generic maps.
        model.policies = GsonHelper.fromJson(model.policyJsonString, new TypeToken<List<MallPolicy>>() {
        }.getType());
        model.deliveryTime = cursor.getString(cursor.getColumnIndex("delivery_time"));
        model.sortIndex = cursor.getString(cursor.getColumnIndex("sort_index"));
        model.codeName = cursor.getString(cursor.getColumnIndex("code_name"));
        model.ratingCount = cursor.getInt(cursor.getColumnIndex("rating_count"));
        model.supportDirectShipping = (cursor.getInt(cursor.getColumnIndex("support_direct_shipping")) == 1);
        model.cnName = cursor.getString(cursor.getColumnIndex("cn_name"));
        model.blocked = (cursor.getInt(cursor.getColumnIndex("blocked")) == 1);
        model.categoryDesc = cursor.getString(cursor.getColumnIndex("cat_desc"));
        model.isHot = (cursor.getInt(cursor.getColumnIndex("is_hot")) == 1);
        model.shippingTimeDesc = cursor.getString(cursor.getColumnIndex("shipping_time_desc"));
        model.enName = cursor.getString(cursor.getColumnIndex("en_name"));
        model.logo = cursor.getString(cursor.getColumnIndex("logo"));
        model.countryLogo = cursor.getString(cursor.getColumnIndex("country_logo"));
        model.title = cursor.getString(cursor.getColumnIndex("title"));
        model.officialSiteUrl = cursor.getString(cursor.getColumnIndex("official_url"));
        model.orderSuccessRate = cursor.getInt(cursor.getColumnIndex("order_success_rate"));
        model.shippingTime = cursor.getString(cursor.getColumnIndex("shipping_time"));
        model.shippingDesc = cursor.getString(cursor.getColumnIndex("shipping_desc"));
        model.desc = cursor.getString(cursor.getColumnIndex("desc"));
        model.officialShippingDescJsonString = cursor.getString(cursor.getColumnIndex("official_shipping_desc"));
        model.officialShippingDesc = GsonHelper.fromJson(model.officialShippingDescJsonString, new TypeToken<ArrayList<String>>() {
        }.getType());
        model.mallCouponsString = cursor.getString(cursor.getColumnIndex("coupons"));
        // Unlike the other two JSON columns, coupons is parsed as one MallPreferential object, not
        // as a list.
        model.mallCoupons = GsonHelper.fromJson(model.mallCouponsString, MallPreferential.class);
        model.isSelfSupport = (cursor.getInt(cursor.getColumnIndex("is_self_support")) == 1);
        return model;
    }
}
