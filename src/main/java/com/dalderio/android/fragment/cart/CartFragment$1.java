/*
 * A Handler whose handleMessage ignores every message; the fragment clears its queue in
 * onDestroyView.
 */
package com.dalderio.android.fragment.cart;

import android.os.Handler;
import android.os.Message;

class CartFragment$1 extends Handler {
    final CartFragment fragment;

    CartFragment$1(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
