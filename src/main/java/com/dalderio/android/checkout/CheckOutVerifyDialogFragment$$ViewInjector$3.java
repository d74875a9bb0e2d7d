/*
 * Forwards a click on the input-again view to the fragment's onInputAgain, which puts the dialog
 * back into code entry. The ButterKnife base class calls doClick.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckOutVerifyDialogFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final CheckOutVerifyDialogFragment$$ViewInjector injector;
    final CheckOutVerifyDialogFragment target;
    CheckOutVerifyDialogFragment$$ViewInjector$3(CheckOutVerifyDialogFragment$$ViewInjector injector, CheckOutVerifyDialogFragment target) {
        super();
        this.injector = injector;
        this.target = target;
    }
    
    @Override
    public void doClick(View p) {
        this.target.onInputAgain(p);
    }
}
