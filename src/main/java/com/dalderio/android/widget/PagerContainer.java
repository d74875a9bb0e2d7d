/*
 * Hosts one ViewPager inside a frame that doesn't clip children, so neighbouring pages can show
 * beside a narrower, horizontally centred pager. Every touch on the frame is shifted so that the
 * gesture's down point lands on the frame's centre, then passed to the pager, so swipes outside
 * the pager still move it. While the pager scrolls, the frame redraws on each scroll callback. A
 * pager must be added before setAdapter or onTouchEvent runs.
 */
package com.dalderio.android.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private float widthRatio;

    boolean scrolling = false;
    private Point center = new Point();
    private Point downPoint = new Point();

    public PagerContainer(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setClipChildren(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setPager(@NonNull ViewPager viewPager) {
        addPager(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addPagerWithWidthRatio(@NonNull ViewPager viewPager, @FloatRange(from = 0.0, to = 1.0) float widthRatio) {
        // The width is set again on each measure from the width this view gets, so a pager added
        // before the first layout doesn't keep width 0. For example, 1080px * 0.8 gives 864px.
        this.widthRatio = widthRatio;
        int w = (int) (getMeasuredWidth() * widthRatio);
        addPager(viewPager, new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // widthRatio is set only by addPagerWithWidthRatio; after setPager or addPager it stays 0,
        // and the pager keeps the width in its given params.
        if (viewPager != null && widthRatio > 0) {
            viewPager.getLayoutParams().width = (int) (MeasureSpec.getSize(widthMeasureSpec) * widthRatio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addPager(@NonNull ViewPager viewPager, @NonNull LayoutParams layoutParams) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.viewPager, layoutParams);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(@NonNull PagerAdapter adapter) {
        if (this.viewPager == null) {
            throw new IllegalStateException("ViewPager can't be null.");
        }
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays created, including the ones showing
        // beside the current page outside the pager's bounds.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setClipChildren(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int eventAction = ev.getAction();

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = (int) ev.getX();
                downPoint.y = (int) ev.getY();
                break;

            default:
                break;
        }

        // The offset comes from the last ACTION_DOWN and applies to every later event of the
        // gesture. Example: in a 1080x400 frame the centre is (540,200); a down at (100,150) gives
        // an offset of (440,50), so the pager sees the gesture start at its middle.
        ev.offsetLocation(center.x - downPoint.x, center.y - downPoint.y);

        return viewPager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (scrolling) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as scrolling; only the idle state stops the redraws in
        // onPageScrolled.
        scrolling = ViewPager.SCROLL_STATE_IDLE != state;
    }
}
