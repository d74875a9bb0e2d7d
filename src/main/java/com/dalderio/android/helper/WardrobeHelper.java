package com.dalderio.android.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Photo and time helpers of the older item-show screens.
 */
public final class WardrobeHelper {

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
    };

    private WardrobeHelper() {
    }

    /** The file path behind a picked content uri; a file uri gives its path. */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // provider without a data column
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /** True when the image's width and height differ (it needs cropping to a square). */
    public static boolean hasNonSquareImage(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return false;
        } finally {
            IOHelper.closeQuietly(in);
        }
        return options.outWidth > 0 && options.outWidth != options.outHeight;
    }

    /**
     * "5 minutes ago" style text for a server time: epoch seconds (or milliseconds) or a date
     * string. Text that is neither is returned as it is.
     */
    public static CharSequence formatRelativeTime(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis = -1;
        try {
            long value = Long.parseLong(time.trim());
            millis = value > 100000000000L ? value : value * 1000L;
        } catch (NumberFormatException e) {
            for (String pattern : DATE_PATTERNS) {
                try {
                    millis = new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
                    break;
                } catch (ParseException ignored) {
                    // try the next pattern
                }
            }
        }
        if (millis < 0) {
            return time;
        }
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }
}
