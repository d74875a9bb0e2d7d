/*
 * Runs at the end of the footer bar's fade-out in edit mode.
 */
package com.dalderio.android.fragment.cart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CartFragment$6$1 extends AnimatorListenerAdapter {
    final CartFragment$6 callback;

    CartFragment$6$1(CartFragment$6 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Setting the bar to GONE after alpha reaches zero removes it from layout, not just from
        // sight.
        this.callback.fragment.cartFooterBar.setVisibility(View.GONE);
    }
}
