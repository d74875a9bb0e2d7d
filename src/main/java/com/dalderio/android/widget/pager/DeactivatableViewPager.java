/*
 * A ViewPager whose swiping can be turned off at run time. While paging is disabled, both touch
 * hooks report each event as unhandled, so swipes pass through, but setCurrentItem still changes
 * pages.
 */
package com.dalderio.android.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; pages can then only be changed from code.
 */
public class DeactivatableViewPager extends ViewPager {

    private boolean pagingEnable = true;

    public DeactivatableViewPager(Context context) {
        super(context);
    }

    public DeactivatableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnable(boolean enable) {
        pagingEnable = enable;
    }

    public boolean isPagingEnable() {
        return pagingEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so when paging is disabled the base pager is never handed the event at
        // all.
        return pagingEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnable && super.onTouchEvent(ev);
    }
}
