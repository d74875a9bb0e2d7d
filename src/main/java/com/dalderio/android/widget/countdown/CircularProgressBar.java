/*
 * A ProgressBar that measures itself as a square with 8 dp of extra room on each side. It draws
 * its progress turned a quarter turn back, so anything the drawable starts at 3 o'clock begins at
 * the top.
 */
package com.dalderio.android.widget.countdown;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        super(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // 8 dp converted to pixels for the current display density, added once per side.
        int padding = (int) dpToPx(8);
        // With both sizes zero, ProgressBar picks its own size first and the result is squared to
        // its smaller side.
        if (widthSpecSize == 0 && heightSpecSize == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int shouldBeSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(shouldBeSize, shouldBeSize);
        } else {
            int size;
            // With one side zero the other side wins; otherwise the smaller one does. Example:
            // 200×300 px at density 2 gives 200 + 2×16 = 232 px on both sides.
            if (widthSpecSize == 0 || heightSpecSize == 0) {
                size = Math.max(widthSpecSize, heightSpecSize) + padding * 2;
            } else {
                size = Math.min(widthSpecSize, heightSpecSize) + padding * 2;
            }
            int newMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            super.onMeasure(newMeasureSpec, newMeasureSpec);
        }
    }

    @Override
    protected synchronized void onDraw(@NonNull Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        canvas.save();
        // Rotating 270° clockwise about the centre moves 3 o'clock to 12 o'clock. The restore call
        // keeps the rotation from leaking into later drawing on this canvas.
        canvas.rotate(270, width / 2, height / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
