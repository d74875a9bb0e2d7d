/*
 * Debounced click listener on the back-navigation view. Each click is passed, with its view, to
 * the fragment's onBackNavClick, which acts according to the view's id.
 */
package com.dalderio.android.itemshow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemShowHomeFragment$$ViewInjector$1 extends DebouncingOnClickListener
{
    final ItemShowHomeFragment$$ViewInjector injector;
    final ItemShowHomeFragment fragment;

    @Override
    public void doClick(final View view)
    {
        this.fragment.onBackNavClick(view);
    }

    ItemShowHomeFragment$$ViewInjector$1(final ItemShowHomeFragment$$ViewInjector injector, final ItemShowHomeFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }
}
