/*
 * Volley error listener bound to one activity that routes every VolleyError from its request to
 * showFavoriteError. Built only through lambdaFactory$, which returns the Response.ErrorListener
 * type.
 */
package com.dalderio.android.activity.itemdetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ItemDetailActivity$$Lambda$2 implements Response.ErrorListener {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$2(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static Response.ErrorListener lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$2(itemDetailActivity);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.arg$1.showFavoriteError(volleyError);
    }
}
