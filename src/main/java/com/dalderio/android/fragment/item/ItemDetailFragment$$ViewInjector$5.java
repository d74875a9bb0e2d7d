/*
 * Stores the owning injector and the target fragment. When the debouncing base class accepts a
 * click, doClick hands the clicked view unchanged to the fragment's shared handleClick handler.
 */
package com.dalderio.android.fragment.item;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for mFav, routed to the shared handleClick(view) handler.
 */
class ItemDetailFragment$$ViewInjector$5 extends DebouncingOnClickListener {
    final ItemDetailFragment$$ViewInjector injector;
    final ItemDetailFragment target;

    ItemDetailFragment$$ViewInjector$5(ItemDetailFragment$$ViewInjector injector, ItemDetailFragment itemDetailFragment) {
        super();
        this.injector = injector;
        this.target = itemDetailFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
