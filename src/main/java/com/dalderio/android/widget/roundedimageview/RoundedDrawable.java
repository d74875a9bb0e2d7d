/*
 * Draws a bitmap through a BitmapShader inside a rounded-rectangle or oval path, then strokes the
 * same path as a border. draw rebuilds the shader matrix and the path from the current bounds
 * every time, so the setters only store values and invalidate. The setters return this so calls
 * can be chained. toBitmap renders once into a new ARGB_8888 bitmap the size of the source.
 */
package com.dalderio.android.widget.roundedimageview;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws a bitmap with rounded corners (each corner its own radius) or as an oval, with an
 * optional border. toBitmap renders it to a new bitmap of the source's size.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    /**
     * Eight values, as Path.addRoundRect expects: an x and a y radius per corner, clockwise from
     * top-left. setCornerRadius gives both values of a corner the same radius.
     */
    private final float[] radii = new float[8];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float borderWidth;
    private ColorStateList borderColor = ColorStateList.valueOf(0xFF000000);
    private boolean oval;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats the bitmap's edge pixels wherever the path reaches beyond the mapped
        // image.
        bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
        return this;
    }

    public RoundedDrawable setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        // Null becomes a fully transparent colour. A set border width then still insets the shape,
        // but paints nothing.
        borderColor = colors != null ? colors : ColorStateList.valueOf(0);
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect,
                scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
        bitmapPaint.getShader().setLocalMatrix(matrix);
        float inset = borderWidth / 2F;
        // Insets by half the border width because a stroke is centred on its path; e.g. a 4 px
        // border insets by 2 px, so the whole stroke stays inside the bounds.
        rect.inset(inset, inset);
        path.reset();
        if (oval) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        canvas.drawPath(path, bitmapPaint);
        if (borderWidth > 0) {
            // The border colour follows the drawable's current state, falling back to the list's
            // default colour.
            borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
            canvas.drawPath(path, borderPaint);
        }
    }

    public Bitmap toBitmap() {
        // At least 1x1, since Bitmap.createBitmap rejects zero sizes.
        Bitmap out = Bitmap.createBitmap(Math.max(1, bitmap.getWidth()), Math.max(1, bitmap.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // This also sets this drawable's own bounds to the output size, and they stay that way
        // after the call.
        setBounds(0, 0, out.getWidth(), out.getHeight());
        draw(canvas);
        return out;
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the path is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
