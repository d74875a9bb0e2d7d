/*
 * Reads and writes files for the app: picks cache and external directories, deletes file trees,
 * saves bitmaps or bytes, downloads images over URL streams and decodes remote bitmaps. The momoso
 * folder on external storage is the root for the temp and sticker subfolders, each resolved and
 * created on demand and null when storage is not mounted. The writers share one pattern: make sure
 * the directory exists, remove any existing target file, write, flush, and return success only
 * when no exception was raised. I/O errors are logged through Timber rather than thrown, and
 * closeQuietly releases the streams in finally blocks.
 */
package com.dalderio.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import timber.log.Timber;

public final class IOUtils {

    private IOUtils() {
    }

    public static boolean isExternalStorageMounted() {
        // Compares against the literal state string Environment uses for mounted media; any other
        // state, such as read-only, counts as unmounted.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static File getCacheDirectory(@NonNull Context context) {
        // External cache is preferred; getExternalCacheDir returns null when shared storage is
        // unavailable, so the internal cache is the fallback.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        return cacheDir;
    }

    /**
     * Returns a part of momoso's directory.
     *
     * @return momoso's directory, like /sdcard/momoso/
     */
    @Nullable
    public static File getMomosoDirectory() {
        File directory = null;
        if (isExternalStorageMounted()) {
            File candidate = new File(Environment.getExternalStorageDirectory(), "momoso/");
            // exists() short-circuits for an existing folder; otherwise mkdirs() tries to create
            // it, and isDirectory() still accepts a folder that appeared although mkdirs returned
            // false.
            if (candidate.exists() || candidate.mkdirs() || candidate.isDirectory()) {
                directory = candidate;
            }
        }

        return directory;
    }

    @Nullable
    public static File getTempDirectory() {
        return getSubDirectory("temp/");
    }

    @Nullable
    public static File getStickerDirectory() {
        return getSubDirectory("sticker/");
    }

    @Nullable
    private static File getSubDirectory(String subDirectory) {
        File directory = null;
        if (isExternalStorageMounted()) {
            // getMomosoDirectory repeats the mount check and can still return null when creation
            // failed, which is logged below.
            File momosoDir = getMomosoDirectory();
            if (momosoDir != null) {
                File candidate = new File(momosoDir, subDirectory);
                if (candidate.exists() || candidate.mkdirs() || candidate.isDirectory()) {
                    directory = candidate;
                }
            } else {
                Timber.d("shit happens when creating momoso/%s directory.", subDirectory);
            }
        }

        return directory;
    }

    public static boolean deleteRecursively(File targetFile) {
        // Only the outcome of deleting targetFile itself is returned; a null or missing target
        // gives false.
        boolean result = false;
        if (targetFile != null && targetFile.exists()) {
            if (targetFile.isFile()) {
                result = targetFile.delete();
            } else {
                if (targetFile.isDirectory()) {
                    //deletes all the sub files.
                    File[] childFiles = targetFile.listFiles();
                    // listFiles gives null on an I/O error; a null or empty listing means the
                    // folder can be deleted directly.
                    if (childFiles == null || childFiles.length <= 0) {
                        return targetFile.delete();
                    }
                    // Child results are ignored; if any child survives, the final delete of this
                    // non-empty directory fails and false is returned.
                    for (File childFile : childFiles) {
                        deleteRecursively(childFile);
                    }
                }

                //delete this directory
                result = targetFile.delete();
            }
        }

        return result;
    }

    /**
     * Saves a {@code bitmap} to the specified absolute {@code path}.
     *
     * @param path a absolute directory
     * @param fileName the file's name being to output
     * @param bitmap the bitmap being to output
     * @return if {@code bitmap} be saved without any errors, true will be return, otherwise, return false.
     */
    @CheckResult
    @WorkerThread
    public static boolean saveBitmap(File path, String fileName, Bitmap bitmap) {
        // A null path or bitmap, or a null or empty name, fails fast with false before the file
        // system is touched.
        if (path == null || TextUtils.isEmpty(fileName) || bitmap == null) {
            return false;
        }

        if (path.exists() || path.mkdirs() || path.isDirectory()) {
            FileOutputStream fos = null;
            File outputImageFile = new File(path, fileName);
            //determines the file is exists or not.
            if (!outputImageFile.exists() || outputImageFile.delete()) {
                try {
                    fos = new FileOutputStream(outputImageFile);
                    // The format is chosen from the case-sensitive name suffix: .jpg or .jpeg
                    // gives JPEG, .png gives PNG, both at quality 100.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } else if (fileName.endsWith(".png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }

                    fos.flush();
                    // Closed here so the file is complete before true is returned; the finally
                    // block still runs and closes again.
                    closeQuietly(fos);
                    return true;
                } catch (FileNotFoundException e) {
                    Timber.w(e, "flushImageFile >> file %s not found.", outputImageFile.getAbsolutePath());
                } catch (IOException e) {
                    Timber.w(e, "flushImageFile >> output stream error.");
                } finally {
                    closeQuietly(fos);
                }
            }
        }

        return false;
    }

