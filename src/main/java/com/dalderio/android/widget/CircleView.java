/*
 * Draws a filled circle behind the TextView's own text and measures itself square, so the circle
 * fills the view.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text (typically a small count) on a filled circle.
 */
public class CircleView extends TextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFFFF3355);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side wins: text measured at 30 by 18 px becomes 30 by 30.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, in case the parent forces a non-square size;
        // drawing before super puts the text on top of the circle.
        float r = Math.min(getWidth(), getHeight()) / 2F;
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, r, circlePaint);
        super.onDraw(canvas);
    }
}
