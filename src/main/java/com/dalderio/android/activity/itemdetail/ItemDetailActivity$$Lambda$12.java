/*
 * Volley error listener that sends every VolleyError from its request to the activity's showError.
 * It can only be built through lambdaFactory$, which returns it typed as Response.ErrorListener.
 */
package com.dalderio.android.activity.itemdetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ItemDetailActivity$$Lambda$12 implements Response.ErrorListener {
    private final ItemDetailActivity arg$1;

    private ItemDetailActivity$$Lambda$12(ItemDetailActivity itemDetailActivity) {
        this.arg$1 = itemDetailActivity;
    }

    public static Response.ErrorListener lambdaFactory$(ItemDetailActivity itemDetailActivity) {
        return new ItemDetailActivity$$Lambda$12(itemDetailActivity);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.arg$1.showError(volleyError);
    }
}
