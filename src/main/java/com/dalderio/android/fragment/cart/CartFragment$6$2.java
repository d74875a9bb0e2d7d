/*
 * Runs at the start of the footer bar's fade-in when edit mode ends.
 */
package com.dalderio.android.fragment.cart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CartFragment$6$2 extends AnimatorListenerAdapter {
    final CartFragment$6 callback;

    CartFragment$6$2(CartFragment$6 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The bar must be VISIBLE before the alpha animation runs, or the fade-in would not be
        // seen after it was set GONE.
        this.callback.fragment.cartFooterBar.setVisibility(View.VISIBLE);
    }
}
