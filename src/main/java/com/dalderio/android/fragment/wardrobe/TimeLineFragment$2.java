/*
 * Scroll listener that asks the fetcher for the next page when the list nears its end, and keeps
 * the optional drag layout and the row tags in step with scrolling.
 */
package com.dalderio.android.fragment.wardrobe;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

import com.dalderio.android.helper.ViewHelper;
import com.dalderio.android.hybrid.LightningHelper;

class TimeLineFragment$2 extends RecyclerView.OnScrollListener {
    final TimeLineFragment fragment;

    TimeLineFragment$2(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!this.fragment.refreshLayout.isRefreshing() && !this.fragment.loading) {
            // A fetch starts once the position from findVisiblePosition reaches itemCount - 2;
            // with 20 items that is position 18. The loading flag then blocks repeat fetches until
            // onDataLoaded or onError clears it.
            int threshold = this.fragment.layoutManager.getItemCount() - 2;
            int lastPos = LightningHelper.findVisiblePosition(this.fragment.layoutManager, false);
            if (lastPos >= threshold) {
                this.fragment.loading = true;
                this.fragment.dataFetcher.fetch(this.fragment);
            }
        }

        // The drag layout is optional and stays null when the activity offers none.
        if (this.fragment.dragTopLayout != null) {
            this.fragment.dragTopLayout.setTouchMode(ViewHelper.isScrolledToTop(recyclerView));
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any non-idle state (dragging or settling) sets the header flag, which makes the rows
        // fade their tags out.
        this.fragment.adapter.setHeaderVisible(newState != RecyclerView.SCROLL_STATE_IDLE);
    }
}
