/*
 * Turns one cursor row of the brands table into a Brand, reading each of the ten columns by name,
 * with the generic override delegating to the typed method.
 */
package com.dalderio.android.brand;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class BrandStorIOSQLiteGetResolver extends DefaultGetResolver {

    @NonNull
    @Override
    public Object mapFromCursor(@NonNull Cursor cursor) {
        return mapToBrand(cursor);
    }

    @NonNull
    public Brand mapToBrand(@NonNull Cursor cursor) {
        Brand brand = new Brand();
        brand.searchImg = cursor.getString(cursor.getColumnIndex(BrandTable.SEARCH_IMG));
        // is_hot is stored as an integer, so only the value 1 reads as true and 0 or any other
        // value reads as false.
        brand.isHot = cursor.getInt(cursor.getColumnIndex(BrandTable.IS_HOT)) == 1;
        brand.en = cursor.getString(cursor.getColumnIndex(BrandTable.EN));
        brand.logo = cursor.getString(cursor.getColumnIndex(BrandTable.LOGO));
        brand.bgImg = cursor.getString(cursor.getColumnIndex(BrandTable.BG_IMG));
        brand.id = cursor.getString(cursor.getColumnIndex(BrandTable.ID));
        brand.cn = cursor.getString(cursor.getColumnIndex(BrandTable.CN));
        // Section header rows written by BrandService are stored in the same table, so they come
        // back through this method as Brands too.
        brand.sortIndex = cursor.getString(cursor.getColumnIndex(BrandTable.SORT_INDEX));
        brand.description = cursor.getString(cursor.getColumnIndex(BrandTable.DESC));
        brand.tagsText = cursor.getString(cursor.getColumnIndex(BrandTable.TAGS));
        return brand;
    }
}
