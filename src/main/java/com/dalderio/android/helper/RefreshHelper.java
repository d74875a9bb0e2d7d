package com.dalderio.android.helper;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshHelper {

    /**
     * A null layout is ignored.
     */
    static void hideRefreshing(SwipeRefreshLayout refreshLayout){
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
