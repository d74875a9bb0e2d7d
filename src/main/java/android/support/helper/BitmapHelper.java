package android.support.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes downloaded image bytes at a reduced size, e.g. for share thumbnails.
 */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    /**
     * Decodes the bytes with the largest power-of-two sample size that still leaves the image at
     * least reqWidth x reqHeight. Null when the bytes are not an image.
     */
    public static Bitmap decodeBitmap(byte[] data, int reqWidth, int reqHeight) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
