/*
 * Click listener holding only the adapter. Every click hands the clicked view as it is to the
 * adapter's searchMall, so the handler relies on that view and the adapter's own state for its
 * data.
 */
package com.dalderio.android.fragment.item;

import android.view.View;

final class ItemDetailFragment$DetailAdapter$$Lambda$2 implements View.OnClickListener {
    private final ItemDetailFragment$DetailAdapter adapter;

    private ItemDetailFragment$DetailAdapter$$Lambda$2(ItemDetailFragment$DetailAdapter detailAdapter) {
        this.adapter = detailAdapter;
    }

    public static View.OnClickListener create(ItemDetailFragment$DetailAdapter detailAdapter) {
        return new ItemDetailFragment$DetailAdapter$$Lambda$2(detailAdapter);
    }

    @Override
    public void onClick(View view) {
        this.adapter.searchMall(view);
    }
}
