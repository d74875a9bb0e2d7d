package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for addCartText. It delegates to the shared handleClick, passing the clicked view
 * so the target can be identified.
 */
class ItemDetailActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final /* synthetic */ ItemDetailActivity$$ViewInjector this$0;
    final /* synthetic */ ItemDetailActivity val$target;

    ItemDetailActivity$$ViewInjector$3(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.this$0 = injector;
        this.val$target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.val$target.handleClick(view);
    }
}
