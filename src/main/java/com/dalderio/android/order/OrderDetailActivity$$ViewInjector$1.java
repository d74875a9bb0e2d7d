/*
 * Debouncing click listener that forwards each accepted click on its view to the activity's
 * customerService handler. It keeps the injector and activity it was built with.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final OrderDetailActivity$$ViewInjector injector;
    final OrderDetailActivity activity;

    OrderDetailActivity$$ViewInjector$1(OrderDetailActivity$$ViewInjector injector,
                                        OrderDetailActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.customerService(view);
    }
}
