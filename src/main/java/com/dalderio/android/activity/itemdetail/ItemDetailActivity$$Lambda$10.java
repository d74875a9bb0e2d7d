/*
 * VolleyProcessor that binds an activity and an int when it is created. On asyncProcess it passes
 * that int, the supplied Context and the response, cast to JSONObject, to onItemshowPage.
 */
package com.dalderio.android.activity.itemdetail;

import android.content.Context;
import android.support.volley.VolleyProcessor;

import org.json.JSONObject;

final class ItemDetailActivity$$Lambda$10 implements VolleyProcessor {
    private final ItemDetailActivity arg$1;
    /**
     * Fixed for the life of this instance; to pass another value, build a new instance through
     * lambdaFactory$.
     */
    private final int arg$2;

    private ItemDetailActivity$$Lambda$10(ItemDetailActivity itemDetailActivity, int i) {
        this.arg$1 = itemDetailActivity;
        this.arg$2 = i;
    }

    public static VolleyProcessor lambdaFactory$(ItemDetailActivity itemDetailActivity, int i) {
        return new ItemDetailActivity$$Lambda$10(itemDetailActivity, i);
    }

    @Override
    public void asyncProcess(Context context, Object object) {
        this.arg$1.onItemshowPage(this.arg$2, context, (JSONObject) object);
    }
}
