/*
 * Picasso transformation that redraws a bitmap into a new ARGB_8888 bitmap of the same size,
 * painting only a rounded rectangle inset from every edge so everything outside it is transparent.
 * The key encodes radius and inset, so copies of one image rounded differently are cached apart.
 */
package com.dalderio.android.widget.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {
    private final int radius;
    private final int inset;

    public RoundedTransformation(final int radius, final int inset) {
        this.radius = radius;
        this.inset = inset;
    }

    @Override public Bitmap transform(final Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // With a 100x80 source and inset 4, the rectangle runs from (4,4) to (96,76). The same
        // radius in pixels serves as both the x and y corner radius.
        canvas.drawRoundRect(new RectF(inset, inset, source.getWidth() - inset, source.getHeight() - inset), radius, radius, paint);

        // createBitmap returns a new bitmap, so the source is recycled here; Picasso expects a
        // transformation to recycle its input whenever it returns a different bitmap.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override public String key() {
        return "rounded(radius=" + radius + ", inset=" + inset + ")";
    }
}
