/*
 * Holds the gallery row's pager, page indicator and container, which its creator passes in instead
 * of having them injected. Its bind ignores both arguments, so binding through the shared
 * interface changes nothing in this row.
 */
package com.dalderio.android.activity;

import android.support.v7.widget.RecyclerView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.LinearLayout;

import com.dalderio.android.misc.ItemMisc;
import com.viewpagerindicator.CirclePageIndicator;

class ItemDetailActivity$GalleryViewHolder extends RecyclerView.ViewHolder implements ItemDetailActivity$OnBindViewHolder {
    ViewPager pager;
    CirclePageIndicator indicator;
    LinearLayout container;

    public ItemDetailActivity$GalleryViewHolder(View itemView, ViewPager pager, CirclePageIndicator indicator, LinearLayout container) {
        super(itemView);
        this.pager = pager;
        this.indicator = indicator;
        this.container = container;
    }

    @Override
    public void bind(ItemMisc item, int palletteIndex) {}
}
