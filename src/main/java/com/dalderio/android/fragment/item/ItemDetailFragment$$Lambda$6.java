/*
 * Bridges the VolleyProcessor hook to the fragment. asyncProcess casts the response to JSONObject
 * and passes it, with the supplied Context, to parseItemDetail.
 */
package com.dalderio.android.fragment.item;

import android.content.Context;
import android.support.volley.VolleyProcessor;

import org.json.JSONObject;

final class ItemDetailFragment$$Lambda$6 implements VolleyProcessor {
    private final ItemDetailFragment fragment;

    private ItemDetailFragment$$Lambda$6(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    public static VolleyProcessor create(ItemDetailFragment itemDetailFragment) {
        return new ItemDetailFragment$$Lambda$6(itemDetailFragment);
    }

    @Override
    public void asyncProcess(Context context, Object response) {
        // A response that is not a JSONObject throws ClassCastException here.
        this.fragment.parseItemDetail(context, (JSONObject) response);
    }
}
