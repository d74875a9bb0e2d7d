package com.dalderio.android.fragment.cart;

import com.dalderio.android.metadata.cart.CartListItem;

/**
 * Empty-cart placeholder row. Its type 3 makes the adapter render the empty view, and it blocks
 * edit mode.
 */
class CartFragment$9 implements CartListItem {
    final CartFragment fragment;

    CartFragment$9(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getType() {
        return 3;
    }
}
