package com.dalderio.android.metadata.cart;

/**
 * Price row of a mall at checkout: commission, US shipping and tax; amount starts at 0.
 */
public class PriceDetail implements CartListItem {
    public int amount = 0;
    public int commission;
    public int usShipping;
    public int tax;

    @Override
    public int getType() {
        return 2;
    }
}
