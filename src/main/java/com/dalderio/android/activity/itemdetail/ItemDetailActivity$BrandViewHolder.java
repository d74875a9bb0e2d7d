package com.dalderio.android.activity.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The brand row (R.layout.card_item_gallery_section_brand): logo, name, brand search, description
 * and brand introduction. Its injector binds the views.
 */
class ItemDetailActivity$BrandViewHolder extends RecyclerView.ViewHolder {
    ImageView logo;
    TextView title;
    TextView search;
    TextView desc;
    TextView itemDesc;

    public ItemDetailActivity$BrandViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
