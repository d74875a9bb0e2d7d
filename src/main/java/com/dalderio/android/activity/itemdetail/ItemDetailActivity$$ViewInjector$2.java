package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the rewardText view. It sends the tapped view to handleClick, which has to
 * tell the views apart.
 */
class ItemDetailActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final /* synthetic */ ItemDetailActivity$$ViewInjector this$0;
    final /* synthetic */ ItemDetailActivity val$target;

    ItemDetailActivity$$ViewInjector$2(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.this$0 = injector;
        this.val$target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.val$target.handleClick(view);
    }
}
