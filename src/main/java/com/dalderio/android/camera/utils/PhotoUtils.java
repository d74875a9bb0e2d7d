package com.dalderio.android.camera.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers for photos the camera flow writes.
 */
public final class PhotoUtils {
    private PhotoUtils() {
    }

    /**
     * Asks the media scanner to index a saved photo so it shows up in the gallery.
     */
    public static void addToGallery(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(uri);
        context.sendBroadcast(scan);
    }
}
