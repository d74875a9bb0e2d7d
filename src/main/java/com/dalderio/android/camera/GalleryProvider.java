/*
 * Builds MediaStore image queries and reads single columns from the cursors they return.
 * createAlbumLoader yields one row per bucket for album pickers. createPhotoLoader yields photos
 * newest first, either from every bucket or from one. The static getters read a named column from
 * the cursor's current row. getThumbnailUri works the other way, resolving a file path back to its
 * content URI through a direct query.
 */
package com.dalderio.android.camera;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class GalleryProvider {

  /**
   * These are the columns for album rows and for path lookups. The photo loaders use the wider
   * projection below, which adds DATE_ADDED and DISPLAY_NAME.
   */
  private static final String[] photoProjection = {
      BaseColumns._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
      MediaStore.Images.Media.BUCKET_DISPLAY_NAME
  };

  private static final String[] photoProjectionWithDate = {
      BaseColumns._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
      MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
      MediaStore.Images.Media.BUCKET_DISPLAY_NAME
  };

  private static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

  public static CursorLoader createAlbumLoader(@NonNull Context context) {
    // The selection has unbalanced parentheses. Once the provider wraps it in its own parentheses,
    // the clause reads (bucket_id NOT NULL) GROUP BY (bucket_id). That yields one row per album,
    // sorted by album name.
    return new CursorLoader(context, imageUri, photoProjection,
        ((MediaStore.Images.Media.BUCKET_ID + " NOT NULL)") + " GROUP BY ("
            + MediaStore.Images.Media.BUCKET_ID), null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        + " ASC");
  }

  public static CursorLoader createPhotoLoader(@NonNull Context context, @Nullable String bucketId) {
    // A null or empty bucket id means every external image. Otherwise the id is bound as a
    // selection argument rather than joined into the SQL text.
    if (TextUtils.isEmpty(bucketId)) {
      return new CursorLoader(context, imageUri, photoProjectionWithDate, null, null,
          MediaStore.Images.Media.DATE_ADDED + " DESC");
    } else {
      return new CursorLoader(context, imageUri, photoProjectionWithDate,
          MediaStore.Images.Media.BUCKET_ID + "=?", new String[] { bucketId },
          MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
  }

  /*--------------------------getColumnString start---------------------------*/

  @Nullable public static String getBucketId(@NonNull Cursor cursor) {
    return getColumnString(cursor, MediaStore.Images.Media.BUCKET_ID);
  }

  @Nullable public static String getBucketName(@NonNull Cursor cursor) {
    return getColumnString(cursor, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
  }

  @Nullable public static String getDataPath(@NonNull Cursor cursor) {
    return getColumnString(cursor, MediaStore.Images.Media.DATA);
  }

  @Nullable public static String getImageId(@NonNull Cursor cursor) {
    return getColumnString(cursor, MediaStore.Images.Media._ID);
  }

  @Nullable private static String getColumnString(@NonNull Cursor cursor,
      @NonNull String columnName) {
    // A closed cursor yields null instead of throwing. The named column must be in the cursor's
    // projection, because getColumnIndex returns -1 for an absent column.
    if (!cursor.isClosed()) {
      return cursor.getString(cursor.getColumnIndex(columnName));
    } else {
      return null;
    }
  }

  /*--------------------------getColumnString end---------------------------*/

  private static String queryImageId(@NonNull Context context, @NonNull String dataPath) {
    String id = null;
    String selection = MediaStore.Images.Media.DATA + "=?";
    String[] selectionArgs = new String[] { dataPath };
    Cursor cursor =
        context.getContentResolver().query(imageUri, photoProjection, selection, selectionArgs,
            null);
    // Only the first matching row is read; when nothing matches, id stays null.
    if (cursor != null && cursor.moveToFirst()) {
      id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
    }
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }
    return id;
  }

  /**
   * Returns the image's content URI as a string, or null when the path is not in MediaStore.
   */
  public static String getThumbnailUri(@NonNull Context context, @NonNull String dataPath) {
    if (TextUtils.isEmpty(queryImageId(context, dataPath))) {
      return null;
    } else {
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          String.valueOf(queryImageId(context, dataPath))).toString();
    }
  }
}
