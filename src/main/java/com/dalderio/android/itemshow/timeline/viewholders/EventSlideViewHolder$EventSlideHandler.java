/*
 * Drives the banner carousel's auto-scroll. Each NEXT_PAGE message moves the holder's pager one
 * page forward and schedules the next message 1500 ms later, so one sent message starts a loop
 * that runs until its messages are removed or the holder is gone. The holder is held weakly, so
 * pending messages do not keep it alive.
 */
package com.dalderio.android.itemshow.timeline.viewholders;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EventSlideViewHolder$EventSlideHandler extends Handler {
    // Message that advances the banner pager to its next page
    static final int NEXT_PAGE = 2457;

    private WeakReference<EventSlideViewHolder> holderRef;

    public EventSlideViewHolder$EventSlideHandler(EventSlideViewHolder holder) {
        this.holderRef = new WeakReference<>(holder);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the holder has been garbage-collected, the message is dropped without rescheduling,
        // which ends the loop.
        if (holderRef.get() != null) {
            EventSlideViewHolder holder = holderRef.get();
            if (holder.pager != null && holder.pager.getAdapter() != null) {
                int count = holder.pager.getAdapter()
                        .getCount();
                int currentItem = holder.pager.getCurrentItem();
                if (count > 0) {
                    // The modulo wraps the last page back to the first: with 3 pages, current item
                    // 2 moves to (2 + 1) % 3 = 0. With no pages nothing moves, but the loop keeps
                    // rescheduling.
                    holder.pager.setCurrentItem((currentItem + 1) % count, true);
                }
            }
            sendEmptyMessageDelayed(NEXT_PAGE,
                                    1500);
        }
    }
}
