/*
 * Builds a CnMall from the current cursor row by reading each of the four columns by name.
 */
package com.dalderio.android.mall;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

/**
 * 商城表操作的 GetResolver 规则.
 */
public class CnMallStorIOSQLiteGetResolver extends DefaultGetResolver {

    @NonNull
    @Override
    public Object mapFromCursor(@NonNull Cursor cursor) {
        return readMallFromCursor(cursor);
    }

    @NonNull
    public CnMall readMallFromCursor(@NonNull Cursor cursor) {
        CnMall mall = new CnMall();
        // Each column is looked up by name, so the cursor must contain all four columns, while
        // their order in the cursor does not matter.
        mall.cnName = cursor.getString(cursor.getColumnIndex(CnMallTable.C_CN_NAME));
        mall.name = cursor.getString(cursor.getColumnIndex(CnMallTable.C_NAME));
        mall.logo = cursor.getString(cursor.getColumnIndex(CnMallTable.C_LOGO));
        mall.countryLogo = cursor.getString(cursor.getColumnIndex(CnMallTable.C_COUNTRY_LOGO));
        return mall;
    }
}
