/*
 * Volley success listener holding the activity and a ProgressDialog fixed at creation. Each
 * response goes to onItemLoaded together with that dialog, cast to JSONObject, so the handler
 * receives the same dialog instance passed to lambdaFactory$.
 */
package com.dalderio.android.activity.itemdetail;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONObject;

final class ItemDetailActivity$$Lambda$5 implements Response.Listener {
    private final ItemDetailActivity arg$1;
    private final ProgressDialog arg$2;

    private ItemDetailActivity$$Lambda$5(ItemDetailActivity itemDetailActivity, ProgressDialog progressDialog) {
        this.arg$1 = itemDetailActivity;
        this.arg$2 = progressDialog;
    }

    public static Response.Listener lambdaFactory$(ItemDetailActivity itemDetailActivity, ProgressDialog progressDialog) {
        return new ItemDetailActivity$$Lambda$5(itemDetailActivity, progressDialog);
    }

    @Override
    public void onResponse(Object object) {
        this.arg$1.onItemLoaded(this.arg$2, (JSONObject) object);
    }
}
