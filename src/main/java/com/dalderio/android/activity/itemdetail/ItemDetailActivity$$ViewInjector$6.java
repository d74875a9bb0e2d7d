/*
 * Click listener attached to the fav view. Each click accepted by DebouncingOnClickListener goes
 * to the activity's handleClick together with the view that was tapped.
 */
package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemDetailActivity$$ViewInjector$6 extends DebouncingOnClickListener {
    final ItemDetailActivity$$ViewInjector injector;
    final ItemDetailActivity target;

    ItemDetailActivity$$ViewInjector$6(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.injector = injector;
        this.target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
