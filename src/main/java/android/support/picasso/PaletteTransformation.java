package android.support.picasso;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.squareup.picasso.Transformation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A Picasso "transformation" that leaves the image as it is but works out its colour palette,
 * which getPalette then returns for the loaded bitmap.
 */
public final class PaletteTransformation implements Transformation {

    private static final PaletteTransformation INSTANCE = new PaletteTransformation();
    private static final Map<Bitmap, Palette> CACHE = new WeakHashMap<>();

    public static PaletteTransformation instance() {
        return INSTANCE;
    }

    public static Palette getPalette(Bitmap bitmap) {
        synchronized (CACHE) {
            return CACHE.get(bitmap);
        }
    }

    private PaletteTransformation() {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Palette palette = Palette.from(source).generate();
        synchronized (CACHE) {
            CACHE.put(source, palette);
        }
        return source;
    }

    @Override
    public String key() {
        return getClass().getCanonicalName();
    }
}
