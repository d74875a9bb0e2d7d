package com.dalderio.android.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer over the photo that holds its stickers. A touch selects the sticker under
 * it; dragging moves it, dragging its corner handle resizes and turns it, tapping its delete
 * handle removes it. The layer covers the photo one to one, so its image matrix is the identity.
 */
public class StickerEditView extends View {
    private final List<StickerView> stickers = new ArrayList<>();
    private final Matrix imageMatrix = new Matrix();
    private StickerView selected;
    private String themeStickerType;

    private int touchHit = StickerView.HIT_NONE;
    private float lastX;
    private float lastY;

    public StickerEditView(Context context) {
        super(context);
    }

    public StickerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps image coordinates to this view.
     */
    public Matrix getImageViewMatrix() {
        return new Matrix(imageMatrix);
    }

    /**
     * Remembers the type of the theme sticker added last.
     */
    public void setThemeStickerType(String type) {
        themeStickerType = type;
    }

    public int countStickersOfType(String type) {
        int count = 0;
        for (StickerView sticker : stickers) {
            if (TextUtils.equals(type, sticker.getStickerType())) {
                count++;
            }
        }
        return count;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public StickerView getStickerView(int index) {
        return stickers.get(index);
    }

    public boolean hasStickers() {
        return !stickers.isEmpty();
    }

    public void addStickerView(@NonNull StickerView sticker) {
        stickers.add(sticker);
        invalidate();
    }

    /**
     * Puts back a sticker saved earlier at rect (image coordinates).
     */
    public void restoreStickerView(@NonNull StickerView sticker, RectF rect) {
        sticker.setup(imageMatrix, rect);
        stickers.add(sticker);
        invalidate();
    }

    public void removeStickerView(StickerView sticker) {
        stickers.remove(sticker);
        if (selected == sticker) {
            selected = null;
        }
        invalidate();
    }

    /**
     * Selects sticker, or nothing when it is null; only the selected sticker shows its handles.
     */
    public void setSelectedStickerView(@Nullable StickerView sticker) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = sticker;
        if (selected != null) {
            selected.setSelected(true);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerView sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchHit = StickerView.HIT_NONE;
                // The sticker drawn last is on top, so it is tested first.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    StickerView sticker = stickers.get(i);
                    int hit = sticker.getHit(x, y);
                    if (hit != StickerView.HIT_NONE) {
                        touchHit = hit;
                        if (hit == StickerView.HIT_DELETE) {
                            sticker.notifyDeleteClick();
                            touchHit = StickerView.HIT_NONE;
                        } else {
                            setSelectedStickerView(sticker);
                        }
                        break;
                    }
                }
                if (touchHit == StickerView.HIT_NONE && selected != null) {
                    setSelectedStickerView(null);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    if (touchHit == StickerView.HIT_MOVE) {
                        selected.moveBy(x - lastX, y - lastY);
                    } else if (touchHit == StickerView.HIT_RESIZE) {
                        selected.resizeAndRotate(lastX, lastY, x, y);
                    }
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchHit = StickerView.HIT_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
