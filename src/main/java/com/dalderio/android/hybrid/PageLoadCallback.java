/*
 * Fills in one item of a LightningRecyclerAdapter when a page request returns. The position is
 * fixed at construction. success casts the body to a JSONObject and replaces that item with
 * animation. A null body or a failed request leaves the item as it was.
 */
package com.dalderio.android.hybrid;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PageLoadCallback implements Callback {
    final Lightning outer;
    final LightningRecyclerAdapter adapter;
    final int position;

    PageLoadCallback(Lightning lightning, LightningRecyclerAdapter adapter,
                     int position) {
        outer = lightning;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((JSONObject) o, response);
    }

    public void handleResult(JSONObject result, Response response) {
        if (result != null) {
            adapter.updateItemAnimated(result, position);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // ignore
    }
}
