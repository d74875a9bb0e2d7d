/*
 * Forwards a click on the confirm button to the fragment's onConfirm, which picks its action from
 * the button's tag. The ButterKnife base class calls doClick.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckOutVerifyDialogFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final CheckOutVerifyDialogFragment$$ViewInjector injector;
    final CheckOutVerifyDialogFragment target;
    CheckOutVerifyDialogFragment$$ViewInjector$2(CheckOutVerifyDialogFragment$$ViewInjector injector, CheckOutVerifyDialogFragment target) {
        super();
        this.injector = injector;
        this.target = target;
    }
    
    @Override
    public void doClick(View p) {
        this.target.onConfirm(p);
    }
}
