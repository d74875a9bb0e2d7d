/*
 * Adapts a CashSourceFragment into a Volley error listener: create wraps the fragment, and every
 * VolleyError from its request goes to forwardError, which shows it through errorToast.
 */
package com.dalderio.android.fragment.account;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CashSourceFragment$$Lambda$2 implements Response.ErrorListener {
    private final CashSourceFragment fragment;

    private CashSourceFragment$$Lambda$2(CashSourceFragment cashSourceFragment) {
        this.fragment = cashSourceFragment;
    }

    public static Response.ErrorListener create(CashSourceFragment cashSourceFragment) {
        return new CashSourceFragment$$Lambda$2(cashSourceFragment);
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        CashSourceFragment.forwardError(this.fragment, volleyError);
    }
}
