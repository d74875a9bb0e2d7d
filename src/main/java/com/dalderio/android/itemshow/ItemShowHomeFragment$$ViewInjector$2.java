/*
 * Debounced click listener on the floating action button. Each click is passed, with the clicked
 * view, to the fragment's onBackNavClick, which acts according to that view's id.
 */
package com.dalderio.android.itemshow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemShowHomeFragment$$ViewInjector$2 extends DebouncingOnClickListener
{
    final ItemShowHomeFragment$$ViewInjector injector;
    final ItemShowHomeFragment fragment;

    @Override
    public void doClick(final View view)
    {
        this.fragment.onBackNavClick(view);
    }

    ItemShowHomeFragment$$ViewInjector$2(final ItemShowHomeFragment$$ViewInjector injector, final ItemShowHomeFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }
}
