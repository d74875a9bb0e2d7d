package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for outOfStockButton. Repeat taps are debounced by the base class before
 * handleClick sees the view.
 */
class ItemDetailActivity$$ViewInjector$4 extends DebouncingOnClickListener {
    final /* synthetic */ ItemDetailActivity$$ViewInjector this$0;
    final /* synthetic */ ItemDetailActivity val$target;

    ItemDetailActivity$$ViewInjector$4(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.this$0 = injector;
        this.val$target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.val$target.handleClick(view);
    }
}
