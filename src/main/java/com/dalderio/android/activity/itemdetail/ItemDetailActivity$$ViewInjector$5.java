/*
 * Click listener attached to the cart view. It forwards each click that survives the
 * DebouncingOnClickListener filter to the activity's handleClick, passing the clicked view.
 */
package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemDetailActivity$$ViewInjector$5 extends DebouncingOnClickListener {
    final ItemDetailActivity$$ViewInjector injector;
    final ItemDetailActivity target;

    ItemDetailActivity$$ViewInjector$5(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.injector = injector;
        this.target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
