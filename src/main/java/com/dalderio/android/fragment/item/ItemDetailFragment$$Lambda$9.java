/*
 * Volley error listener for the share flow. create captures the fragment and a progress dialog,
 * and each VolleyError is handed to onShareItemError together with that dialog.
 */
package com.dalderio.android.fragment.item;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ItemDetailFragment$$Lambda$9 implements Response.ErrorListener {
    private final ItemDetailFragment fragment;
    private final ProgressDialog dialog;

    private ItemDetailFragment$$Lambda$9(ItemDetailFragment itemDetailFragment, ProgressDialog progressDialog) {
        this.fragment = itemDetailFragment;
        this.dialog = progressDialog;
    }

    public static Response.ErrorListener create(ItemDetailFragment itemDetailFragment, ProgressDialog progressDialog) {
        return new ItemDetailFragment$$Lambda$9(itemDetailFragment, progressDialog);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The dialog reaches the handler exactly as it was given to create, so a null passed there
        // arrives here as null.
        this.fragment.onShareItemError(this.dialog, volleyError);
    }
}
