/*
 * VolleyProcessor bound to one activity. asyncProcess forwards the supplied Context and the
 * response, cast to JSONObject, to parseItemList; any other response type fails at the cast.
 */
package com.dalderio.android.activity.itemdetail;

import android.content.Context;
import android.support.volley.VolleyProcessor;

import org.json.JSONObject;

final class ItemDetailActivity$$Lambda$7 implements VolleyProcessor {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$7(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static VolleyProcessor lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$7(itemDetailActivity);
    }

    @Override
    public void asyncProcess(Context context, Object object) {
        this.arg$1.parseItemList(context, (JSONObject) object);
    }
}
