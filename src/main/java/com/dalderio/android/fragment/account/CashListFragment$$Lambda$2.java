/*
 * Adapts a CashListFragment into a Volley error listener: create wraps the fragment, and each
 * VolleyError from its request is passed to the static forwardError entry point, which shows it as
 * a toast.
 */
package com.dalderio.android.fragment.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CashListFragment$$Lambda$2 implements Response.ErrorListener {
    private final CashListFragment fragment;

    private CashListFragment$$Lambda$2(CashListFragment cashListFragment) {
        this.fragment = cashListFragment;
    }

    public static Response.ErrorListener create(CashListFragment cashListFragment) {
        return new CashListFragment$$Lambda$2(cashListFragment);
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        CashListFragment.forwardError(this.fragment, volleyError);
    }
}
