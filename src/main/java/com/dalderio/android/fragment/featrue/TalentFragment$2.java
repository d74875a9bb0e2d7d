/*
 * Volley error listener for the follow and unfollow requests built in toggleFollow; the failure is
 * shown as a toast and the following flag stays as it was.
 */
package com.dalderio.android.fragment.featrue;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TalentFragment$2 implements Response.ErrorListener {
    final TalentFragment fragment;

    TalentFragment$2(TalentFragment talentFragment) {
        this.fragment = talentFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyHelper.errorToast(this.fragment.getActivity(), error);
    }
}
