/*
 * Adapts a Volley error callback to the fragment. Each VolleyError is handed to onItemError along
 * with the progress dialog captured in create, so the error path gets the dialog that the
 * item-loading success listener receives.
 */
package com.dalderio.android.fragment.item;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ItemDetailFragment$$Lambda$5 implements Response.ErrorListener {
    private final ItemDetailFragment fragment;
    private final ProgressDialog dialog;

    private ItemDetailFragment$$Lambda$5(ItemDetailFragment itemDetailFragment, ProgressDialog progressDialog) {
        this.fragment = itemDetailFragment;
        this.dialog = progressDialog;
    }

    /**
     * Every call builds a new listener, and nothing is cached or shared between requests.
     */
    public static Response.ErrorListener create(ItemDetailFragment itemDetailFragment, ProgressDialog progressDialog) {
        return new ItemDetailFragment$$Lambda$5(itemDetailFragment, progressDialog);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.onItemError(this.dialog, volleyError);
    }
}
