package com.dalderio.android.fragment.cart;

import android.support.volley.VolleyHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the recommendation request; it shows an error toast through VolleyHelper for
 * the failed call.
 */
class CartFragment$8 implements Response.ErrorListener {
    final CartFragment fragment;

    CartFragment$8(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyHelper.errorToast(this.fragment.getActivity(), error);
    }
}
