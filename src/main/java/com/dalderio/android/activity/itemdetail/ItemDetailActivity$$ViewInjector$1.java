/*
 * Click listener attached to the view found by the numeric id in the view binder. It forwards each
 * click that passes the DebouncingOnClickListener filter to the activity's handleClick.
 */
package com.dalderio.android.activity.itemdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final ItemDetailActivity$$ViewInjector injector;
    final ItemDetailActivity target;

    ItemDetailActivity$$ViewInjector$1(ItemDetailActivity$$ViewInjector injector, ItemDetailActivity itemDetailActivity) {
        this.injector = injector;
        this.target = itemDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
