/*
 * Draws the theme's list divider below each visible RecyclerView child, on top of the children,
 * and can leave out the last child.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private boolean skipLastItem = false;

    public ListDividerDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    /** With skipLastItem, no divider is drawn under the last visible child. */
    public ListDividerDecoration(Context context, boolean skipLastItem) {
        this(context);
        this.skipLastItem = skipLastItem;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // With no children the count becomes -1, and the loop simply does not run.
        if (skipLastItem) childCount--;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int left = 0;
            int top = child.getBottom();
            int right = parent.getWidth();

            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                // Half the bottom margin lowers the divider into the gap. A child bottom of 200
                // with bottomMargin 8 gives top 204, and a 2 px divider then ends at 206. The left
                // and right margins narrow the divider to the child's horizontal extent.
                top += marginLayoutParams.bottomMargin / 2;
                left += marginLayoutParams.leftMargin;
                right -= marginLayoutParams.rightMargin;
            }
            int bottom = divider.getIntrinsicHeight() + top;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Theme attributes read in the constructor; only the list divider drawable is looked up.
     */
    public static final int[] ATTRS;

    static {
        ATTRS = new int[]{android.R.attr.listDivider};
    }
}
