package com.dalderio.android.metadata.cart;

import org.json.JSONArray;

/**
 * Cart list row with the recommended items.
 */
public class Recommend implements CartListItem {
    /**
     * The recommended items, as the server sent them.
     */
    public JSONArray items;

    @Override
    public int getType() {
        return 2;
    }
}
