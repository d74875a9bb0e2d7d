package com.dalderio.android.helper;

/**
 * The special item lists of the older home screen: best sellers and discounts.
 */
public enum Specials {
    HOT,
    DISCOUNT
}
