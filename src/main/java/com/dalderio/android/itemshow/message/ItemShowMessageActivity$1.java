/*
 * Scroll listener that asks the activity's presenter whether to load more messages each time the
 * list scrolls.
 */
package com.dalderio.android.itemshow.message;

import android.support.v7.widget.RecyclerView;

class ItemShowMessageActivity$1 extends RecyclerView.OnScrollListener {

    final ItemShowMessageActivity activity;

    ItemShowMessageActivity$1(ItemShowMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skips any scroll callback that arrives before initRecyclerView has assigned
        // layoutManager.
        if (activity.layoutManager != null) {
            activity.presenter.loadMoreIfNeeded(activity.layoutManager);
        }
    }
}
