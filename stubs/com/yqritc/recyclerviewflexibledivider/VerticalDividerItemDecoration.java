// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): a divider to the right of each
// item, as tall as the item.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * This stub's Builder has no top and bottom margins, unlike the library's, which offers
 * margin(top, bottom). Here each divider always spans the item's height plus its layout margins,
 * shifted by the item's translation.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int tx = (int) ViewCompat.getTranslationX(child);
        int ty = (int) ViewCompat.getTranslationY(child);
        Rect bounds = new Rect();
        bounds.top = child.getTop() - params.topMargin + ty;
        bounds.bottom = child.getBottom() + params.bottomMargin + ty;
        bounds.left = child.getRight() + params.rightMargin + tx;
        bounds.right = bounds.left + getDividerSize(position, parent);
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, getDividerSize(position, parent), 0);
    }

    @Override
    protected int getDrawableSize(Drawable drawable) {
        return drawable.getIntrinsicWidth();
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
