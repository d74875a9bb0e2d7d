/*
 * Span-size lookup that asks the fragment's adapter, for each position, how many grid columns that
 * item covers. fragment.adapter must be assigned before the grid first lays out.
 */
package com.dalderio.android.fragment.item;

import android.support.v7.widget.GridLayoutManager;

class ItemDetailFragment$1 extends GridLayoutManager.SpanSizeLookup {
    final ItemDetailFragment fragment;

    ItemDetailFragment$1(ItemDetailFragment itemDetailFragment) {
        super();
        this.fragment = itemDetailFragment;
    }

    @Override
    public int getSpanSize(int position) {
        return this.fragment.adapter.getSpanSize(position);
    }
}
