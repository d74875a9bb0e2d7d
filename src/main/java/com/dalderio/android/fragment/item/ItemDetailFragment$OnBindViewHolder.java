/*
 * Lets a row holder fill its views from an ItemMisc and a position.
 */
package com.dalderio.android.fragment.item;

import com.dalderio.android.misc.ItemMisc;

/**
 * View领用数据
 */
interface ItemDetailFragment$OnBindViewHolder {
    void bind(ItemMisc itemMisc, int index);
}
