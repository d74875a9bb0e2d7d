/*
 * Forwards toolbar menu clicks to the fragment's onOptionsItemSelected and returns its handled
 * flag.
 */
package com.dalderio.android.fragment.cart;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class CartFragment$4 implements Toolbar.OnMenuItemClickListener {
    final CartFragment fragment;

    CartFragment$4(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return this.fragment.onOptionsItemSelected(item);
    }
}
