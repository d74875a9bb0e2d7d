/*
 * Opens and maintains the app's SQLite database file, dalderio.db, at schema version 6. onCreate
 * runs each table's CREATE statement taken from the schema constants' getLabel. onUpgrade starts
 * at the stored version and falls through every later migration step in turn. If any step throws
 * SQLiteException, it drops the tables and rebuilds the current schema, losing stored rows.
 */
package com.dalderio.android.metadata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

class DaldeRioProvider$DaldeRioRepo extends SQLiteOpenHelper {

    public DaldeRioProvider$DaldeRioRepo(Context context) {

        // The null argument selects the default cursor factory; raising the version makes
        // SQLiteOpenHelper call onUpgrade with the version stored in an existing file.
        super(context, "dalderio.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The Category, Brand, Banner, Board, ItemDeal and Item labels use plain create table
        // without IF NOT EXISTS, so re-running them over existing tables throws;
        // dropAndRecreateTables therefore drops before calling this.
        db.execSQL(Category.categoryMetadata.getLabel());
        db.execSQL(Brand.brandMetadata.getLabel());
        db.execSQL(Tag.schema.getLabel());
        db.execSQL(Banner.bannerMetadata.getLabel());
        db.execSQL(Board.boardMetadata.getLabel());
        db.execSQL(ItemDeal.itemDealMetadata.getLabel());
        db.execSQL(Item.itemMetadata.getLabel());
        db.execSQL(ItemSpec.schema.getLabel());
        db.execSQL(Mall.schema.getLabel());
        db.execSQL(SearchKeyword.schema.getLabel());
        db.execSQL(ItemShowTag.schema.getLabel());

        Timber.i("finish create tables!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.i("db need to upgrade,  current db version: %d", oldVersion);

        // The cases have no break, so they fall through: a stored version of 3 runs the 3-to-4,
        // 4-to-5 and 5 steps in that order. A failing step rebuilds everything and returns,
        // skipping later steps because onCreate already builds the newest tables.
        switch (oldVersion){
            case 1: // 1->2
                try {
                    // Existing rows get the board type through the column default, since SQLite
                    // requires a default when adding a NOT NULL column.
                    db.execSQL("alter table deals add column type text not null default "
                            + ItemDeal$Type.board.name());
                    db.execSQL("alter table deals add column content text");
                } catch (SQLiteException e) {
                    Timber.e(e, "error when upgrade");
                    dropAndRecreateTables(db);
                    return;
                }
            case 2: // 2->3
                try {
                    // Dropping discards every stored category; the table comes back empty from the
                    // current label.
                    db.execSQL("drop table categories");
                    db.execSQL(Category.categoryMetadata.getLabel());
                } catch (SQLiteException e) {
                    Timber.e(e, "error when upgrade");
                    dropAndRecreateTables(db);
                    return;
                }
            case 3: // 3->4
                try {
                    db.execSQL("alter table categories add column home_hidden integer");
                    db.execSQL(SearchKeyword.schema.getLabel());
                } catch (SQLiteException e) {
                    Timber.e(e, "error when upgrade");
                    dropAndRecreateTables(db);
                    return;
                }
            case 4: // 4->5
                try {
                    // Each format call yields a statement such as alter table malls add column
                    // country text.
                    db.execSQL(String.format("alter table %s add column %s %s", "malls",
                            "category_desc", "text"));
                    db.execSQL(String.format("alter table %s add column %s %s", "malls",
                            "country", "text"));
                    db.execSQL(String.format("alter table %s add column %s %s", "malls",
                            "item_count", "integer"));
                    db.execSQL(String.format("alter table %s add column %s %s", "malls",
                            "us_shipping_desc", "text"));
                } catch (SQLiteException e) {
                    Timber.e(e, "error when upgrade");
                    dropAndRecreateTables(db);
                    return;
                }
            case 5 :

                try {
                    db.execSQL(ItemShowTag.schema.getLabel());
                } catch (SQLiteException e) {
                    Timber.e(e, "error when upgrade");
                    dropAndRecreateTables(db);
                }


        }
    }

    /**
     * Drops each table by literal name with IF EXISTS, so a table already absent does not stop the
     * rest. onCreate runs in finally inside the same transaction; if a drop threw, the transaction
     * was never marked successful and endTransaction rolls back the drops and creates together.
     */
    private void dropAndRecreateTables(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS categories");
            db.execSQL("DROP TABLE IF EXISTS brands");
            db.execSQL("DROP TABLE IF EXISTS tags");
            db.execSQL("DROP TABLE IF EXISTS banners");
            db.execSQL("DROP TABLE IF EXISTS boards");
            db.execSQL("DROP TABLE IF EXISTS deals");
            db.execSQL("DROP TABLE IF EXISTS items");
            db.execSQL("DROP TABLE IF EXISTS specs");
            db.execSQL("DROP TABLE IF EXISTS malls");
            db.execSQL("DROP TABLE IF EXISTS search_keyword");
            db.execSQL("DROP TABLE IF EXISTS itemshow_tag");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.d(e, "fallbackIfUpgradeFail");
        } finally {
            onCreate(db);
            db.endTransaction();
        }
    }

}
