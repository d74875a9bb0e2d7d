package com.dalderio.android.activity.itemdetail;

/**
 * Receives the index of the palette entry that was selected.
 */
interface ItemDetailActivity$OnPaletteSelectedListener {
    public void onPaletteSelected(int selectedIndex);
}
