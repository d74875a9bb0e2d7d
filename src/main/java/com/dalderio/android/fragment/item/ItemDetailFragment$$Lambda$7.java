/*
 * Volley success listener that holds only the fragment. Each response is cast to JSONObject and
 * passed to parseColorSpecs, and unlike the item-loading listener no dialog is involved.
 */
package com.dalderio.android.fragment.item;

import com.android.volley.Response;

import org.json.JSONObject;

final class ItemDetailFragment$$Lambda$7 implements Response.Listener {
    private final ItemDetailFragment fragment;

    private ItemDetailFragment$$Lambda$7(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    public static Response.Listener create(ItemDetailFragment itemDetailFragment) {
        return new ItemDetailFragment$$Lambda$7(itemDetailFragment);
    }

    @Override
    public void onResponse(Object response) {
        this.fragment.parseColorSpecs((JSONObject) response);
    }
}
