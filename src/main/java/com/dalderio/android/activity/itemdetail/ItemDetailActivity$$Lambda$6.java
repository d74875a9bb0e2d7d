/*
 * Volley error listener holding the activity and a ProgressDialog fixed at creation. Each failure
 * goes to onItemLoadError with that dialog, mirroring the success listener that passes a dialog to
 * onItemLoaded.
 */
package com.dalderio.android.activity.itemdetail;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ItemDetailActivity$$Lambda$6 implements Response.ErrorListener {
    private final ItemDetailActivity arg$1;
    private final ProgressDialog arg$2;

    private ItemDetailActivity$$Lambda$6(ItemDetailActivity itemDetailActivity, ProgressDialog progressDialog) {
        this.arg$1 = itemDetailActivity;
        this.arg$2 = progressDialog;
    }

    public static Response.ErrorListener lambdaFactory$(ItemDetailActivity itemDetailActivity, ProgressDialog progressDialog) {
        return new ItemDetailActivity$$Lambda$6(itemDetailActivity, progressDialog);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.arg$1.onItemLoadError(this.arg$2, volleyError);
    }
}
