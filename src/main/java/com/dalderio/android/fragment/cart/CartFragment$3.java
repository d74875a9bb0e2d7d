/*
 * Runnable posted from onViewCreated. It adds a non-selectable footer to the list, as tall as the
 * footer bar, after layout has measured that bar.
 */
package com.dalderio.android.fragment.cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class CartFragment$3 implements Runnable {
    final CartFragment fragment;

    CartFragment$3(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int height;
        // The fragment's view may already be gone when the post runs, and then nothing is added.
        if (this.fragment.getView() != null) {
            // spacer so the last rows are not hidden behind the footer bar
            height = this.fragment.cartFooterBar.getHeight();
            View view = new View(this.fragment.getActivity());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // Passing false for isSelectable keeps the spacer out of item clicks. Its position
            // also lies past the adapter count, which onItemClick checks for.
            this.fragment.listView.addFooterView(view, null, false);
            this.fragment.listView.setFooterDividersEnabled(false);
        }
    }
}
