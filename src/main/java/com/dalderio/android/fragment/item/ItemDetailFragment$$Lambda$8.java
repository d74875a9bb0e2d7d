/*
 * Volley error listener that carries only the fragment and forwards each VolleyError to
 * showErrorToast. No progress dialog is captured, so this path has no dialog of its own to hand
 * on.
 */
package com.dalderio.android.fragment.item;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ItemDetailFragment$$Lambda$8 implements Response.ErrorListener {
    private final ItemDetailFragment fragment;

    private ItemDetailFragment$$Lambda$8(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    public static Response.ErrorListener create(ItemDetailFragment itemDetailFragment) {
        return new ItemDetailFragment$$Lambda$8(itemDetailFragment);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.showErrorToast(volleyError);
    }
}
