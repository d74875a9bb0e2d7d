/*
 * Click listener that keeps only the adapter and forwards each clicked view unchanged to the
 * adapter's openSkuPanel. Any item data the panel needs must come from that view or the adapter.
 */
package com.dalderio.android.fragment.item;

import android.view.View;

final class ItemDetailFragment$DetailAdapter$$Lambda$3 implements View.OnClickListener {
    private final ItemDetailFragment$DetailAdapter adapter;

    private ItemDetailFragment$DetailAdapter$$Lambda$3(ItemDetailFragment$DetailAdapter detailAdapter) {
        this.adapter = detailAdapter;
    }

    public static View.OnClickListener create(ItemDetailFragment$DetailAdapter detailAdapter) {
        return new ItemDetailFragment$DetailAdapter$$Lambda$3(detailAdapter);
    }

    @Override
    public void onClick(View view) {
        this.adapter.openSkuPanel(view);
    }
}
