/*
 * Single-method callback that passes one int index to its implementer.
 */
package com.dalderio.android.fragment.item;

interface ItemDetailFragment$OnPaletteSelectedListener {

    void onPaletteSelected(int index);
}
