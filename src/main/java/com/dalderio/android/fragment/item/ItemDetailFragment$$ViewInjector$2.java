package com.dalderio.android.fragment.item;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click binding for mShare. It goes through the shared handleClick(view), which must tell buttons apart
 * by view.
 */
class ItemDetailFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final ItemDetailFragment$$ViewInjector injector;
    final ItemDetailFragment target;

    ItemDetailFragment$$ViewInjector$2(ItemDetailFragment$$ViewInjector injector, ItemDetailFragment itemDetailFragment) {
        super();
        this.injector = injector;
        this.target = itemDetailFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.handleClick(view);
    }
}
