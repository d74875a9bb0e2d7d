package com.dalderio.android.activity.itemdetail;

import com.dalderio.android.misc.ItemMisc;

/**
 * Fills a view holder's views from an item's misc data and its adapter position.
 */
interface ItemDetailActivity$OnBindViewHolder {
    public void bind(ItemMisc misc, final int position);
}
