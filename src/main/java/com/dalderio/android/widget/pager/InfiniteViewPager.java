/*
 * Extends ViewPager to open a looping adapter in the middle of its range. When enabled and
 * started, it also advances one page at a time through a main-thread Handler. scrollTask turns the
 * page and reposts itself while autoScrolling is set; startAutoScroll and stopAutoScroll set that
 * flag and post or cancel the task. Touches, detaching from the window and reattaching cancel or
 * repost the pending task without touching the flag, so auto scroll resumes on its own afterwards.
 * setAutoScrollEnable must be on before startAutoScroll has any effect.
 */
package com.dalderio.android.widget.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for an InfiniteViewPagerAdapter: it starts in the middle of the looped range so
 * the user can swipe both ways, and it can turn pages by itself (auto scroll) every few seconds
 * while it is not being touched.
 */
public class InfiniteViewPager extends ViewPager {

    private static final long AUTO_SCROLL_INTERVAL = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean autoScrollEnable;

    /**
     * Whether the repeating task should be running. It stays true across touches and detach, so
     * scrolling picks up again afterwards.
     */
    private boolean autoScrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (autoScrolling && adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Past the last adapter position it wraps to 0, e.g. with a count of 5 it goes
                // from item 4 to item 0.
                setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            // Rescheduling sits outside the page check. The loop keeps ticking while the adapter
            // is missing or has one page, and starts turning pages once there are more.
            if (autoScrolling) {
                handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Runs after every adapter change, so each new adapter also starts in the middle.
        moveToMiddle();
    }

    private void moveToMiddle() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfiniteViewPagerAdapter && ((InfiniteViewPagerAdapter) adapter).isLooping()) {
            int real = ((InfiniteViewPagerAdapter) adapter).getRealCount();
            // Starts at a multiple of the real count so the first real page shows. With 4 pages
            // the item is 4 * 5000 = 20000, and 20000 % 4 = 0, leaving about 20000 pages of swipe
            // room either way.
            setCurrentItem(real * (InfiniteViewPagerAdapter.LOOP_COUNT / 2), false);
        }
    }

    public void setAutoScrollEnable(boolean enable) {
        autoScrollEnable = enable;
        if (!enable) {
            stopAutoScroll();
        }
    }

    public boolean isAutoScrollEnable() {
        return autoScrollEnable;
    }

    public void startAutoScroll() {
        if (autoScrollEnable && !autoScrolling) {
            autoScrolling = true;
            handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * Stops scrolling for good and drops the pending page turns.
     */
    public void release() {
        autoScrollEnable = false;
        stopAutoScroll();
        // Also clears any other message queued on this view's own Handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the pager pauses the auto scroll; it resumes when the finger lifts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (autoScrolling) {
                    // Cancels only the pending turn; autoScrolling stays set so that lifting the
                    // finger can restart it.
                    handler.removeCallbacks(scrollTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoScrolling) {
                    handler.removeCallbacks(scrollTask);
                    // Restarts the full interval from the moment of the lift, so a page never
                    // turns right after the user lets go.
                    handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn while off screen; autoScrolling keeps its value for
        // onAttachedToWindow to act on.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            // Removing first leaves only one pending task, even if one was already queued.
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
        }
    }
}
