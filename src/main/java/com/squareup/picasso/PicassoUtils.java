package com.squareup.picasso;

/**
 * Sits in Picasso's package to reach its memory cache, which Picasso keeps package-private.
 */
public final class PicassoUtils {

    private PicassoUtils() {
    }

    /** Empties Picasso's memory cache, e.g. when the app is left, so its bitmaps can be freed. */
    public static void clearCache(Picasso picasso) {
        if (picasso != null && picasso.cache != null) {
            picasso.cache.clear();
        }
    }
}
