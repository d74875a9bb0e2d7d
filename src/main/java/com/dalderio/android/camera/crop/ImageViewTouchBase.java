/*
 * An ImageView that shows a bitmap with a rotation, fitted to the view and then zoomed and panned.
 * The image matrix is always baseMatrix followed by suppMatrix. baseMatrix is rebuilt from the
 * view and bitmap sizes on each layout and each new bitmap, while suppMatrix keeps zoom and pan
 * across those rebuilds. A bitmap set before the view has a width is held in a runnable and
 * applied in onLayout. Bitmaps that are replaced go to the optional recycler.
 */
package com.dalderio.android.camera.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * An ImageView that shows a RotateBitmap fitted to the view and lets subclasses zoom and pan it
 * (after the android-crop library). The image matrix is the base matrix (fit and rotation)
 * followed by the supplementary matrix (zoom and pan).
 */
abstract class ImageViewTouchBase extends ImageView {

    /**
     * Frees a bitmap that is no longer displayed.
     */
    public interface Recycler {
        /**
         * Called with the bitmap that a new one has just replaced.
         */
        void recycle(Bitmap b);
    }

    // The base matrix fits the bitmap into the view; suppMatrix holds the user's zoom and pan.
    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    /**
     * getImageViewMatrix returns this same instance each time, so callers must copy it before
     * keeping it.
     */
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array reused by getValue.
     */
    private final float[] matrixValues = new float[9];

    protected final RotateBitmap displayedBitmap = new RotateBitmap(null, 0);

    /**
     * -1 until the first layout; calculateMaxZoom divides by these sizes.
     */
    int thisWidth = -1;
    int thisHeight = -1;
    float maxZoom;

    /**
     * Holds at most one deferred setImageRotateBitmap call; a later call before layout replaces
     * it.
     */
    private Runnable onLayoutRunnable;
    private Recycler recycler;
    /**
     * The Handler is bound to the thread that creates the view; the zoom animation runs its steps
     * there.
     */
    protected Handler handler = new Handler();

    public ImageViewTouchBase(Context context) {
        super(context);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Without the MATRIX scale type, ImageView would ignore setImageMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void setRecycler(Recycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thisWidth = right - left;
        thisHeight = bottom - top;
        // An image set before the first layout is applied now that the size is known.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            // The field is cleared before running, so the call can register itself again if the
            // width is still 0.
            onLayoutRunnable = null;
            r.run();
        }
        // Only baseMatrix is rebuilt for the new size; zoom and pan in suppMatrix are kept.
        if (displayedBitmap.getBitmap() != null) {
            getProperBaseMatrix(displayedBitmap, baseMatrix, true);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while zoomed in zooms out first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && getScale() > 1.0f) {
            // Zoom 1 is the fitted view, since it means suppMatrix adds no scaling.
            zoomTo(1.0f, getWidth() / 2f, getHeight() / 2f);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A bitmap set from outside is treated as unrotated.
        setImageBitmap(bitmap, 0);
    }

    private void setImageBitmap(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }

        Bitmap old = displayedBitmap.getBitmap();
        displayedBitmap.setBitmap(bitmap);
        displayedBitmap.setRotation(rotation);

        // The old bitmap is recycled only when it differs from the new one and a recycler is set.
        if (old != null && old != bitmap && recycler != null) {
            recycler.recycle(old);
        }
    }

    public void clear() {
        // Drops the bitmap and resets zoom and pan; the old bitmap goes to the recycler.
        setImageRotateBitmap(new RotateBitmap(null, 0), true);
    }

