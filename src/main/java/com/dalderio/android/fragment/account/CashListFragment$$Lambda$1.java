/*
 * Adapts a CashListFragment into a Volley success listener: create wraps the fragment, and each
 * response is cast to JSONObject and handed to the fragment's static forwardResponse entry point.
 */
package com.dalderio.android.fragment.account;

import com.android.volley.Response;

import org.json.JSONObject;

final class CashListFragment$$Lambda$1 implements Response.Listener {
    private final CashListFragment fragment;

    private CashListFragment$$Lambda$1(CashListFragment cashListFragment) {
        this.fragment = cashListFragment;
    }

    public static Response.Listener create(CashListFragment cashListFragment) {
        return new CashListFragment$$Lambda$1(cashListFragment);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        // The cast assumes the request delivers a JSONObject.
        CashListFragment.forwardResponse(this.fragment, (JSONObject) response);
    }
}
