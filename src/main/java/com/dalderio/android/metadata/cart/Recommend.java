package com.dalderio.android.metadata.cart;

/**
 * Cart list row with no fields; its type alone marks it.
 */
public class Recommend implements CartListItem {
}
