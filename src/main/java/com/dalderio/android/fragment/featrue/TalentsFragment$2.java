/*
 * Shows a failed talents-list request as a toast through VolleyHelper, using the fragment's
 * activity as the context.
 */
package com.dalderio.android.fragment.featrue;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TalentsFragment$2 implements Response.ErrorListener {

    final TalentsFragment fragment;

    TalentsFragment$2(TalentsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VolleyHelper.errorToast(fragment.getActivity(), volleyError);
    }
}
