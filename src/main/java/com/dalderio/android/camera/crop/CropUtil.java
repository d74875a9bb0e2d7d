/*
 * Two helpers for the crop screen: getImageRotation turns a photo's EXIF orientation into degrees,
 * and getFileFromUri resolves a file: or content: uri to a File. closeSilently closes a stream
 * while ignoring errors. Every failure returns 0 or null instead of throwing.
 */
package com.dalderio.android.camera.crop;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * File helpers of the crop screen (after the android-crop library).
 */
final class CropUtil {
    private static final String SCHEME_FILE = "file";
    private static final String SCHEME_CONTENT = "content";

    private CropUtil() {
    }

    /**
     * A null argument is a no-op. Any Throwable from close is swallowed, so callers can use this
     * in finally blocks.
     */
    static void closeSilently(@Nullable Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * The rotation in degrees that the photo's EXIF orientation asks for; 0 when unknown.
     */
    static int getImageRotation(@Nullable File imageFile) {
        if (imageFile == null) return 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            // Orientations other than the three plain rotations, such as flips, give 0, as does a
            // missing tag.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Timber.e(e, "Error getting Exif data");
            return 0;
        }
    }

    /**
     * The file behind a file: uri, or behind a media content: uri; null when there is none.
     */
    @Nullable
    static File getFileFromUri(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri maps straight to its path; no existence check is made.
        if (SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        } else if (SCHEME_CONTENT.equals(uri.getScheme())) {
            // The media store's DATA column holds the file path behind a content: uri.
            final String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, filePathColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    final int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column.
                    if (columnIndex != -1) {
                        String filePath = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(filePath)) {
                            return new File(filePath);
                        }
                    }
                }
            } catch (IllegalArgumentException | SecurityException e) {
                Timber.w(e, "Cannot read the file path of %s", uri);
            } finally {
                // The cursor is closed even when the early return above is taken.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
