/*
 * Draws and edits the crop box over an image. cropRect is kept in image pixels; matrix maps it to
 * view pixels, and computeLayout writes the result to drawRect. getHit decides which part of the
 * box a touch grabs, and handleMotion converts the drag to image pixels. moveBy and growBy then
 * change cropRect, keep it inside imageRect, refresh drawRect and invalidate the view. setup must
 * be called before any other method, since they all read matrix and cropRect.
 */
package com.dalderio.android.camera.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop box drawn over the image (after the android-crop library). cropRect is in image
 * coordinates, drawRect in view coordinates; the box can be moved, and grown from its edges.
 */
class HighlightView {

    /**
     * Each constant is one bit, so getHit can OR several edges together. GROW_NONE is 1, not 0, so
     * a left-and-top grab is 1|2|8 = 11, while MOVE is 32 on its own.
     */
    public static final int GROW_NONE = (1 << 0);
    public static final int GROW_LEFT_EDGE = (1 << 1);
    public static final int GROW_RIGHT_EDGE = (1 << 2);
    public static final int GROW_TOP_EDGE = (1 << 3);
    public static final int GROW_BOTTOM_EDGE = (1 << 4);
    public static final int MOVE = (1 << 5);

    private static final int DEFAULT_HIGHLIGHT_COLOR = 0xFF33B5E5;
    private static final float HANDLE_RADIUS_DP = 12f;
    private static final float OUTLINE_DP = 2f;

    enum ModifyMode {None, Move, Grow}

    RectF cropRect; // image space
    /**
     * drawRect is computeLayout's cached output; it must be recomputed whenever cropRect or matrix
     * changes.
     */
    Rect drawRect; // screen space
    Matrix matrix;
    private RectF imageRect; // image space

    private final Paint outsidePaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Paint handlePaint = new Paint();

    private final View viewContext; // the view displaying the image
    private final int highlightColor = DEFAULT_HIGHLIGHT_COLOR;

    private ModifyMode modifyMode = ModifyMode.None;
    private boolean maintainAspectRatio;
    private float initialAspectRatio;
    private float handleRadius;
    private float outlineWidth;
    private boolean isFocused;

    HighlightView(View context) {
        viewContext = context;
    }

    void setup(Matrix m, Rect imageRect, RectF cropRect, boolean maintainAspectRatio) {
        // The Matrix copy constructor copies m, so later changes to the caller's matrix are not
        // seen until setup is called again.
        matrix = new Matrix(m);

        // cropRect is kept by reference, so moveBy and growBy also change the caller's rectangle.
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.maintainAspectRatio = maintainAspectRatio;

        // The ratio fixed here keeps the aspect ratio when growing; a 400 by 300 box gives 1.333.
        initialAspectRatio = this.cropRect.width() / this.cropRect.height();
        drawRect = computeLayout();

        // Semi-transparent grey used to dim everything outside the box.
        outsidePaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlineWidth = dpToPx(OUTLINE_DP);

        handlePaint.setColor(highlightColor);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);
        handleRadius = dpToPx(HANDLE_RADIUS_DP);

