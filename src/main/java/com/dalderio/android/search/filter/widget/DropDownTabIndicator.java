/*
 * Paints a full-width bar split into evenCount equal slots and leaves the slot at currentIndex
 * unpainted, so the selected tab shows a gap. DropDownTabBar sets evenCount to its tab count
 * during init and passes its selected index, or -1, through setCurrentIndex. Each setter calls
 * invalidate, so onDraw repaints with the new state.
 */
package com.dalderio.android.search.filter.widget;

import com.dalderio.android.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;


public class DropDownTabIndicator extends View {

    private Paint indicatorPaint;

    private int evenCount;
    /**
     * A value of -1 means no selection, and the whole bar is painted.
     */
    private int currentIndex = -1;

    private Rect bounds;

    public DropDownTabIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public DropDownTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DropDownTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DropDownTabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bounds = new Rect();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DropDownTabIndicator);

        // The paint color comes from the first DropDownTabIndicator styleable attribute and falls
        // back to opaque grey.
        int color = ta.getColor(0, 0xff888888);
        indicatorPaint.setColor(color);

        ta.recycle();
    }

    public void setEvenCount(int evenCount) {
        this.evenCount = evenCount;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setCurrentIndex(int index) {
        // Any out-of-range index becomes -1 and draws the full bar; while evenCount is 0, every
        // index is out of range.
        if (index >= 0 && index < evenCount) {
            currentIndex = index;
        } else {
            currentIndex = -1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        int measuredWidth = getWidth();
        int measuredHeight = getHeight();

        // onDraw divides by evenCount, so a positive count must be set before the first draw. For
        // example, a width of 300 with 3 slots gives 100-pixel slots.
        int evenWidth = measuredWidth / evenCount;

        if (currentIndex == -1) {
            // when current index is not set up,
            // draw all indicator
            bounds.set(0, 0, measuredWidth, measuredHeight);
            canvas.drawRect(bounds, indicatorPaint);

            canvas.restore();
        } else if (currentIndex == 0) {
            // when current index is the first one,
            // make it transparent
            int left = evenWidth;

            bounds.set(left, 0, measuredWidth, measuredHeight);
            canvas.drawRect(bounds, indicatorPaint);

            canvas.restore();
        } else if (currentIndex == evenCount - 1) {
            // when current index is the last one,
            // make it transparent
            int right = measuredWidth - evenWidth;

            // For the last slot the gap is measured from the right edge. With a width of 301 and 3
            // slots, the painted part runs from 0 to 201 and the gap from 201 to 301.
            bounds.set(0, 0, right, measuredHeight);
            canvas.drawRect(bounds, indicatorPaint);

            canvas.restore();
        } else {
            // when current index is the non-margin one
            // make it transparent
            int startLeft = 0;
            // For a middle slot with a width of 300, 3 slots and index 1, left is 100 and
            // startRight is 200. The code paints 0 to 100 and 200 to 300, so 100 to 200 stays
            // empty.
            int left = evenWidth * currentIndex;
            int startRight = evenWidth * (currentIndex + 1);

            // draw from startLeft to left
            bounds.set(startLeft, 0, left, measuredHeight);
            canvas.drawRect(bounds, indicatorPaint);

            // draw from startRight to measuredWidth
            bounds.set(startRight, 0, measuredWidth, measuredHeight);
            canvas.drawRect(bounds, indicatorPaint);

            canvas.restore();
        }
    }
}
