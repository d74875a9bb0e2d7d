/*
 * Image view that draws crop boxes (HighlightView) over a zoomable image and lets touch move or
 * resize them. Each change to the view's zoom or translation is mirrored into every box's matrix,
 * so the boxes stay over the same image pixels, and onDraw paints them after the image. A touch
 * that hits a box selects it for the drag; lifting the finger zooms toward the selected box and
 * pans it back inside the view.
 */
package com.dalderio.android.camera.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
    /**
     * Boxes in the order they were added; touch tests them in this order. CropFragment reads and
     * clears this list directly.
     */
    ArrayList<HighlightView> highlightViews = new ArrayList<>();
    HighlightView selectedView;
    /**
     * Set by CropFragment.setupImageView.
     */
    Context context;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // After layout, each box's matrix is reset to getUnrotatedMatrix, and the view zooms to a
        // box that has focus.
        if (displayedBitmap.getBitmap() != null) {
            for (HighlightView hv : highlightViews) {
                hv.matrix.set(this.getUnrotatedMatrix());
                hv.invalidate();
                if (hv.hasFocus()) {
                    zoomToFit(hv);
                }
            }
        }
    }

    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);

        // The zoom sets a whole new matrix, so each box copies it rather than applying an
        // increment.
        for (HighlightView hv : highlightViews) {
            hv.matrix.set(this.getUnrotatedMatrix());
            hv.invalidate();
        }
    }

    @Override
    protected void postTranslate(float dx, float dy) {
        super.postTranslate(dx, dy);

        // A translation is an increment, so the same dx and dy are added to each box's matrix.
        for (HighlightView hv : highlightViews) {
            hv.matrix.postTranslate(dx, dy);
            hv.invalidate();
        }
    }

    /**
     * Drag state recorded on ACTION_DOWN: the pointer id, the last position and the hit code that
     * is passed to handleMotion.
     */
    private int pointerId;
    private float lastX;
    private float lastY;
    private int hitMode;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (HighlightView hv : highlightViews) {
                    int edge = hv.getHit(event.getX(), event.getY());
                    // 1 is a miss; 32 moves the crop area, other hits resize it
                    if (edge != 1) {
                        hitMode = edge;
                        selectedView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        // ACTION_MOVE is applied only when it reports this pointer id.
                        pointerId = event.getPointerId(event.getActionIndex());
                        selectedView.setMode(
                                (edge == 32) ?
                                        HighlightView.ModifyMode.Move : HighlightView.ModifyMode.Grow
                        );
                        // Only the first box hit is selected.
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // On release, the view zooms to the selected box and the box returns to mode None;
                // then the image is recentred.
                if (selectedView != null) {
                    zoomToFit(selectedView);
                    selectedView.setMode(HighlightView.ModifyMode.None);
                }
                selectedView = null;
                center();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedView != null && event.getPointerId(event.getActionIndex()) == pointerId) {
                    // Deltas are taken from the previous move, so lastX and lastY advance on each
                    // one.
                    selectedView.handleMotion(hitMode, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                if (getScale() == 1f) {
                    center();
                }
                break;
        }

        // Always claims the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Pans so the box's draw rectangle lies inside the view's edges: a left edge at -50 against a
     * left of 0 gives deltaX 50. The right edge is checked only when the left needs no shift, and
     * the same goes for top before bottom.
     */
    private void keepInBounds(HighlightView hv) {
        Rect imageRect = hv.drawRect;

        int deltaX = Math.max(0, getLeft() - imageRect.left);
        deltaX = deltaX == 0 ? Math.min(0, getRight() - imageRect .right) : deltaX;

        int deltaY = Math.max(0, getTop() - imageRect.top);
        deltaY = deltaY == 0 ? Math.min(0, getBottom() - imageRect .bottom) : deltaY;

        if (deltaX != 0 || deltaY != 0) {
            panBy(deltaX, deltaY);
        }
    }

    private void zoomToFit(HighlightView hv) {
        Rect viewRect = hv.drawRect;
        float cropWidth = viewRect.width();
        float cropHeight = viewRect.height();

        // Aims for the box to fill 60% of the limiting view side, never below scale 1: a 500x500
        // box in a 1000x1500 view at scale 1 gives min(2, 3) x 0.6 = 1.2.
        float scaleRatio = Math.min(getWidth() / cropWidth,getHeight() / cropHeight) * 0.6f;
        float newScale = Math.max(1f, getScale() * scaleRatio);

        // Changes of 10% of the new scale or less are skipped. In the example, 0.2/1.2 is about
        // 0.17, so the view animates toward the box centre, mapped from image to view coordinates.
        if (Math.abs(newScale - getScale()) / newScale > .1) {
            float[] coordinates = {hv.cropRect.centerX(), hv.cropRect.centerY()};
            getUnrotatedMatrix().mapPoints(coordinates);
            zoomToAnimated(newScale, coordinates[0], coordinates[1], 300F);
        }

        keepInBounds(hv);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Boxes are painted after the image, so they sit on top of it.
        super.onDraw(canvas);
        for (HighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }

    public void addHighlightView(HighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }
}
