/*
 * Volley error listener bound to one activity. It routes every VolleyError from its request to
 * showItemListError, and lambdaFactory$ is the only way to build it.
 */
package com.dalderio.android.activity.itemdetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ItemDetailActivity$$Lambda$9 implements Response.ErrorListener {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$9(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static Response.ErrorListener lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$9(itemDetailActivity);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.arg$1.showItemListError(volleyError);
    }
}
