/*
 * Forwards a click on the resend count-down view to the fragment's onCountDownClick. The
 * ButterKnife base class calls doClick, and this class never reads the injector field.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckOutVerifyDialogFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final CheckOutVerifyDialogFragment$$ViewInjector injector;
    final CheckOutVerifyDialogFragment target;
    CheckOutVerifyDialogFragment$$ViewInjector$1(CheckOutVerifyDialogFragment$$ViewInjector injector, CheckOutVerifyDialogFragment target) {
        super();
        this.injector = injector;
        this.target = target;
    }
    
    @Override
    public void doClick(View p) {
        this.target.onCountDownClick(p);
    }
}
