package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for favoriteButton. It forwards to handleClick; the debouncing base class limits
 * taps that arrive too quickly.
 */
class ItemDetailActivity$$ViewInjector$6 extends DebouncingOnClickListener {
    final /* synthetic */ ItemDetailActivity$$ViewInjector this$0;
    final /* synthetic */ ItemDetailActivity val$target;

    ItemDetailActivity$$ViewInjector$6(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.this$0 = injector;
        this.val$target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.val$target.handleClick(view);
    }
}
