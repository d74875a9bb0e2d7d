/*
 * Volley success listener for the social-info request from loadUserInfo; it casts the untyped
 * response to JSONObject and hands it to TalentFragment.bindUser.
 */
package com.dalderio.android.fragment.featrue;

import com.android.volley.Response;

import org.json.JSONObject;

final class TalentFragment$$Lambda$2 implements Response.Listener {
    private final TalentFragment fragment;

    private TalentFragment$$Lambda$2(TalentFragment fragment) {
        this.fragment = fragment;
    }

    public static Response.Listener create(TalentFragment fragment) {
        return new TalentFragment$$Lambda$2(fragment);
    }

    @Override
    public void onResponse(Object response) {
        this.fragment.bindUser((JSONObject) response);
    }
}
