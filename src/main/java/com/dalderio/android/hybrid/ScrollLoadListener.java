/*
 * Flashes a progress footer on a ListView when its end comes into view. onScroll adds the footer
 * only when no refresh runs, no footer is present and the last item is visible. It then posts the
 * removal to the main looper, so the footer shows only until that message runs and can be added
 * again on a later scroll.
 */
package com.dalderio.android.hybrid;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final Lightning outer;
    final SwipeRefreshLayout refreshLayout;
    final ListView listView;
    final ProgressBar footerBar;

    ScrollLoadListener(Lightning lightning, SwipeRefreshLayout refreshLayout,
                       ListView listView, ProgressBar footerBar) {
        outer = lightning;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.footerBar = footerBar;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 7, visibleItemCount 5 and totalItemCount 12 pass the end
        // test; any existing footer, not only footerBar, blocks it.
        if ((refreshLayout == null || !refreshLayout.isRefreshing())
                && listView.getFooterViewsCount() == 0
                && firstVisibleItem + visibleItemCount == totalItemCount) {
            listView.addFooterView(footerBar);
            new Handler(Looper.getMainLooper()).post(()-> removeFooter(listView, footerBar));
        }
    }

    static void removeFooter(ListView listView, ProgressBar footerBar){
        listView.removeFooterView(footerBar);
    }
}
