/*
 * Click listener that keeps only the adapter and sends each clicked view to the adapter's
 * searchBrand. The view is passed through unchanged, so anything the search needs must come from
 * that view or the adapter.
 */
package com.dalderio.android.fragment.item;

import android.view.View;

final class ItemDetailFragment$DetailAdapter$$Lambda$1 implements View.OnClickListener {
    private final ItemDetailFragment$DetailAdapter adapter;

    private ItemDetailFragment$DetailAdapter$$Lambda$1(ItemDetailFragment$DetailAdapter detailAdapter) {
        this.adapter = detailAdapter;
    }

    public static View.OnClickListener create(ItemDetailFragment$DetailAdapter detailAdapter) {
        return new ItemDetailFragment$DetailAdapter$$Lambda$1(detailAdapter);
    }

    @Override
    public void onClick(View view) {
        this.adapter.searchBrand(view);
    }
}
