/*
 * Palette selection listener for the misc row. create captures the adapter, the Resources, the
 * MiscViewHolder and a Context. Each selection calls bindMiscPrice with all four plus the selected
 * index, so the price is rebound on that same captured holder.
 */
package com.dalderio.android.fragment.item;

import android.content.Context;
import android.content.res.Resources;

final class ItemDetailFragment$DetailAdapter$$Lambda$8 implements ItemDetailFragment$OnPaletteSelectedListener {
    private final ItemDetailFragment$DetailAdapter adapter;
    private final Resources resources;
    private final ItemDetailFragment$MiscViewHolder holder;
    private final Context context;

    private ItemDetailFragment$DetailAdapter$$Lambda$8(ItemDetailFragment$DetailAdapter detailAdapter, Resources resources, ItemDetailFragment$MiscViewHolder miscViewHolder, Context context) {
        this.adapter = detailAdapter;
        this.resources = resources;
        this.holder = miscViewHolder;
        this.context = context;
    }

    public static ItemDetailFragment$OnPaletteSelectedListener create(ItemDetailFragment$DetailAdapter detailAdapter, Resources resources, ItemDetailFragment$MiscViewHolder miscViewHolder, Context context) {
        return new ItemDetailFragment$DetailAdapter$$Lambda$8(detailAdapter, resources, miscViewHolder, context);
    }

    @Override
    public void onPaletteSelected(int i) {
        // The index is passed on exactly as received, and any range rule for it lies with
        // bindMiscPrice, since this listener adds no check of its own.
        this.adapter.bindMiscPrice(this.resources, this.holder, this.context, i);
    }
}
