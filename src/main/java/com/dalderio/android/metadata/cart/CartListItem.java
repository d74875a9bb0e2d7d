package com.dalderio.android.metadata.cart;

/**
 * Common type for cart list rows. Entry, PriceDetail and Recommend all implement it.
 */
public interface CartListItem {
}
