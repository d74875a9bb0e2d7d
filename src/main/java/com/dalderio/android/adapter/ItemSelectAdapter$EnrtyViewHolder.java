/*
 * Holds the views of one item-select row for RecyclerView recycling, injected by ButterKnife from
 * the row view, together with the owning adapter.
 */
package com.dalderio.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ItemSelectAdapter$EnrtyViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView title;
    TextView mall;
    TextView price;
    TextView originalPrice;
    ImageView mallLogo;
    final ItemSelectAdapter adapter;

    public ItemSelectAdapter$EnrtyViewHolder(ItemSelectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The fields are filled at construction, so onBindViewHolder can use them at once.
        ButterKnife.inject(this, view);
    }
}
