/*
 * Defines the brands table: its name, column names, the SQL to create and drop it, and the StorIO
 * queries for reading every row in sort order and for looking one up by English name. The private
 * constructor keeps it a constant holder.
 */
package com.dalderio.android.brand;

import android.provider.BaseColumns;

import com.dalderio.android.data.QueryBuilder;
import com.pushtorefresh.storio.sqlite.queries.Query;

public final class BrandTable implements BaseColumns {
    public static final String TABLE = "brands";
    public static final String ID = "id";
    public static final String CN = "cn";
    public static final String EN = "en";
    public static final String DESC = "desc";
    public static final String LOGO = "logo";
    public static final String IS_HOT = "is_hot";
    public static final String BG_IMG = "bg_img";
    public static final String SEARCH_IMG = "search_img";
    public static final String SORT_INDEX = "sort_index";
    public static final String TAGS = "tags";

    public static final String CREATE_TABLE = new QueryBuilder()
            .createTable(TABLE).keyColumn(ID, true, true)
            .textColumn(CN).textColumn(EN).textColumn(DESC).textColumn(LOGO).booleanColumn(IS_HOT)
            .textColumn(BG_IMG).textColumn(SEARCH_IMG).textColumn(SORT_INDEX).textColumn(TAGS)
            .build();

    public static final String DROP_TABLE = new QueryBuilder().dropTable(TABLE).build();

    /**
     * Ordering by sort_index places a letter header right before its brands, because the header
     * title is a prefix of their indexes, e.g. "A" sorts before "ADIDAS".
     */
    public static final Query ALL_BRANDS_QUERY = Query.builder()
            .table(BrandTable.TABLE)
            .orderBy(BrandTable.SORT_INDEX)
            .build();

    private BrandTable() {}

    /**
     * Exact match on the en column, with the name bound as a query argument rather than placed in
     * the SQL text.
     */
    public static Query queryByEnglishName(String name) {
        return Query.builder()
                .table(BrandTable.TABLE)
                .where(BrandTable.EN + " = ?")
                .whereArgs(name)
                .build();
    }
}
