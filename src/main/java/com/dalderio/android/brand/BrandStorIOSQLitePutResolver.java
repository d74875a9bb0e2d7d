/*
 * Maps a Brand to the ContentValues, insert query and update query StorIO needs to write it to the
 * brands table. Each of the three generic overrides casts its argument to Brand and delegates to
 * the matching typed builder, so passing any other type throws a ClassCastException.
 */
package com.dalderio.android.brand;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class BrandStorIOSQLitePutResolver extends DefaultPutResolver {

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Object object) {
        return createContentValues((Brand) object);
    }

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Object object) {
        return createInsertQuery((Brand) object);
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Object object) {
        return createUpdateQuery((Brand) object);
    }

    /**
     * The insert query names only the table, so every inserted column value comes from
     * createContentValues.
     */
    @NonNull
    public InsertQuery createInsertQuery(@NonNull Brand object) {
        return InsertQuery.builder()
                .table(BrandTable.TABLE)
                .build();
    }

    /**
     * Updates target the row whose id equals the Brand's id, the same key the delete resolver
     * matches on.
     */
    @NonNull
    public UpdateQuery createUpdateQuery(@NonNull Brand object) {
        return UpdateQuery.builder()
                .table(BrandTable.TABLE)
                .where(BrandTable.ID + " = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    public ContentValues createContentValues(@NonNull Brand object) {
        // Capacity 10 matches the ten columns put below, which are the same ten the get resolver
        // reads back.
        ContentValues contentValues = new ContentValues(10);
        contentValues.put(BrandTable.SEARCH_IMG, object.searchImg);
        // The boolean goes in through ContentValues and is read back as an integer compared with
        // 1.
        contentValues.put(BrandTable.IS_HOT, object.isHot);
        contentValues.put(BrandTable.EN, object.en);
        contentValues.put(BrandTable.LOGO, object.logo);
        contentValues.put(BrandTable.BG_IMG, object.bgImg);
        contentValues.put(BrandTable.ID, object.id);
        contentValues.put(BrandTable.CN, object.cn);
        contentValues.put(BrandTable.SORT_INDEX, object.sortIndex);
        contentValues.put(BrandTable.DESC, object.description);
        contentValues.put(BrandTable.TAGS, object.tagsText);
        return contentValues;
    }
}
