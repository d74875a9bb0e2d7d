/*
 * Horizontal LinearLayout with a transparent divider between its children, where each child gets a
 * width of screen width divided by the column count. Every addView overload overwrites the child's
 * width with itemWidth. setColumnCount computes that width, so it reaches only children added
 * afterwards.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalderio.android.R;

public class ImageGridView extends LinearLayout {
    private int itemWidth;
    private int columnCount;

    public ImageGridView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.w_transparent));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageGridView);
        // A positive columnCount attribute sets itemWidth through setColumnCount; otherwise children
        // added before a setColumnCount call get width 0.
        columnCount = a.getInt(R.styleable.ImageGridView_columnCount, 0);
        if (columnCount > 0) setColumnCount(columnCount);
        a.recycle();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // Uses the screen width from display metrics, not this view's width. Integer division
        // drops the remainder: 1080 / 3 is 360, and 1080 / 7 is 154. A count of 0 throws
        // ArithmeticException.
        itemWidth = getResources().getDisplayMetrics().widthPixels / this.columnCount;
    }

    @Override
    public void addView(@NonNull View child) {
        LayoutParams params = generateDefaultLayoutParams();
        // Fresh default params are used, and index -1 appends the child at the end.
        params.width = itemWidth;
        super.addView(child, -1, params);
    }

    @Override
    public void addView(@NonNull View child, int index) {
        LayoutParams params = generateDefaultLayoutParams();
        params.width = itemWidth;
        super.addView(child, index, params);
    }

    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        // The caller's params object is changed in place.
        params.width = itemWidth;
        super.addView(child, index, params);
    }

    @Override
    public void addView(@NonNull View child, ViewGroup.LayoutParams params) {
        params.width = itemWidth;
        super.addView(child, -1, params);
    }

    @Override
    public void addView(@NonNull View child, int width, int height) {
        // The caller's width argument is replaced by itemWidth; the height is kept.
        super.addView(child, itemWidth, height);
    }
}
