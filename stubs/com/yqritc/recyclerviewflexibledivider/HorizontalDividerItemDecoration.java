// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): a divider below each item of
// a vertical list, as wide as the list less its padding and the left/right margins (in a grid: as wide as the item).
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private final int marginLeft;
    private final int marginRight;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        this.marginLeft = builder.marginLeft;
        this.marginRight = builder.marginRight;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int tx = (int) ViewCompat.getTranslationX(child);
        int ty = (int) ViewCompat.getTranslationY(child);
        Rect bounds = new Rect();
        if (parent.getLayoutManager() instanceof GridLayoutManager
                || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            // In a grid each item gets its own divider, as wide as the item.
            bounds.left = child.getLeft() - params.leftMargin + marginLeft + tx;
            bounds.right = child.getRight() + params.rightMargin - marginRight + tx;
        } else {
            bounds.left = parent.getPaddingLeft() + marginLeft + tx;
            bounds.right = parent.getWidth() - parent.getPaddingRight() - marginRight + tx;
        }
        bounds.top = child.getBottom() + params.bottomMargin + ty;
        bounds.bottom = bounds.top + getDividerSize(position, parent);
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, 0, getDividerSize(position, parent));
    }

    @Override
    protected int getDrawableSize(Drawable drawable) {
        return drawable.getIntrinsicHeight();
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int marginLeft;
        private int marginRight;

        public Builder(Context context) {
            super(context);
        }

        /** Space in pixels left free at the start and the end of each divider. */
        public Builder margin(int leftMargin, int rightMargin) {
            this.marginLeft = leftMargin;
            this.marginRight = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
