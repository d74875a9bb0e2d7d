/*
 * Blurs an ARGB copy of a bitmap by running a horizontal and then a vertical sliding-window
 * average three times over its pixel array. blur does the setup and the pass loop, each boxBlur
 * method averages one direction from one array into another, and clamp repeats edge pixels where a
 * window runs past the border.
 */
package com.dalderio.android.helper.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java (three box-blur passes, close to a Gaussian blur of that radius),
 * for blurred header backgrounds.
 */
public final class BlurHelper {

    private BlurHelper() {
    }

    /** A blurred copy of the bitmap; the source is left as it is. */
    public static Bitmap blur(Bitmap source, Context context, int radius) {
        if (source == null) {
            return null;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 0 or less returns the unblurred copy, which is still a new bitmap.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass uses a third of the requested radius, rounded down but at least 1: radius 9
        // gives 3, radius 2 gives 1.
        int boxRadius = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            // Horizontal goes from pixels into buffer and vertical from buffer back into pixels,
            // so after every pass the result is in pixels, which setPixels then writes.
            boxBlurHorizontal(pixels, buffer, w, h, boxRadius);
            boxBlurVertical(buffer, pixels, w, h, boxRadius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Bitmap stackBlur(Bitmap source, Context context, int radius) {
        return blur(source, context, radius);
    }

    private static void boxBlurHorizontal(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            int row = y * w;
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window of 2r+1 pixels around x = 0; for r = 1 that is in[0], in[0], in[1],
            // since clamp maps -1 to 0. count stays 2r+1 from here on.
            for (int x = -r; x <= r; x++) {
                int p = in[row + clamp(x, w)];
                // Alpha uses an unsigned shift so an opaque pixel's top byte does not turn
                // negative.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int x = 0; x < w; x++) {
                out[row + x] = (int) ((a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count));
                // Slides the window one step: the pixel at x - r leaves and the one at x + r + 1
                // enters, so each output pixel costs the same whatever the radius.
                int pOut = in[row + clamp(x - r, w)];
                int pIn = in[row + clamp(x + r + 1, w)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static void boxBlurVertical(int[] in, int[] out, int w, int h, int r) {
        for (int x = 0; x < w; x++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int y = -r; y <= r; y++) {
                int p = in[clamp(y, h) * w + x];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int y = 0; y < h; y++) {
                out[y * w + x] = (int) ((a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count));
                int pOut = in[clamp(y - r, h) * w + x];
                int pIn = in[clamp(y + r + 1, h) * w + x];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
