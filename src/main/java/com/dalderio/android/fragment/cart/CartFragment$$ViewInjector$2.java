/*
 * Binds the cart select-all view's clicks to CartFragment.onClick, with click debouncing from the
 * Butter Knife base listener.
 */
package com.dalderio.android.fragment.cart;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CartFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final CartFragment target;

    CartFragment$$ViewInjector$2(CartFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // This is the same handler the checkout button uses, so onClick has to switch on the view
        // id.
        this.target.onClick(view);
    }
}
