/*
 * Adapts a Volley success callback to the fragment. create captures the fragment and a progress
 * dialog, and each response goes to onItemLoaded together with that same dialog.
 */
package com.dalderio.android.fragment.item;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONObject;

final class ItemDetailFragment$$Lambda$4 implements Response.Listener {
    private final ItemDetailFragment fragment;
    private final ProgressDialog dialog;

    private ItemDetailFragment$$Lambda$4(ItemDetailFragment itemDetailFragment, ProgressDialog progressDialog) {
        this.fragment = itemDetailFragment;
        this.dialog = progressDialog;
    }

    public static Response.Listener create(ItemDetailFragment itemDetailFragment, ProgressDialog progressDialog) {
        return new ItemDetailFragment$$Lambda$4(itemDetailFragment, progressDialog);
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a JSONObject. Any other response type fails here
        // with a ClassCastException.
        this.fragment.onItemLoaded(this.dialog, (JSONObject) response);
    }
}
