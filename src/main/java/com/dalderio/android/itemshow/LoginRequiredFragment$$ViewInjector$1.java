/*
 * Debounced click listener on the login prompt view. It passes each click, with its view, to the
 * fragment's onLoginClick, which starts sign-in through the presenter.
 */
package com.dalderio.android.itemshow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginRequiredFragment$$ViewInjector$1 extends DebouncingOnClickListener
{
    final LoginRequiredFragment$$ViewInjector injector;
    final LoginRequiredFragment fragment;

    @Override
    public void doClick(final View view)
    {
        this.fragment.onLoginClick(view);
    }

    LoginRequiredFragment$$ViewInjector$1(final LoginRequiredFragment$$ViewInjector injector, final LoginRequiredFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }
}
