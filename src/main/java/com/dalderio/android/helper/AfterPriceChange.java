package com.dalderio.android.helper;

/**
 * Told when the cart adapter's selection changed the price.
 */
public interface AfterPriceChange {
    /** The cart's new price summary, or null when nothing is selected. */
    void onPriceChanged(org.json.JSONObject price);
}
