/*
 * List scroll listener that, when the end of the list is visible and no pull-to-refresh is
 * running, sets a loading flag and posts a reset to run three seconds later. Nothing is requested
 * here, so the flag only suppresses repeated end-of-list detections during that window.
 */
package com.dalderio.android.hybrid;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

class Lightning$5 implements AbsListView.OnScrollListener {
    final Lightning lightning;
    final SwipeRefreshLayout refreshLayout;
    boolean loading;

    Lightning$5(Lightning lightning, SwipeRefreshLayout refreshLayout) {
        this.loading = false;
        this.lightning = lightning;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean refreshing = this.refreshLayout != null && this.refreshLayout.isRefreshing();
        if (!refreshing) {
            // The end is reached when first + visible equals total, for example 10 + 5 == 15. An
            // empty list (0 + 0 == 0) also counts.
            if (!(this.loading || firstVisibleItem + visibleItemCount != totalItemCount)) {
                this.loading = true;
                // loading stays true until this posted reset runs, 3000 ms later.
                view.postDelayed(Lightning$5$$Lambda$1.create(this), 3000);
            }
        }
    }

    final void reset() {
        this.loading = false;
    }
}
