/*
 * Measures all children with the parent's own specs, sizes itself to the furthest child edge plus
 * padding, and places each child at its measured size using the offsets in its LayoutParams.
 * onMeasure and onLayout both skip GONE children. The generate and check overrides make every
 * child carry this class's LayoutParams, which both passes cast to.
 */
package com.dalderio.android.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * An absolute layout: each child sits at a fixed offset given by its LayoutParams. x/y measure
 * from the left/top edge; a set right/bottom measures from the right/bottom edge instead.
 */
public class FixedLayout extends ViewGroup {

    public FixedLayout(Context context) {
        super(context);
    }

    public FixedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // A set right or bottom adds its distance to the extent, while UNSET, being
                // negative, adds nothing through max(.., 0). Example: x 0, measured width 100 and
                // right 20 give 120.
                maxWidth = Math.max(maxWidth, lp.x + child.getMeasuredWidth() + Math.max(lp.right, 0));
                maxHeight = Math.max(maxHeight, lp.y + child.getMeasuredHeight() + Math.max(lp.bottom, 0));
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        // resolveSize keeps the result within an EXACTLY or AT_MOST limit from the parent.
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                // right wins over x when both are set. Example: width 300, no padding, right 20
                // and child width 100 put left at 180.
                int left = lp.right != LayoutParams.UNSET
                        ? width - getPaddingRight() - lp.right - cw
                        : getPaddingLeft() + lp.x;
                int top = lp.bottom != LayoutParams.UNSET
                        ? height - getPaddingBottom() - lp.bottom - ch
                        : getPaddingTop() + lp.y;
                child.layout(left, top, left + cw, top + ch);
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other classes makes ViewGroup convert them through
        // generateLayoutParams(p) when a child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Marks an absent right or bottom; any other value, 0 included, counts as set, so right 0
         * pins the child flush to the right padding edge.
         */
        static final int UNSET = Integer.MIN_VALUE;

        public int x;

        public int y;

        public int right = UNSET;

        public int bottom = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            // Only another FixedLayout.LayoutParams carries offsets; any other source keeps x and
            // y at 0 and right/bottom UNSET, which puts the child at the top-left.
            if (source instanceof LayoutParams) {
                LayoutParams fp = (LayoutParams) source;
                x = fp.x;
                y = fp.y;
                right = fp.right;
                bottom = fp.bottom;
            }
        }
    }
}