        modifyMode = ModifyMode.None;
    }

    private float dpToPx(float dp) {
        return dp * viewContext.getResources().getDisplayMetrics().density;
    }

    void draw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        outlinePaint.setStrokeWidth(outlineWidth);
        // An unfocused box gets only a black outline, with no dimming, grid or handles.
        if (!hasFocus()) {
            outlinePaint.setColor(Color.BLACK);
            canvas.drawRect(drawRect, outlinePaint);
            canvas.restore();
        } else {
            path.addRect(new RectF(drawRect), Path.Direction.CW);
            outlinePaint.setColor(highlightColor);
            // The area outside the box is dimmed.
            drawOutside(canvas);
            canvas.restore();
            // The outline is drawn after restore, on top of the dimmed strips.
            canvas.drawPath(path, outlinePaint);
            // Lines at the thirds help framing while the box moves or grows.
            if (modifyMode != ModifyMode.None) {
                drawThirds(canvas);
            }
            if (modifyMode == ModifyMode.Grow) {
                drawHandles(canvas);
            }
        }
    }

    private void drawOutside(Canvas canvas) {
        // Four strips cover the area: full-width strips above and below the box, then left and
        // right strips between its top and bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, canvas.getWidth(), drawRect.top, outsidePaint);
        canvas.drawRect(0, drawRect.bottom, canvas.getWidth(), canvas.getHeight(), outsidePaint);
        canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, outsidePaint);
        canvas.drawRect(drawRect.right, drawRect.top, canvas.getWidth(), drawRect.bottom, outsidePaint);
    }

    private void drawHandles(Canvas canvas) {
        // Midpoints of the sides; left 100 and right 300 give xMiddle 200.
        int xMiddle = drawRect.left + ((drawRect.right - drawRect.left) / 2);
        int yMiddle = drawRect.top + ((drawRect.bottom - drawRect.top) / 2);

        canvas.drawCircle(drawRect.left, yMiddle, handleRadius, handlePaint);
        canvas.drawCircle(xMiddle, drawRect.top, handleRadius, handlePaint);
        canvas.drawCircle(drawRect.right, yMiddle, handleRadius, handlePaint);
        canvas.drawCircle(xMiddle, drawRect.bottom, handleRadius, handlePaint);
    }

    private void drawThirds(Canvas canvas) {
        outlinePaint.setStrokeWidth(1);
        // The division is on ints before conversion, so a width of 100 gives thirds of 33, with
        // lines at 33 and 66.
        float xThird = (drawRect.right - drawRect.left) / 3;
        float yThird = (drawRect.bottom - drawRect.top) / 3;

        canvas.drawLine(drawRect.left + xThird, drawRect.top,
                drawRect.left + xThird, drawRect.bottom, outlinePaint);
        canvas.drawLine(drawRect.left + xThird * 2, drawRect.top,
                drawRect.left + xThird * 2, drawRect.bottom, outlinePaint);
        canvas.drawLine(drawRect.left, drawRect.top + yThird,
                drawRect.right, drawRect.top + yThird, outlinePaint);
        canvas.drawLine(drawRect.left, drawRect.top + yThird * 2,
                drawRect.right, drawRect.top + yThird * 2, outlinePaint);
    }

    void setMode(ModifyMode mode) {
        // The view is redrawn only when the mode actually changes.
        if (mode != modifyMode) {
            modifyMode = mode;
            viewContext.invalidate();
        }
    }

    /**
     * What a touch at (x, y) grabs: GROW_NONE for nothing, MOVE inside the box, or GROW_NONE with
     * the bits of the edges near the touch.
     */
    int getHit(float x, float y) {
        Rect r = computeLayout();
        // A touch counts as on an edge within 20 view pixels of it. For a box from 100 to 300 on
        // both axes, (105, 200) gives 1|2 = 3 (left edge), (105, 105) gives 11 (left and top), and
        // (200, 200) gives MOVE.
        final float hysteresis = 20F;
        int retval = GROW_NONE;

        boolean verticalCheck = (y >= r.top - hysteresis) && (y < r.bottom + hysteresis);
        boolean horizCheck = (x >= r.left - hysteresis) && (x < r.right + hysteresis);

        if ((Math.abs(r.left - x) < hysteresis) && verticalCheck) {
            retval |= GROW_LEFT_EDGE;
        }
        if ((Math.abs(r.right - x) < hysteresis) && verticalCheck) {
            retval |= GROW_RIGHT_EDGE;
        }
        if ((Math.abs(r.top - y) < hysteresis) && horizCheck) {
            retval |= GROW_TOP_EDGE;
        }
        if ((Math.abs(r.bottom - y) < hysteresis) && horizCheck) {
            retval |= GROW_BOTTOM_EDGE;
        }

        // MOVE applies only when no edge was hit and the touch is inside the box.
        if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
            retval = MOVE;
        }
        return retval;
    }

    /**
     * Moves or grows the box by a drag of (dx, dy) view pixels on the part that getHit returned.
     */
    void handleMotion(int edge, float dx, float dy) {
        Rect r = computeLayout();
        if (edge == MOVE) {
            // View pixels become image pixels by the ratio of crop width to drawn width: a crop
            // 800 wide drawn 400 wide turns dx 10 into 20.
            moveBy(dx * (cropRect.width() / r.width()),
                    dy * (cropRect.height() / r.height()));
        } else {
            // Axes that no grabbed edge controls are zeroed, so dragging only a side edge never
            // changes the height.
            if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
                dx = 0;
            }
            if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
                dy = 0;
            }

            float xDelta = dx * (cropRect.width() / r.width());
            float yDelta = dy * (cropRect.height() / r.height());
            // growBy grows both sides symmetrically, so a drag on the left or top edge is negated:
            // dragging the left edge left (negative dx) grows the box.
            growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta,
                    (((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
        }
    }

    void moveBy(float dx, float dy) {
        // The old drawn area is kept so the redraw covers both the old and the new position.
        Rect invalRect = new Rect(drawRect);

        cropRect.offset(dx, dy);
        // The box stays inside the image.
        cropRect.offset(
                Math.max(0, imageRect.left - cropRect.left),
                Math.max(0, imageRect.top - cropRect.top));
        // The first offset pushes the box right or down into the image, and this one pulls it back
        // left or up. For a box larger than the image, this second shift wins.
        cropRect.offset(
                Math.min(0, imageRect.right - cropRect.right),
                Math.min(0, imageRect.bottom - cropRect.bottom));

        drawRect = computeLayout();
        invalRect.union(drawRect);
        // The region is widened by the handle radius so the handle circles are repainted too.
        invalRect.inset(-(int) handleRadius, -(int) handleRadius);
        viewContext.invalidate(invalRect);
    }

    void growBy(float dx, float dy) {
        if (maintainAspectRatio) {
            // With the ratio kept, dx sets dy: ratio 2 and dx 10 give dy 5. dy sets dx only when
            // dx is 0.
            if (dx != 0) {
                dy = dx / initialAspectRatio;
            } else if (dy != 0) {
                dx = dy * initialAspectRatio;
            }
        }

        // The box grows on both sides and never beyond the image.
        RectF r = new RectF(cropRect);
        // The box grows by 2*dx in total. A 600-wide crop in an 800-wide image with dx 150 would
        // reach 900, so dx is cut to 100.
        if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            if (maintainAspectRatio) {
                dy = dx / initialAspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            if (maintainAspectRatio) {
                dx = dy * initialAspectRatio;
            }
        }

        // A negative inset grows each side by dx and dy.
        r.inset(-dx, -dy);

        // Nor smaller than 25 pixels.
        final float widthCap = 25F;
        // The box is kept at least 25 image pixels wide. With the ratio kept, the minimum height
        // is 25 divided by the ratio.
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2F, 0F);
        }
        float heightCap = maintainAspectRatio ? (widthCap / initialAspectRatio) : widthCap;
        if (r.height() < heightCap) {
            r.inset(0F, -(heightCap - r.height()) / 2F);
        }

        // Growing to the minimum size can cross an image edge, so the box is shifted back inside.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0F);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0F);
        }
        if (r.top < imageRect.top) {
            r.offset(0F, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0F, -(r.bottom - imageRect.bottom));
        }

        // set copies into the shared cropRect instead of replacing it, so the caller's reference
        // stays valid.
        cropRect.set(r);
        drawRect = computeLayout();
        viewContext.invalidate();
    }

    /**
     * The crop rectangle in the pixels of an image scale times larger than the one shown.
     */
    Rect getScaledCropRect(float scale) {
        // The int casts truncate each scaled edge toward zero.
        return new Rect((int) (cropRect.left * scale), (int) (cropRect.top * scale),
                (int) (cropRect.right * scale), (int) (cropRect.bottom * scale));
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        // mapRect gives the bounding box of the mapped rectangle, and each side is then rounded to
        // whole view pixels.
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /**
     * Only drawRect is recomputed; the view is not asked to redraw.
     */
    void invalidate() {
        drawRect = computeLayout();
    }

    boolean hasFocus() {
        return isFocused;
    }

    /**
     * The view is not invalidated here; the new focus shows on the next draw.
     */
    void setFocus(boolean isFocused) {
        this.isFocused = isFocused;
    }
}
