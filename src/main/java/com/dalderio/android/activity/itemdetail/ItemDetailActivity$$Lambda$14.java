/*
 * Volley error listener that pairs the activity with a ProgressDialog captured when the listener
 * is built. On failure, the dialog and the VolleyError both go to onShareError.
 */
package com.dalderio.android.activity.itemdetail;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ItemDetailActivity$$Lambda$14 implements Response.ErrorListener {
    private final ItemDetailActivity arg$1;
    private final ProgressDialog arg$2;

    private ItemDetailActivity$$Lambda$14(ItemDetailActivity itemDetailActivity, ProgressDialog progressDialog) {
        this.arg$1 = itemDetailActivity;
        this.arg$2 = progressDialog;
    }

    public static Response.ErrorListener lambdaFactory$(ItemDetailActivity itemDetailActivity, ProgressDialog progressDialog) {
        return new ItemDetailActivity$$Lambda$14(itemDetailActivity, progressDialog);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The dialog passed here is the exact instance given to lambdaFactory$, not one looked up
        // from the activity.
        this.arg$1.onShareError(this.arg$2, volleyError);
    }
}