    /**
     * Shows bitmap fitted to the view; resetSupp also drops the current zoom and pan.
     */
    public void setImageRotateBitmap(final RotateBitmap bitmap, final boolean resetSupp) {
        final int viewWidth = getWidth();
        // Before layout the width is 0 and no fit can be computed, so the call is kept for
        // onLayout.
        if (viewWidth <= 0) {
            onLayoutRunnable = () -> setImageRotateBitmap(bitmap, resetSupp);
            return;
        }

        if (bitmap.getBitmap() != null) {
            // The base matrix is built from the incoming bitmap before that bitmap becomes
            // displayedBitmap.
            getProperBaseMatrix(bitmap, baseMatrix, true);
            setImageBitmap(bitmap.getBitmap(), bitmap.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }

        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // maxZoom is recalculated for each new bitmap.
        maxZoom = calculateMaxZoom();
    }

    /**
     * Centres the image where it is smaller than the view, and otherwise closes gaps at the edges.
     */
    protected void center() {
        final Bitmap bitmap = displayedBitmap.getBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix m = getImageViewMatrix();

        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0;
        float deltaY = 0;

        int viewHeight = getHeight();
        if (height < viewHeight) {
            // An image shorter than the view is centred: view height 1000, image height 600 and
            // top 100 give deltaY = 200 - 100 = 100. A taller image only has a gap at the top or
            // bottom closed.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = getHeight() - rect.bottom;
        }

        int viewWidth = getWidth();
        if (width < viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }

        // The correction goes into suppMatrix, so it survives a rebuild of baseMatrix.
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    protected float getScale(Matrix matrix) {
        // suppMatrix only receives scaling and translation, so its MSCALE_X entry is the zoom
        // factor.
        return getValue(matrix, Matrix.MSCALE_X);
    }

    protected float getScale() {
        return getScale(suppMatrix);
    }

    /**
     * Fits the bitmap into the view, scaling up at most three times, and centres it.
     */
    private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix, boolean includeRotation) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float w = bitmap.getRotatedWidth();
        float h = bitmap.getRotatedHeight();
        matrix.reset();
        if (w <= 0 || h <= 0) {
            return;
        }

        // Scaling up is capped at 3 on each axis. A rotated 500 by 500 bitmap in a 1000 by 800
        // view gets min(2, 1.6) = 1.6, becomes 800 by 800, and is shifted by (100, 0).
        float widthScale = Math.min(viewWidth / w, 3.0f);
        float heightScale = Math.min(viewHeight / h, 3.0f);
        float scale = Math.min(widthScale, heightScale);

        if (includeRotation) {
            // Rotation comes first, then the scale, then the centring shift.
            matrix.postConcat(bitmap.getRotateMatrix());
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * The image matrix without the bitmap's rotation: it maps crop coordinates to the view.
     */
    public Matrix getUnrotatedMatrix() {
        Matrix unrotated = new Matrix();
        // A new matrix is built on each call, so callers may keep it.
        getProperBaseMatrix(displayedBitmap, unrotated, false);
        unrotated.postConcat(suppMatrix);
        return unrotated;
    }

    protected float calculateMaxZoom() {
        if (displayedBitmap.getBitmap() == null) {
            return 1F;
        }
        // A 2000 by 1000 bitmap in a 1000 by 1000 view gives max(2, 1) * 4 = 8.
        float fw = (float) displayedBitmap.getRotatedWidth() / (float) thisWidth;
        float fh = (float) displayedBitmap.getRotatedHeight() / (float) thisHeight;
        return Math.max(fw, fh) * 4;
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // Only the upper bound is enforced; there is no minimum zoom here.
        if (scale > maxZoom) {
            scale = maxZoom;
        }

        float oldScale = getScale();
        // postScale works on top of the current zoom, so the ratio of new to old scale is applied,
        // about the given point.
        float deltaScale = scale / oldScale;

        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // After zooming, center removes gaps or re-centres a small image.
        center();
    }

    /**
     * Zooms to scale about the given point over durationMs, one step per frame.
     */
    protected void zoomToAnimated(final float scale, final float centerX, final float centerY, final float durationMs) {
        // Linear steps: zooming from 1 to 3 over 300 ms gives 2/300 per ms, so the target at 150
        // ms is 2.
        final float incrementPerMs = (scale - getScale()) / durationMs;
        final float oldScale = getScale();
        final long startTime = System.currentTimeMillis();

        handler.post(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                // Elapsed time is capped at durationMs, so the last step lands exactly on the
                // requested scale and stops reposting.
                float currentMs = Math.min(durationMs, now - startTime);
                float target = oldScale + (incrementPerMs * currentMs);
                zoomTo(target, centerX, centerY);

                if (currentMs < durationMs) {
                    handler.post(this);
                }
            }
        });
    }

    protected void postTranslate(float dx, float dy) {
        // Only suppMatrix changes; the image is not redrawn until setImageMatrix is called, as
        // panBy does.
        suppMatrix.postTranslate(dx, dy);
    }

    protected void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
