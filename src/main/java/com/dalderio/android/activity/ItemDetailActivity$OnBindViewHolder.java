/*
 * Lets each row holder bind itself from an item and palette index.
 */
package com.dalderio.android.activity;

import com.dalderio.android.misc.ItemMisc;

interface ItemDetailActivity$OnBindViewHolder {
    void bind(ItemMisc item, int palletteIndex);
}
