/*
 * Wraps the footer view of the item-select list with the owning adapter; it has no views to bind.
 */
package com.dalderio.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemSelectAdapter$FooterViewHolder extends RecyclerView.ViewHolder {
    final ItemSelectAdapter adapter;

    public ItemSelectAdapter$FooterViewHolder(ItemSelectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