    @CheckResult
    @WorkerThread
    public static boolean saveBytes(File path, String fileName, byte[] bytes) {
        if (path == null || TextUtils.isEmpty(fileName) || bytes == null) {
            return false;
        }

        // mkdir creates only the last path segment, so the parent of path must already exist.
        if (path.exists() || path.mkdir() || path.isDirectory()) {
            File outputImageFile = new File(path, fileName);
            if (!outputImageFile.exists() || outputImageFile.delete()) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(outputImageFile);
                    // Writes the whole array in one call; an empty array yields an empty file and
                    // still returns true.
                    fos.write(bytes);

                    fos.flush();
                    closeQuietly(fos);
                    return true;
                } catch (FileNotFoundException e) {
                    Timber.w(e, "flushImageData >> file %s not found.",
                        outputImageFile.getAbsolutePath());
                } catch (IOException e) {
                    Timber.w(e, "flushImageData >> output stream error.");
                } finally {
                    closeQuietly(fos);
                }
            }
        }

        return false;
    }

    /**
     * Saves a image from a giving {@code imageUrl} to the given directory.
     *
     * @param imageUrl the http image url
     * @param path the directory being to output
     * @param fileName the file's name being to output
     * @param overwrite whether an existing file may be replaced
     * @return Uri be to access the image or {@code null} the image is not be output
     */
    @CheckResult
    @Nullable
    @WorkerThread
    public static Uri downloadImage(String imageUrl, File path, String fileName, boolean overwrite) {
        if (TextUtils.isEmpty(imageUrl) || path == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        if (path.exists() || path.mkdirs() || path.isDirectory()) {
            File imageFile = new File(path, fileName);
            // With overwrite false an existing file is left alone and null is returned; with true
            // it is replaced only if deleting it succeeds.
            if (!imageFile.exists() || (overwrite && imageFile.delete())) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = new URL(imageUrl).openStream();
                    // Opened only after the URL stream succeeded, so a malformed URL or a failed
                    // connection creates no empty file.
                    fos = new FileOutputStream(imageFile);
                    int len;
                    // Copies in 4 KB chunks; read returns -1 at end of stream and len may be less
                    // than 4096, so only the first len bytes are written.
                    byte[] buffer = new byte[4096];
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }

                    fos.flush();
                    closeQuietly(fos);
                    return Uri.fromFile(new File(path, fileName));
                } catch (MalformedURLException e) {
                    Timber.w(e, "flushHttpImage >> url '%s' is incorrect.", imageUrl);
                } catch (FileNotFoundException e) {
                    Timber.w(e, "flushHttpImage >> file '%s' not found.",
                        imageFile.getAbsolutePath());
                } catch (IOException e) {
                    Timber.w(e, "flushHttpImage >> output stream error.");
                } finally {
                    closeQuietly(is);
                    closeQuietly(fos);
                }
            }
        }

        return null;
    }

    @CheckResult
    @Nullable
    @WorkerThread
    public static Uri downloadImage(String imageUrl, File path, String fileName) {
        // Shortcut that always replaces an existing file of the same name.
        return downloadImage(imageUrl, path, fileName, true);
    }

    @CheckResult
    @Nullable
    @WorkerThread
    public static Bitmap fetchBitmap(String imageUri) {
        // Null or empty strings short-circuit to null; anything else is parsed and handled by the
        // Uri overload.
        return TextUtils.isEmpty(imageUri) ? null : fetchBitmap(Uri.parse(imageUri));
    }

    /**
     * Fetch a bitmap from a giving http(s) {@code imageUri}.
     *
     * @param imageUri the image uri; other schemes give {@code null}
     * @return the bitmap be fetched or {@code null} if there are some errors.
     */
    @CheckResult
    @Nullable
    @WorkerThread
    public static Bitmap fetchBitmap(Uri imageUri) {
        if (imageUri != null) {
            Bitmap bitmap;
            InputStream is = null;
            try {
                // Any scheme starting with "http" passes, which includes https; content, file and
                // other schemes return null without opening a stream.
                if (imageUri.getScheme().startsWith("http") || imageUri.getScheme().startsWith("https")) {
                    is = new URL(imageUri.toString()).openStream();
                    // decodeStream returns null when the data is not a decodable image, so null
                    // can also follow a successful download.
                    bitmap = BitmapFactory.decodeStream(is);
                    return bitmap;
                } else {
                    return null;
                }
            } catch (MalformedURLException e) {
                Timber.w(e, "fetchHttpImage >> uri %s is incorrect.", imageUri.toString());
            } catch (IOException e) {
                Timber.w(e, "fetchHttpImage >> input stream error.");
            } finally {
                closeQuietly(is);
            }
        }

        return null;
    }

    /**
     * Null is ignored and an IOException from close is swallowed, so it can be called from finally
     * blocks and more than once on the same stream.
     */
    @WorkerThread
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

}
