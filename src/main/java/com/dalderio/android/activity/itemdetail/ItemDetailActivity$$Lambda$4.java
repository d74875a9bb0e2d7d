/*
 * VolleyProcessor bound to one activity. asyncProcess passes the supplied Context and the
 * response, cast to JSONObject, to parseItemDetail; a non-JSONObject response throws
 * ClassCastException at the cast.
 */
package com.dalderio.android.activity.itemdetail;

import android.content.Context;
import android.support.volley.VolleyProcessor;

import org.json.JSONObject;

final class ItemDetailActivity$$Lambda$4 implements VolleyProcessor {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$4(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static VolleyProcessor lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$4(itemDetailActivity);
    }

    @Override
    public void asyncProcess(Context context, Object object) {
        this.arg$1.parseItemDetail(context, (JSONObject) object);
    }
}
