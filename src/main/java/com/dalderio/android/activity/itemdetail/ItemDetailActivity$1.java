/*
 * Grid span lookup that asks the activity's adapter for the span size of each position. It reads
 * activity.adapter on every call, so the adapter must be set before the grid lays out.
 */
package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;

class ItemDetailActivity$1 extends SpanSizeLookup {
    final ItemDetailActivity activity;

    ItemDetailActivity$1(ItemDetailActivity itemDetailActivity) {
        this.activity = itemDetailActivity;
    }

    @Override
    public int getSpanSize(int position) {
        return this.activity.adapter.getSpanSize(position);
    }
}
