/*
 * Click listener that keeps both the adapter and a Context and calls the adapter's openUrl with
 * them and the clicked view on each click. The Context is the one captured at create, not one
 * taken from the clicked view, so it stays fixed for the listener's lifetime.
 */
package com.dalderio.android.fragment.item;

import android.content.Context;
import android.view.View;

final class ItemDetailFragment$DetailAdapter$$Lambda$5 implements View.OnClickListener {
    private final ItemDetailFragment$DetailAdapter adapter;
    private final Context context;

    private ItemDetailFragment$DetailAdapter$$Lambda$5(ItemDetailFragment$DetailAdapter detailAdapter, Context context) {
        this.adapter = detailAdapter;
        this.context = context;
    }

    public static View.OnClickListener create(ItemDetailFragment$DetailAdapter detailAdapter, Context context) {
        return new ItemDetailFragment$DetailAdapter$$Lambda$5(detailAdapter, context);
    }

    @Override
    public void onClick(View view) {
        this.adapter.openUrl(this.context, view);
    }
}
