/*
 * Exposes the user table to other components through a content provider with two URI patterns:
 * code 0 for the whole collection and code 1 for one row by numeric id. Queries accept both codes;
 * insert, update and delete accept only code 0 and throw IllegalArgumentException for anything
 * else. It opens the same database file as the StorIO manager through MomosoOpenHelper, and writes
 * notify ContentResolver observers so cursors on those URIs can reload.
 */
package com.dalderio.android.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dalderio.android.user.UserContract;

@Deprecated
public class MomosoProvider extends ContentProvider {

  private SQLiteOpenHelper dbHelper;
  /**
   * Filled once by the static block; a URI matching neither pattern gives UriMatcher.NO_MATCH and
   * reaches the default branches.
   */
  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    // The # wildcard matches only a numeric segment, so user/42 gives code 1 and user/abc matches
    // nothing.
    uriMatcher.addURI("com.dalderio.android.data.provider", "user/#", 1);
    uriMatcher.addURI("com.dalderio.android.data.provider", "user", 0);
  }

  @Override
  public boolean onCreate() {
    // Only builds the helper; the database file is opened on the first get*Database call.
    dbHelper = new MomosoOpenHelper(getContext());
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                      String sortOrder) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    switch (uriMatcher.match(uri)) {
      case 0:
      // Both codes run the same query. Code 1 also narrows the caller's selection to the row
      // whose rowid, as insert returns it, is the URI's id.
      case 1:
        if (uriMatcher.match(uri) == 1) {
          // The caller's clause and rowid=? are each wrapped in parentheses and joined with AND,
          // and the id is appended after the caller's arguments: selection name=? with Ann on
          // user/42 becomes (name=?) AND (rowid=?) with Ann, 42.
          selection = DatabaseUtils.concatenateWhere(selection, "rowid=?");
          selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
              new String[] {String.valueOf(ContentUris.parseId(uri))});
        }
        return db.query("table_user", projection, selection, selectionArgs, null,
            null, sortOrder);
      default:
        throw new IllegalArgumentException(
            "Unknown Uri<" + uri + "> in ContentProvider.query().");
    }
  }

  @Override
  public String getType(Uri uri) {
    switch (uriMatcher.match(uri)) {
      case 0:
        return "vnd.android.cursor.item/vnd.www.momoso.com.";
      case 1:
        return "vnd.android.cursor.dir/vnd.www.momoso.com.";
      default:
        throw new IllegalArgumentException(
            "Unknown Uri<" + uri + "> in ContentProvider.getType()");
    }
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    long id;
    Uri resultUri = null;
    switch (uriMatcher.match(uri)) {
      case 0:
        // CONFLICT_REPLACE removes a row clashing on a unique key before inserting, so
        // re-inserting a user replaces it; on failure the call returns -1, and then null is
        // returned and nobody is notified.
        id = db.insertWithOnConflict("table_user", null, values,
            SQLiteDatabase.CONFLICT_REPLACE);
        if (id > 0) {
          resultUri = ContentUris.withAppendedId(
              Uri.parse(UserContract.User.CONTENT_URI + "/"), id);
          if (getContext() != null) {
            getContext().getContentResolver().notifyChange(resultUri, null);
          }
        }
        break;
      default:
        throw new IllegalArgumentException(
            "Unknown Uri<" + uri + "> in ContentProvider.insert()");
    }
    return resultUri;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    switch (uriMatcher.match(uri)) {
      case 0:
        // Observers of the collection URI are notified even when no row matched.
        int affected = db.delete("table_user", selection, selectionArgs);
        if (getContext() != null) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return affected;
      default:
        throw new IllegalArgumentException(
            "Unknown Uri<" + uri + "> in ContentProvider.delete()");
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    switch (uriMatcher.match(uri)) {
      case 0:
        // A null selection updates every row; observers are notified as in delete.
        int affected = db.update("table_user", values, selection, selectionArgs);
        if (getContext() != null) {
          getContext().getContentResolver().notifyChange(uri, null);
        }
        return affected;
      default:
        throw new IllegalArgumentException(
            "Unknown Uri<" + uri + "> in ContentProvider.update()");
    }
  }

}
