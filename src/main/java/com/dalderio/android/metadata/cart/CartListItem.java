package com.dalderio.android.metadata.cart;

/**
 * Common type for cart list rows. Entry, PriceDetail and Recommend all implement it.
 */
public interface CartListItem {

    /**
     * The row's view type. The cart lists a mall (0), its entries (1), the recommendations (2)
     * and an empty-cart placeholder (3); checkout lists a mall (0), an entry (1) and the price
     * detail (2).
     */
    int getType();
}
