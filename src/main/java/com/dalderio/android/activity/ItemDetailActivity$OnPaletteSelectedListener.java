/*
 * Callback that receives the color resource of a chosen palette entry.
 */
package com.dalderio.android.activity;

interface ItemDetailActivity$OnPaletteSelectedListener {
    void onPaletteSelected(int colorRes);
}
