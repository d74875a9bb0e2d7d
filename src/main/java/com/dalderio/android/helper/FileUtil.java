/*
 * File helpers that read a whole stream into memory, pick a cache directory, and name a new JPEG
 * file in the public pictures folder, falling back to the cache directory when external storage is
 * not mounted.
 */
package com.dalderio.android.helper;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public final class FileUtil {

    public static byte[] readStream(InputStream inputStream) throws IOException {
        return readStream(inputStream, true);
    }

    public static byte[] readStream(InputStream inputStream, boolean closeInSafely) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream(256);
        int n;
        byte[] buffer = new byte[1024 << 1];
        // Reads 2048-byte chunks until -1, so the whole stream ends up in memory; the stream is
        // closed only after a full read, and close errors are ignored.
        while (-1 != (n = inputStream.read(buffer))) {
            os.write(buffer, 0, n);
        }
        if (closeInSafely) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // do nothing
            }
        }
        return os.toByteArray();
    }

    /**
     * Returns the external cache directory, or the internal cache directory
     * when no external one is available.
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    public static File createImageFile(Context context) {
        File storageDir;
        File image = null;
        boolean canWrite;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "com.dalderio.android");
            // Writable when the folder already exists or mkdirs succeeded.
            canWrite = storageDir.exists() || storageDir.mkdirs();
        } else {
            Timber.i("media not mounted!");
            storageDir = getCacheDirectory(context);
            // The cache directory is taken as writable without a check.
            canWrite = true;
        }

        // Create an image file name
        if (canWrite) {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            // Only a path of the form IMG_<millis>.jpg is built; no file is created, and two calls
            // in the same millisecond get the same name.
            image = new File(storageDir.getPath() + File.separator + imageFileName);
        } else {
            Timber.d("failed to create directory");
        }
        // Null when the pictures folder could not be made.
        return image;
    }
}
