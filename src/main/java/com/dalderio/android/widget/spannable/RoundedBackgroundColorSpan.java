/*
 * Draws a span's characters on a filled rounded rectangle that is a quarter of the text size wider
 * on each side. getSize reports the padded width to the layout, and draw paints the box at that
 * width and then the text inside the left padding.
 */
package com.dalderio.android.widget.spannable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its characters in the given text colour on a rounded box of the given background colour,
 * like a digit of a count-down clock.
 */
public class RoundedBackgroundColorSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float radius;
    private final RectF rect = new RectF();

    public RoundedBackgroundColorSpan(int backgroundColor, int textColor, float radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    /**
     * Padding on each side is a quarter of the current text size, so a 48px paint gives 12px per
     * side.
     */
    private float padding(Paint paint) {
        return paint.getTextSize() / 4F;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measured text plus padding on both sides, rounded to whole pixels; fm is left untouched,
        // so the line height is not changed.
        return Math.round(paint.measureText(text, start, end) + 2 * padding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * padding(paint);
        // The paint is shared with the rest of the text, so its colour is saved here and restored
        // after drawing.
        int oldColor = paint.getColor();
        rect.set(x, top, x + width, bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        // The text starts after the left padding and sits on the line's baseline y.
        canvas.drawText(text, start, end, x + padding(paint), y, paint);
        paint.setColor(oldColor);
    }
}
