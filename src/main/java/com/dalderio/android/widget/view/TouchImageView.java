/*
 * Shows its drawable through an image matrix: fit computes a base scale that shows the whole image
 * centred, and zoomBy scales on top of that, tracked in a separate scale factor. Pinch and double
 * tap change the zoom through the two gesture detectors, while onTouchEvent drags the image when
 * zoomed. After every zoom and drag keepInside shifts the matrix so the image covers the view or
 * stays centred. A new drawable or a new view size refits and drops the zoom.
 */
package com.dalderio.android.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for full-screen photos: the image starts fitted to the view, can be pinched to
 * zoom (1x to 4x), dragged while zoomed, and double-tapped to zoom in or back out. While zoomed
 * it keeps the touch, so a surrounding pager only pages when the image is at its fitted size.
 */
public class TouchImageView extends ImageView {

    /**
     * Maximum zoom relative to the fitted size, not to the image's own pixels.
     */
    private static final float MAX_SCALE = 4F;

    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Scale from image pixels to the fitted size; scale below is the extra zoom on top, 1 meaning
     * fitted.
     */
    private float baseScale = 1F;
    private float scale = 1F;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix is only applied with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 instead of 1 leaves room for rounding error after zooming back down; a
                // zoomed image returns to the fit, a fitted one doubles around the tap.
                if (scale > 1.01F) {
                    fit();
                } else {
                    zoomBy(2F, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap, one that is not part of a double tap, becomes an
                // ordinary click.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new image starts fitted, with zoom reset to 1.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a resize the old matrix no longer matches, so the image is fitted again.
        fit();
    }

    public boolean isZoomed() {
        return scale > 1.01F;
    }

    /**
     * Back to the whole image, centred.
     */
    public void fit() {
        Drawable d = getDrawable();
        // Until the view is laid out, or if the drawable has no intrinsic size, nothing can be
        // computed and the current matrix stays.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit; a 2000x1000 image in a 1080x1920 view gets
        // min(0.54, 1.92) = 0.54, so 1080x540.
        baseScale = Math.min(getWidth() / dw, getHeight() / dh);
        scale = 1F;
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        // Centres the fitted image; in that example the shift is (0, 690).
        matrix.postTranslate((getWidth() - dw * baseScale) / 2F, (getHeight() - dh * baseScale) / 2F);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The resulting zoom is clamped to 1 to 4 and the factor recomputed from it; at scale 3 a
        // factor of 2 becomes 4/3, ending at 4.
        float target = Math.max(1F, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        // Scaling about the focus keeps the point under the fingers or the tap in place.
        matrix.postScale(factor, factor, focusX, focusY);
        keepInside();
    }

    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the image's own rectangle through the matrix to get where it lies on screen.
        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        // Narrower than the view: centre it; wider: close any gap at the left or right edge.
        if (bounds.width() <= getWidth()) {
            dx = (getWidth() - bounds.width()) / 2F - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        // The same rule vertically.
        if (bounds.height() <= getHeight()) {
            dy = (getHeight() - bounds.height()) / 2F - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, before the drag handling below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Decided at each DOWN: zoomed keeps the parent from intercepting, fitted lets it
                // page.
                getParent().requestDisallowInterceptTouchEvent(isZoomed());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only while zoomed and not mid-pinch; the last position is updated either
                // way, so each move shifts by the distance since the previous event.
                if (isZoomed() && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger keeps the parent out so a pinch can start even from the fitted
                // size.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Always consumed, so the view receives the whole gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        // Single taps arrive here through onSingleTapConfirmed.
        return super.performClick();
    }
}
