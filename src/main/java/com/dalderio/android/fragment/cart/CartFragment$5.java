/*
 * Navigation click handler that finishes the hosting activity; initToolbar sets it only when the
 * host is CartActivity.
 */
package com.dalderio.android.fragment.cart;

import android.view.View;

class CartFragment$5 implements View.OnClickListener {
    final CartFragment fragment;

    CartFragment$5(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
