/*
 * Volley success listener that holds one activity and hands each response, cast to JSONObject, to
 * its toggleFavorite. The constructor is private, so instances come only from lambdaFactory$.
 */
package com.dalderio.android.activity.itemdetail;

import com.android.volley.Response;

import org.json.JSONObject;

final class ItemDetailActivity$$Lambda$1 implements Response.Listener {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$1(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static Response.Listener lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$1(itemDetailActivity);
    }

    @Override
    public void onResponse(Object object) {
        this.arg$1.toggleFavorite((JSONObject) object);
    }
}
