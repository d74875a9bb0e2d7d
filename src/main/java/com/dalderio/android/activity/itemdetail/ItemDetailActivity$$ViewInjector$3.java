/*
 * Click listener attached to the add_to_cart view. After DebouncingOnClickListener filters rapid
 * repeated clicks, each click reaches the activity's handleClick with that view.
 */
package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemDetailActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final ItemDetailActivity$$ViewInjector injector;
    final ItemDetailActivity target;

    ItemDetailActivity$$ViewInjector$3(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.injector = injector;
        this.target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
