/*
 * Carries one SKU choice, with its code, selected index and Sku object, as a single event value.
 */
package com.dalderio.android.item;

import com.dalderio.android.helper.sku.Sku;

public class SKUSelectedEvent {
    public String skuCode;
    public int selectedIndex;
    public Sku sku;

    public SKUSelectedEvent(String skuCode, int selectedIndex, Sku sku) {
        this.skuCode = skuCode;
        this.selectedIndex = selectedIndex;
        this.sku = sku;
    }
}
