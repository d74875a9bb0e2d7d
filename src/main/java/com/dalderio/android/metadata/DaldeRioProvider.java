/*
 * Exposes the app's SQLite tables through Android's ContentProvider interface. A static UriMatcher
 * maps paths under one authority to integer codes, and each operation switches on the code to pick
 * a table name, then calls the database helper held in repo. query, insert and bulkInsert mostly
 * accept directory paths, while delete and update act on only a few codes and ignore the rest.
 * Inserts replace rows that clash on a unique key, and insert and bulkInsert notify the content
 * resolver so cursors registered in query can reload.
 */
package com.dalderio.android.metadata;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import timber.log.Timber;

public class DaldeRioProvider extends ContentProvider {

    public static final String TAG = DaldeRioProvider.class.getSimpleName();

    /**
     * Built once in the static block below and only read afterwards, so all provider instances
     * share it.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Every registered path sits under this authority, so only content URIs naming it can match.
     */
    private static final String AUTHORITY = "www.shopapp.example";

    /**
     * Codes come in pairs: the odd ITEM_ code names a single-row path ending in a numeric id, and
     * the next even ITEMS_ code names the whole table.
     */
    private static final int ITEM_CATEGORY = 0x1;

    private static final int ITEMS_CATEGORY = 0x2;

    private static final int ITEM_BRAND = 0x3;

    private static final int ITEMS_BRAND = 0x4;

    private static final int ITEM_TAG = 0x5;

    private static final int ITEMS_TAG = 0x6;

    private static final int ITEM_BANNER = 0x7;

    private static final int ITEMS_BANNER = 0x8;

    private static final int ITEM_BOARD = 0x9;

    private static final int ITEMS_BOARD = 0xA;

    private static final int ITEM_DEAL = 0xB;

    private static final int ITEMS_DEAL = 0xC;

    private static final int ITEM_ITEM = 0xD;

    private static final int ITEMS_ITEM = 0xE;

    private static final int ITEM_SPEC = 0xF;

    private static final int ITEMS_SPEC = 0x10;

    private static final int ITEM_MALL = 0x11;

    private static final int ITEMS_MALL = 0x12;

    private static final int ITEM_SEARCH_KEYWORD = 0x13;

    private static final int ITEMS_SEARCH_KEYWORD = 0x14;

    private static final int ITEM_ITEM_SHOW_TAG = 0x15;

    private static final int ITEMS_ITEM_SHOW_TAG = 0x16;

    static {
        // NO_MATCH makes match return -1 for any unregistered path; '#' matches only a numeric
        // segment, so categories/12 gives ITEM_CATEGORY while categories/abc gives -1 and reaches
        // each switch's default.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "categories/#", ITEM_CATEGORY);
        uriMatcher.addURI(AUTHORITY, "categories", ITEMS_CATEGORY);
        uriMatcher.addURI(AUTHORITY, "brands/#", ITEM_BRAND);
        uriMatcher.addURI(AUTHORITY, "brands", ITEMS_BRAND);
        uriMatcher.addURI(AUTHORITY, "tags/#", ITEM_TAG);
        uriMatcher.addURI(AUTHORITY, "tags", ITEMS_TAG);
        uriMatcher.addURI(AUTHORITY, "banners/#", ITEM_BANNER);
        uriMatcher.addURI(AUTHORITY, "banners", ITEMS_BANNER);
        uriMatcher.addURI(AUTHORITY, "boards/#", ITEM_BOARD);
        uriMatcher.addURI(AUTHORITY, "boards", ITEMS_BOARD);
        uriMatcher.addURI(AUTHORITY, "deals/#", ITEM_DEAL);
        uriMatcher.addURI(AUTHORITY, "deals", ITEMS_DEAL);
        uriMatcher.addURI(AUTHORITY, "items/#", ITEM_ITEM);
        uriMatcher.addURI(AUTHORITY, "items", ITEMS_ITEM);
        uriMatcher.addURI(AUTHORITY, "specs/#", ITEM_SPEC);
        uriMatcher.addURI(AUTHORITY, "specs", ITEMS_SPEC);
        uriMatcher.addURI(AUTHORITY, "malls/#", ITEM_MALL);
        uriMatcher.addURI(AUTHORITY, "malls", ITEMS_MALL);
        // Paths say search_keywords, but the operations below use the table name search_keyword.
        uriMatcher.addURI(AUTHORITY, "search_keywords/#", ITEM_SEARCH_KEYWORD);
        uriMatcher.addURI(AUTHORITY, "search_keywords", ITEMS_SEARCH_KEYWORD);
        // single-row item show tag URIs share the directory code
        uriMatcher.addURI(AUTHORITY, "itemshow_tags/#", ITEMS_ITEM_SHOW_TAG);
        uriMatcher.addURI(AUTHORITY, "itemshow_tags", ITEMS_ITEM_SHOW_TAG);

    }

