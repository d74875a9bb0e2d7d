/*
 * Volley success listener bound to one activity that hands each response to notifyAdapterChanged.
 * The cast throws ClassCastException if the request delivers anything other than a JSONObject.
 */
package com.dalderio.android.activity.itemdetail;

import com.android.volley.Response;

import org.json.JSONObject;

final class ItemDetailActivity$$Lambda$11 implements Response.Listener {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$11(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static Response.Listener lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$11(itemDetailActivity);
    }

    @Override
    public void onResponse(Object object) {
        this.arg$1.notifyAdapterChanged((JSONObject) object);
    }
}
