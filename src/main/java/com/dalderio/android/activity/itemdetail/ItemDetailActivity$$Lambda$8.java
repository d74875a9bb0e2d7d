/*
 * Volley success listener bound to one activity that casts each response to JSONObject and passes
 * it to refreshAdapter. The private constructor leaves lambdaFactory$ as the only way to create
 * it.
 */
package com.dalderio.android.activity.itemdetail;

import com.android.volley.Response;

import org.json.JSONObject;

final class ItemDetailActivity$$Lambda$8 implements Response.Listener {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$8(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static Response.Listener lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$8(itemDetailActivity);
    }

    @Override
    public void onResponse(Object object) {
        this.arg$1.refreshAdapter((JSONObject) object);
    }
}
