/*
 * Holds the views of one mall row, found by id once when the holder is created so binding code can
 * reuse them.
 */
package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderio.android.R;

/**
 * The mall row (R.layout.card_item_gallery_section_mall): logo, name, country, shipping lines,
 * notice, and the mall search, SKU, exchange and original-link buttons.
 */
class MallViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView name;
    TextView country;
    TextView lines;
    TextView notice;
    View searchView;
    TextView skuSelector;
    View exchangeInstruction;
    View originalLink;

    /**
     * Some fields are named apart from their ids: image is R.id.logo, lines is R.id.address and
     * notice is R.id.description; searchView, exchangeInstruction and originalLink stay plain
     * Views.
     */
    MallViewHolder(View itemView) {
        super(itemView);
        image = ButterKnife.findById(itemView, R.id.logo);
        name = ButterKnife.findById(itemView, R.id.name);
        country = ButterKnife.findById(itemView, R.id.country);
        lines = ButterKnife.findById(itemView, R.id.address);
        notice = ButterKnife.findById(itemView, R.id.description);
        searchView = ButterKnife.findById(itemView, R.id.search);
        // skuSelector is typed as a TextView, so the view with R.id.sku_button must be one or the
        // assignment's cast fails.
        skuSelector = ButterKnife.findById(itemView, R.id.sku_button);
        exchangeInstruction = ButterKnife.findById(itemView, R.id.exchange);
        originalLink = ButterKnife.findById(itemView, R.id.link);
    }
}
