/*
 * Looks up each of the mall row's views once, when the holder is created, so the adapter can reuse
 * them on every bind without searching the view tree again.
 */
package com.dalderio.android.fragment.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * The mall row of the item detail list (R.layout.sheet_item_mall): logo, name, region, address,
 * description and the mall search, SKU, exchange and link buttons.
 */
class ItemDetailFragment$MallViewHolder extends RecyclerView.ViewHolder {
    ImageView logo;
    TextView name;
    TextView region;
    TextView address;
    TextView description;
    View searchButton;
    TextView skuButton;
    View exchangeButton;
    View linkButton;

    /**
     * ButterKnife.findById casts the result to the field's type, so a view of another class under
     * one of these ids fails here. skuButton is held as a TextView, while the other buttons only
     * need View.
     */
    public ItemDetailFragment$MallViewHolder(View itemView) {
        super(itemView);
        logo = ButterKnife.findById(itemView, R.id.logo);
        name = ButterKnife.findById(itemView, R.id.name);
        region = ButterKnife.findById(itemView, R.id.region);
        address = ButterKnife.findById(itemView, R.id.address);
        description = ButterKnife.findById(itemView, R.id.description);
        searchButton = ButterKnife.findById(itemView, R.id.search);
        skuButton = ButterKnife.findById(itemView, R.id.sku_button);
        exchangeButton = ButterKnife.findById(itemView, R.id.exchange);
        linkButton = ButterKnife.findById(itemView, R.id.link);
    }
}
