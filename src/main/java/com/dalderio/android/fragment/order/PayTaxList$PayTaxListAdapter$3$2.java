/*
 * Shows an error toast for a failed order-detail request using the adapter's context, so the user
 * sees why tapping order detail opened nothing.
 */
package com.dalderio.android.fragment.order;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayTaxList$PayTaxListAdapter$3$2 implements Response.ErrorListener {
    final PayTaxList$PayTaxListAdapter$3 parent;

    PayTaxList$PayTaxListAdapter$3$2(PayTaxList$PayTaxListAdapter$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VolleyHelper.errorToast(parent.adapter.getContext(), volleyError);
    }
}
