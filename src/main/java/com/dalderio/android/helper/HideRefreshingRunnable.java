/*
 * A Runnable that stops a swipe layout's refresh spinner when run, passing the layout held since
 * construction to RefreshHelper.hideRefreshing.
 */
package com.dalderio.android.helper;

import android.support.v4.widget.SwipeRefreshLayout;

final class HideRefreshingRunnable implements Runnable {

    private SwipeRefreshLayout refreshLayout;

    HideRefreshingRunnable(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override public void run() {
        RefreshHelper.hideRefreshing(refreshLayout);
    }
}
