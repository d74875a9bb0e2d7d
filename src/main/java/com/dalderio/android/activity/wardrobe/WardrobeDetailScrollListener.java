/*
 * Tells the adapter whether the list is moving. Dragging and settling both count as scrolling, and
 * only the idle state clears the flag.
 */
package com.dalderio.android.activity.wardrobe;

import android.support.v7.widget.RecyclerView;

class WardrobeDetailScrollListener extends RecyclerView.OnScrollListener {
    final WardrobeDetailActivity activity;
    WardrobeDetailScrollListener(WardrobeDetailActivity activity) {
        super();
        this.activity = activity;
    }
    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        activity.adapter.setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE);
    }
}
