/*
 * Reports a failed pending-tax request as an error toast in the fragment's activity through
 * VolleyHelper, leaving the list unchanged.
 */
package com.dalderio.android.fragment.order;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayTaxList$2 implements Response.ErrorListener {
    final PayTaxList fragment;

    PayTaxList$2(PayTaxList payTaxList) {
        fragment = payTaxList;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VolleyHelper.errorToast(fragment.getActivity(), volleyError);
    }
}
