/*
 * Holds the mall row's views. The constructor injects them through ButterKnife, which fills each
 * field by id, so the view passed in must contain every required one.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ItemDetailActivity$MallViewHolder extends RecyclerView.ViewHolder {
    ImageView logo;
    TextView url;
    TextView desc;
    TextView itemCount;
    TextView usShipping;
    TextView country;
    View container;
    TextView usShippingTitle;

    public ItemDetailActivity$MallViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

}
