/*
 * Adapts a CashSourceFragment into a Volley success listener: create wraps the fragment, and each
 * response is cast to JSONObject and passed to forwardResponse, which builds the order list.
 */
package com.dalderio.android.fragment.account;

import com.android.volley.Response;

import org.json.JSONObject;

final class CashSourceFragment$$Lambda$1 implements Response.Listener {
    private final CashSourceFragment fragment;

    private CashSourceFragment$$Lambda$1(CashSourceFragment cashSourceFragment) {
        this.fragment = cashSourceFragment;
    }

    public static Response.Listener create(CashSourceFragment cashSourceFragment) {
        return new CashSourceFragment$$Lambda$1(cashSourceFragment);
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        CashSourceFragment.forwardResponse(this.fragment, (JSONObject) response);
    }
}
