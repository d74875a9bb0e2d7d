package com.dalderio.android.camera.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The image of a sticker. Its intrinsic size is the content size, and the border offset is the
 * room kept around the content for the frame and the handles.
 */
public class StickerDrawable extends BitmapDrawable {
    private int contentWidth;
    private int contentHeight;
    private int borderOffsetX;
    private int borderOffsetY;

    public StickerDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
        contentWidth = bitmap.getWidth();
        contentHeight = bitmap.getHeight();
    }

    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
    }

    public void setBorderOffset(int x, int y) {
        borderOffsetX = x;
        borderOffsetY = y;
    }

    int getBorderOffsetX() {
        return borderOffsetX;
    }

    int getBorderOffsetY() {
        return borderOffsetY;
    }

    @Override
    public int getIntrinsicWidth() {
        return contentWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return contentHeight;
    }
}
