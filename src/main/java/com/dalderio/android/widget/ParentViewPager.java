package com.dalderio.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager that gives swipes to a ViewPager nested inside it.
 */
public class ParentViewPager extends ViewPager {
    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // a nested ViewPager counts as scrollable, so the swipe goes to it instead of this pager
        return (view != this && view instanceof ViewPager) || super.canScroll(view, checkV, dx, x, y);
    }

    protected ParentViewPager() {
        super(null);
    }

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
