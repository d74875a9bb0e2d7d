/*
 * Click listener that sends a debounced click on the sign-in container to the holder's
 * onLoginClicked. Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before
 * calling doClick.
 */
package com.dalderio.android.cart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CartLoginHintViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
    final CartLoginHintViewHolder$$ViewInjector injector;
    final CartLoginHintViewHolder holder;

    CartLoginHintViewHolder$$ViewInjector$1(CartLoginHintViewHolder$$ViewInjector injector, CartLoginHintViewHolder holder) {
        this.injector = injector;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.onLoginClicked(view);
    }
}
