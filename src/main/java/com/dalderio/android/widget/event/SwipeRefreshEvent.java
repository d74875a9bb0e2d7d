/*
 * Event telling whether a swipe refresh is in progress.
 */
package com.dalderio.android.widget.event;

public final class SwipeRefreshEvent {

    public boolean refreshing;

    public SwipeRefreshEvent(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
