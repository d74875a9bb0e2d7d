/*
 * Static helpers for a SwipeRefreshLayout: one sets the colours and refresh listener, the others
 * stop the spinner at once or through a Runnable posted later.
 */
package com.dalderio.android.helper;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dalderio.android.R;

public class RefreshHelper {

    /**
     * Colours the spinner (the CA1-CA4 scheme when no colours are given) and sets the listener.
     */
    public static void setup(SwipeRefreshLayout refreshLayout, int[] colorRes,
                             SwipeRefreshLayout.OnRefreshListener listener) {
        if (colorRes == null) {
            colorRes = new int[]{R.color.CA1, R.color.CA2, R.color.CA3, R.color.CA4};
        }
        refreshLayout.setColorSchemeResources(colorRes);
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Returns a new Runnable on each call, suited to post or postDelayed, that stops this layout's
     * spinner when it runs.
     */
    public static Runnable stopRefreshingRunnable(SwipeRefreshLayout refreshLayout) {
        return new HideRefreshingRunnable(refreshLayout);
    }

    static void hideRefreshing(SwipeRefreshLayout refreshLayout){
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
