package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;

/**
 * Sizes each grid cell by asking the activity's adapter on every call. The adapter must be set
 * before the layout first queries spans.
 */
class ItemDetailActivity$1 extends SpanSizeLookup {
    final /* synthetic */ ItemDetailActivity this$0;

    ItemDetailActivity$1(ItemDetailActivity itemDetailActivity) {
        this.this$0 = itemDetailActivity;
    }

    @Override
    public int getSpanSize(int position) {
        return this.this$0.adapter.getSpanSize(position);
    }
}
