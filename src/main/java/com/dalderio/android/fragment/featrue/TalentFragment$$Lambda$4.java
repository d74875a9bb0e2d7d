/*
 * Volley success listener for the item-show request from loadItemShows; the untyped response is
 * cast to JSONObject and passed to TalentFragment.bindItemShows, which fills the list.
 */
package com.dalderio.android.fragment.featrue;

import com.android.volley.Response;

import org.json.JSONObject;

final class TalentFragment$$Lambda$4 implements Response.Listener {
    private final TalentFragment fragment;

    private TalentFragment$$Lambda$4(TalentFragment fragment) {
        this.fragment = fragment;
    }

    public static Response.Listener create(TalentFragment fragment) {
        return new TalentFragment$$Lambda$4(fragment);
    }

    @Override
    public void onResponse(Object response) {
        this.fragment.bindItemShows((JSONObject) response);
    }
}
