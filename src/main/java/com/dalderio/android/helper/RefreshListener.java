/*
 * A refresh listener that, each time the user pulls to refresh, posts a task on refreshLayout that
 * turns the spinner off 3000 ms later.
 */
package com.dalderio.android.helper;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;

    @Override public void onRefresh() {
        refreshLayout.postDelayed(new Runnable() {
            @Override public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 3000);
    }
}
