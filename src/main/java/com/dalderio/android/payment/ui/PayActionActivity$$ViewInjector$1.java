/*
 * Forwards clicks on the confirm-pay view to PayActionActivity.onConfirmPayClick. ButterKnife's
 * DebouncingOnClickListener filters repeated clicks before it calls doClick.
 */
package com.dalderio.android.payment.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayActionActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final PayActionActivity$$ViewInjector injector;
    final PayActionActivity target;

    PayActionActivity$$ViewInjector$1(PayActionActivity$$ViewInjector injector, PayActionActivity target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onConfirmPayClick(view);
    }
}
