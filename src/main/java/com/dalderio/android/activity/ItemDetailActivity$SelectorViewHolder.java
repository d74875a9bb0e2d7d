/*
 * Holds the selector row's five text views, filled by ButterKnife injection in the constructor, so
 * the layout must contain all of them.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class ItemDetailActivity$SelectorViewHolder extends RecyclerView.ViewHolder {
    TextView weight;
    TextView country;
    TextView sourceLink;
    TextView mall;
    TextView attrSelector;

    public ItemDetailActivity$SelectorViewHolder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }

}
