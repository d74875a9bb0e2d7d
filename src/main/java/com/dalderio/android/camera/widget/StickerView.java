package com.dalderio.android.camera.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One sticker placed on a StickerEditView: its drawable, its rectangle (cropRect in image
 * coordinates, drawRect on the view) and its rotation in degrees around the centre. When
 * selected, it draws a frame with a delete handle at the top left and a resize/rotate handle at
 * the bottom right.
 */
public class StickerView {

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }

    /** Mode bits: the sticker can be moved, and resized or rotated by its handle. */
    static final int MODE_MOVE = 1;
    static final int MODE_RESIZE = 4;

    static final int HIT_NONE = 0;
    static final int HIT_MOVE = 1;
    static final int HIT_DELETE = 2;
    static final int HIT_RESIZE = 3;

    private final StickerDrawable content;
    private Drawable deleteDrawable;
    private Drawable resizeDrawable;
    private int mode = MODE_MOVE | MODE_RESIZE;
    private int borderPadding;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private RectF drawRect = new RectF();
    private float rotation;
    private boolean selected;

    private String imageUri;
    private String stickerType;
    private OnDeleteClickListener deleteClickListener;

    public StickerView(StickerDrawable content) {
        this.content = content;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
    }

    public void setDeleteDrawable(Drawable drawable) {
        deleteDrawable = drawable;
    }

    public void setResizeDrawable(Drawable drawable) {
        resizeDrawable = drawable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setBorderPadding(int padding) {
        borderPadding = padding;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteClickListener = listener;
    }

    /**
     * Places the sticker at rect (image coordinates) on a view whose image matrix is m.
     */
    public void setup(Matrix m, RectF rect) {
        matrix.set(m);
        cropRect.set(rect);
        applyTransform();
    }

    /**
     * Recomputes the rectangle on the view from the image rectangle and the view's matrix.
     */
    public void applyTransform() {
        drawRect = new RectF(cropRect);
        matrix.mapRect(drawRect);
    }

    /**
     * The sticker's rectangle on the view, without its rotation.
     */
    public RectF getDisplayRect() {
        return new RectF(drawRect);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setImageUri(String uri) {
        imageUri = uri;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setStickerType(String type) {
        stickerType = type;
    }

    public String getStickerType() {
        return stickerType;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    boolean isSelected() {
        return selected;
    }

    void draw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.rotate(rotation, drawRect.centerX(), drawRect.centerY());
        content.setBounds((int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom);
        content.draw(canvas);
        if (selected) {
            RectF frame = new RectF(drawRect);
            frame.inset(-borderPadding, -borderPadding);
            canvas.drawRect(frame, borderPaint);
            drawHandle(canvas, deleteDrawable, frame.left, frame.top);
            if ((mode & MODE_RESIZE) != 0) {
                drawHandle(canvas, resizeDrawable, frame.right, frame.bottom);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    private static void drawHandle(Canvas canvas, Drawable handle, float cx, float cy) {
        if (handle == null) return;
        int hw = handle.getIntrinsicWidth() / 2;
        int hh = handle.getIntrinsicHeight() / 2;
        handle.setBounds((int) cx - hw, (int) cy - hh, (int) cx + hw, (int) cy + hh);
        handle.draw(canvas);
    }

    private float handleRadius(Drawable handle) {
        int size = handle == null ? 0 : Math.max(handle.getIntrinsicWidth(), handle.getIntrinsicHeight());
        return Math.max(size / 2f, 24f);
    }

    /**
     * What a touch at (x, y) on the view grabs; the point is first turned back by the rotation.
     */
    int getHit(float x, float y) {
        float[] p = {x, y};
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-rotation, drawRect.centerX(), drawRect.centerY());
        unrotate.mapPoints(p);
        RectF frame = new RectF(drawRect);
        frame.inset(-borderPadding, -borderPadding);
        if (selected) {
            float r = handleRadius(deleteDrawable);
            if (Math.hypot(p[0] - frame.left, p[1] - frame.top) <= r) {
                return HIT_DELETE;
            }
            r = handleRadius(resizeDrawable);
            if ((mode & MODE_RESIZE) != 0 && Math.hypot(p[0] - frame.right, p[1] - frame.bottom) <= r) {
                return HIT_RESIZE;
            }
        }
        RectF touchArea = new RectF(frame);
        touchArea.inset(-content.getBorderOffsetX() / 4f, -content.getBorderOffsetY() / 4f);
        return touchArea.contains(p[0], p[1]) && (mode & MODE_MOVE) != 0 ? HIT_MOVE : HIT_NONE;
    }

    void moveBy(float dx, float dy) {
        drawRect.offset(dx, dy);
        updateCropRect();
    }

    /**
     * The resize handle was dragged from (fromX, fromY) to (toX, toY): the sticker scales by the
     * change of the handle's distance from the centre and turns by the change of its angle.
     */
    void resizeAndRotate(float fromX, float fromY, float toX, float toY) {
        float cx = drawRect.centerX();
        float cy = drawRect.centerY();
        double fromDist = Math.hypot(fromX - cx, fromY - cy);
        double toDist = Math.hypot(toX - cx, toY - cy);
        if (fromDist > 0) {
            float scale = (float) (toDist / fromDist);
            float halfW = drawRect.width() * scale / 2f;
            float halfH = drawRect.height() * scale / 2f;
            // A sticker is not made smaller than 20 pixels.
            if (halfW * 2 >= 20f && halfH * 2 >= 20f) {
                drawRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
            }
        }
        double fromAngle = Math.toDegrees(Math.atan2(fromY - cy, fromX - cx));
        double toAngle = Math.toDegrees(Math.atan2(toY - cy, toX - cx));
        rotation = (float) ((rotation + (toAngle - fromAngle)) % 360);
        updateCropRect();
    }

    private void updateCropRect() {
        Matrix inverse = new Matrix();
        if (matrix.invert(inverse)) {
            RectF r = new RectF(drawRect);
            inverse.mapRect(r);
            cropRect.set(r);
        }
    }

    void notifyDeleteClick() {
        if (deleteClickListener != null) {
            deleteClickListener.onDeleteClick();
        }
    }
}
