package com.dalderio.android.fragment.item;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for mHome. The debouncing base class calls doClick, and every binding routes to
 * handleClick(view).
 */
class ItemDetailFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final ItemDetailFragment$$ViewInjector injector;
    final ItemDetailFragment target;

    ItemDetailFragment$$ViewInjector$1(ItemDetailFragment$$ViewInjector injector, ItemDetailFragment itemDetailFragment) {
        super();
        this.injector = injector;
        this.target = itemDetailFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
