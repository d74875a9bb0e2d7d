/*
 * Volley error listener for the social-info request from loadUserInfo; any failure goes to
 * TalentFragment.showUserError, which only shows a toast, so the header stays unfilled.
 */
package com.dalderio.android.fragment.featrue;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TalentFragment$$Lambda$3 implements Response.ErrorListener {
    private final TalentFragment fragment;

    private TalentFragment$$Lambda$3(TalentFragment fragment) {
        this.fragment = fragment;
    }

    public static Response.ErrorListener create(TalentFragment fragment) {
        return new TalentFragment$$Lambda$3(fragment);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.showUserError(volleyError);
    }
}
