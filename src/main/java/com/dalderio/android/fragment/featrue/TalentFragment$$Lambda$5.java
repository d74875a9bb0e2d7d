/*
 * Volley error listener for the item-show request from loadItemShows; the error goes to
 * TalentFragment.showItemShowsError and is shown as a toast, and the list is not filled.
 */
package com.dalderio.android.fragment.featrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TalentFragment$$Lambda$5 implements Response.ErrorListener {
    private final TalentFragment fragment;

    private TalentFragment$$Lambda$5(TalentFragment fragment) {
        this.fragment = fragment;
    }

    public static Response.ErrorListener create(TalentFragment fragment) {
        return new TalentFragment$$Lambda$5(fragment);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.showItemShowsError(volleyError);
    }
}
