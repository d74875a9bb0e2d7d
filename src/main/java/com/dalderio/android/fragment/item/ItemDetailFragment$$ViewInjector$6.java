/*
 * Keeps the injector and the fragment and forwards each click that gets past the debouncing base
 * class to the fragment's handleClick. The clicked view is the handler's only clue to which
 * binding fired.
 */
package com.dalderio.android.fragment.item;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for mKefu, routed to the shared handleClick(view) handler.
 */
class ItemDetailFragment$$ViewInjector$6 extends DebouncingOnClickListener {
    final ItemDetailFragment$$ViewInjector injector;
    final ItemDetailFragment target;

    ItemDetailFragment$$ViewInjector$6(ItemDetailFragment$$ViewInjector injector, ItemDetailFragment itemDetailFragment) {
        super();
        this.injector = injector;
        this.target = itemDetailFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