    /**
     * Created in onCreate and shared by every operation; the helper opens or upgrades the file on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    private DaldeRioProvider$DaldeRioRepo repo;


    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the database, so returning true here stays cheap
        // and any open or upgrade error surfaces later, in the first data call.
        repo = new DaldeRioProvider$DaldeRioRepo(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Fetched before matching, so even an unknown URI opens the database before the default
        // case throws.
        SQLiteDatabase database = repo.getReadableDatabase();
        Cursor cursor;

        // Most cases map a directory code to one table name and pass the caller's arguments
        // straight to SQLiteDatabase.query with no grouping.
        switch (uriMatcher.match(uri)) {
            case DaldeRioProvider.ITEMS_CATEGORY:
                // A non-null selection is run as a complete SQL statement through rawQuery, with
                // projection and sortOrder unused; for example, selection "select * from
                // categories where home_hidden = ?" with args {"0"} runs as written. A null
                // selection falls back to a plain table query.
                if (selection != null) {
                    cursor = database.rawQuery(selection, selectionArgs);
                } else {
                    cursor = database.query("categories", projection, selection, selectionArgs, null, null, sortOrder);
                }

                break;
            case DaldeRioProvider.ITEMS_BRAND:
                cursor = database.query("brands", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DaldeRioProvider.ITEMS_TAG:
                cursor = database.query("tags", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DaldeRioProvider.ITEMS_BANNER:
                cursor = database.query("banners", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DaldeRioProvider.ITEMS_BOARD:
                cursor = database.query("boards", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DaldeRioProvider.ITEMS_DEAL:
                cursor = database.query("deals", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DaldeRioProvider.ITEMS_ITEM:
                // Items are read only through rawQuery, so selection must carry the whole SQL
                // statement, with selectionArgs filling its ? marks; projection and sortOrder are
                // not used.
                cursor = database.rawQuery(selection, selectionArgs);
                break;
            case DaldeRioProvider.ITEMS_SPEC:
                cursor = database.query("specs", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            // The single-mall code queries the malls table with the caller's selection and no sort
            // order; the id at the end of the URI is not read.
            case DaldeRioProvider.ITEM_MALL:
                cursor = database.query("malls", projection, selection, selectionArgs, null, null, null);
                break;
            case DaldeRioProvider.ITEMS_MALL:
                cursor = database.query("malls", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case DaldeRioProvider.ITEM_SEARCH_KEYWORD:
                // Same pattern as the single-mall case, against the search_keyword table.
                cursor = database.query("search_keyword", projection, selection, selectionArgs, null, null, null);
                break;
            case DaldeRioProvider.ITEMS_SEARCH_KEYWORD:
                // As with items, the directory code expects a full SQL statement in selection.
                cursor = database.rawQuery(selection, selectionArgs);
                break;
            case DaldeRioProvider.ITEMS_ITEM_SHOW_TAG:
                cursor = database.query("itemshow_tag", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                // Every other code ends here and throws: single-row category, brand, tag, banner,
                // board, deal, item or spec URIs, and -1 from an unmatched URI.
                throw new RuntimeException("Uri " + uri + " not found!");
        }

        /* Make sure that potential listeners are getting notified */
        if (getContext() != null){
            // Registering the request URI lets this cursor's observers hear notifyChange calls
            // made for that path, such as the ones insert and bulkInsert send.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }


        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Stays null for an unmatched URI, which is logged and returned; ContentProvider allows
        // null for an unknown type.
        String type = null;

        switch (uriMatcher.match(uri)) {
            // item types describe one row and dir types a set of rows, following Android's
            // vnd.android.cursor convention.
            case DaldeRioProvider.ITEM_CATEGORY:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.category";
                break;
            case DaldeRioProvider.ITEMS_CATEGORY:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.categories";
                break;
            case DaldeRioProvider.ITEM_BRAND:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.brand";
                break;
            case DaldeRioProvider.ITEMS_BRAND:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.brands";
                break;
            case DaldeRioProvider.ITEM_TAG:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.tag";
                break;
            case DaldeRioProvider.ITEMS_TAG:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.tags";
                break;
            case DaldeRioProvider.ITEM_BANNER:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.banner";
                break;
            case DaldeRioProvider.ITEMS_BANNER:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.banners";
                break;
            case DaldeRioProvider.ITEM_BOARD:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.board";
                break;
            case DaldeRioProvider.ITEMS_BOARD:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.boards";
                break;
            case DaldeRioProvider.ITEM_DEAL:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.deal";
                break;
            case DaldeRioProvider.ITEMS_DEAL:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.deals";
                break;
            case DaldeRioProvider.ITEM_ITEM:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.item";
                break;
            case DaldeRioProvider.ITEMS_ITEM:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.items";
                break;
            case DaldeRioProvider.ITEM_SPEC:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.spec";
                break;
            case DaldeRioProvider.ITEMS_SPEC:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.specs";
                break;
            case DaldeRioProvider.ITEM_MALL:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.mall";
                break;
            case DaldeRioProvider.ITEMS_MALL:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.malls";
                break;
            case DaldeRioProvider.ITEM_SEARCH_KEYWORD:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.search_keyword";
                break;
            case DaldeRioProvider.ITEMS_SEARCH_KEYWORD:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.search_keywords";
                break;
            case DaldeRioProvider.ITEM_ITEM_SHOW_TAG:
                type = "vnd.android.cursor.item/vnd.www.momoso.com.itemshow_tag";
                break;
            case DaldeRioProvider.ITEMS_ITEM_SHOW_TAG:
                type = "vnd.android.cursor.dir/vnd.www.momoso.com.itemshow_tags";
                break;
            default:
                Timber.e("Uri %s no match!", uri);
                break;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table;

        // Only directory codes name a table; a single-row URI such as brands/5, or an unknown
        // path, throws before the database is opened.
        switch (uriMatcher.match(uri)) {
            case DaldeRioProvider.ITEMS_CATEGORY:
                table = "categories";
                break;
            case DaldeRioProvider.ITEMS_BRAND:
                table = "brands";
                break;
            case DaldeRioProvider.ITEMS_TAG:
                table = "tags";
                break;
            case DaldeRioProvider.ITEMS_BANNER:
                table = "banners";
                break;
            case DaldeRioProvider.ITEMS_BOARD:
                table = "boards";
                break;
            case DaldeRioProvider.ITEMS_DEAL:
                table = "deals";
                break;
            case DaldeRioProvider.ITEMS_ITEM:
                table = "items";
                break;
            case DaldeRioProvider.ITEMS_SPEC:
                table = "specs";
                break;
            case DaldeRioProvider.ITEMS_MALL:
                table = "malls";
                break;
            case DaldeRioProvider.ITEMS_SEARCH_KEYWORD:
                table = "search_keyword";
                break;
            case DaldeRioProvider.ITEMS_ITEM_SHOW_TAG:
                table = "itemshow_tag";
                break;


            default:
                throw new RuntimeException("Uri " + uri + " not found!");
        }

        SQLiteDatabase database = repo.getWritableDatabase();
        // CONFLICT_REPLACE deletes any row that clashes on a unique or primary key, such as
        // brands.en or deals.id, and inserts the new one; on failure the call returns -1.
        final long rowId = database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        /* Tell the listeners that we have changed */
        if (getContext() != null) {
            // A null observer and a false sync flag notify every registered observer without
            // requesting a network sync.
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        // Appends the new row id: inserting into .../brands with row id 12 returns .../brands/12,
        // and a failed insert yields .../brands/-1.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // This check runs before URI matching, so a null array returns 0 even for an unknown URI.
        if (values == null) { return 0; }
        String table;

        switch (uriMatcher.match(uri)) {
            case DaldeRioProvider.ITEMS_CATEGORY:
                table = "categories";
                break;
            case DaldeRioProvider.ITEMS_BRAND:
                table = "brands";
                break;
            case DaldeRioProvider.ITEMS_TAG:
                table = "tags";
                break;
            case DaldeRioProvider.ITEMS_BANNER:
                table = "banners";
                break;
            case DaldeRioProvider.ITEMS_BOARD:
                table = "boards";
                break;
            case DaldeRioProvider.ITEMS_DEAL:
                table = "deals";
                break;
            case DaldeRioProvider.ITEMS_ITEM:
                table = "items";
                break;
            case DaldeRioProvider.ITEMS_SPEC:
                table = "specs";
                break;
            case DaldeRioProvider.ITEMS_MALL:
                table = "malls";
                break;
            case DaldeRioProvider.ITEMS_SEARCH_KEYWORD:
                table = "search_keyword";
                break;
            case DaldeRioProvider.ITEMS_ITEM_SHOW_TAG:
                table = "itemshow_tag";
                break;


            default:
                throw new RuntimeException("Uri " + uri + " not found!");
        }

        SQLiteDatabase database = repo.getWritableDatabase();
        // One transaction covers all rows, so they commit together. If any insert throws, the
        // catch logs it, setTransactionSuccessful is skipped and endTransaction rolls back every
        // row.
        database.beginTransaction();
        try{
            for(ContentValues value : values){
                // Null entries are skipped but still counted in the return value.
                if (value != null) {
                    database.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            database.setTransactionSuccessful();
        }catch(Exception e){
            Timber.e(e, "bulk insert ex");
        }finally{
            database.endTransaction();
        }

        /* Tell the listeners that we have changed */
        if (getContext() != null) {
            // Observers are notified whether the transaction committed or rolled back.
            getContext().getContentResolver().notifyChange(uri, null, false);
        }

        // Returns the array length, not the rows written: three entries with one null return 3
        // after two inserts.
        return values.length;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        final SQLiteDatabase database = repo.getWritableDatabase();
        // Only categories, search keywords and item show tags support deletion; any other code
        // returns 0 without touching the database.
        switch (uriMatcher.match(uri)) {
            case DaldeRioProvider.ITEMS_CATEGORY:
                // Returns the deleted row count; per SQLiteDatabase.delete, a null selection
                // removes every row.
                return database.delete("categories", selection, selectionArgs);
            case DaldeRioProvider.ITEMS_SEARCH_KEYWORD:
                // Selection is ignored: the table is emptied by dropping it and recreating it from
                // SearchKeyword's schema in one transaction, so a failure rolls back to the old
                // table. The method reports 0 either way.
                database.beginTransaction();

                try {
                    database.execSQL("drop table search_keyword");
                    database.execSQL(SearchKeyword.schema.getLabel());
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    Timber.e(e, "re-create table keywords error");
                } finally {

                    database.endTransaction();
                }
                return 0;
            case DaldeRioProvider.ITEMS_ITEM_SHOW_TAG:
                // Item show tag deletes honour selection and return the deleted row count.
                return database.delete("itemshow_tag", selection, selectionArgs);
            default:
                return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase database = repo.getWritableDatabase();
        // Only the single search keyword code and the item show tag code update rows; the
        // single-keyword case relies on selection, not on the id in the URI, to pick rows.
        switch (uriMatcher.match(uri)) {
            case DaldeRioProvider.ITEM_SEARCH_KEYWORD:
                database.update("search_keyword", values, selection, selectionArgs);
                break;
            case DaldeRioProvider.ITEMS_ITEM_SHOW_TAG:
                database.update("itemshow_tag", values, selection, selectionArgs);
                break;
            default:
                break;
        }

        // Always returns 0, whatever number of rows the update changed.
        return 0;
    }

}
