package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the view stored in loadingView. The debouncing base class suppresses rapid
 * duplicate clicks before handleClick runs.
 */
class ItemDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final /* synthetic */ ItemDetailActivity$$ViewInjector this$0;
    final /* synthetic */ ItemDetailActivity val$target;

    ItemDetailActivity$$ViewInjector$1(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.this$0 = injector;
        this.val$target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.val$target.handleClick(view);
    }
}
