package com.dalderio.android.metadata.cart;

/**
 * Cart list row; amount starts at 0.
 */
public class PriceDetail implements CartListItem {
    public int amount = 0;

    @Override
    public int getType() {
        return 2;
    }
}
