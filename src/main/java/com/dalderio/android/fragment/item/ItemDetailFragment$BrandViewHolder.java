/*
 * Row holder for the brand section. The constructor binds five views through the injector and then
 * registers a layout listener that sizes the title once the row has been measured.
 */
package com.dalderio.android.fragment.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ItemDetailFragment$BrandViewHolder extends RecyclerView.ViewHolder {
    ImageView mLogo;

    TextView mSearch;

    TextView mDesc;

    TextView mItemDesc;

    TextView mTitle;

    public ItemDetailFragment$BrandViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        // This registration must follow inject, because the listener reads mLogo, mSearch and
        // mTitle, which are null until they are bound.
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ItemDetailFragment$BrandViewHolder$1(this, itemView));
    }
}
