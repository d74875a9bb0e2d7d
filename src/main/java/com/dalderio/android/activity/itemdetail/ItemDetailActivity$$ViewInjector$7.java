/*
 * Click listener attached to the kefu view. Clicks passing the DebouncingOnClickListener filter
 * for rapid repeats are forwarded to the activity's handleClick with the clicked view.
 */
package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemDetailActivity$$ViewInjector$7 extends DebouncingOnClickListener {
    final ItemDetailActivity$$ViewInjector injector;
    final ItemDetailActivity target;

    ItemDetailActivity$$ViewInjector$7(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.injector = injector;
        this.target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
