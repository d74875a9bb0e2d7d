/*
 * Debounced click listener on the view with id view_item_show_home_fragment_4. Each click goes to
 * the fragment's onCameraClick, which logs the tap and opens either the photo picker or sign-in.
 */
package com.dalderio.android.itemshow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ItemShowHomeFragment$$ViewInjector$3 extends DebouncingOnClickListener
{
    final ItemShowHomeFragment$$ViewInjector injector;
    final ItemShowHomeFragment fragment;

    @Override
    public void doClick(final View view)
    {
        this.fragment.onCameraClick(view);
    }

    ItemShowHomeFragment$$ViewInjector$3(final ItemShowHomeFragment$$ViewInjector injector, final ItemShowHomeFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }
}
