/*
 * Click listener that the injector attaches to the close view; each click that gets past the
 * debouncing is forwarded to the dialog's onFinish, which dismisses it.
 */
package com.dalderio.android.item;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DiscountInfoDialog$$ViewInjector$1 extends DebouncingOnClickListener {
    final DiscountInfoDialog target;

    DiscountInfoDialog$$ViewInjector$1(DiscountInfoDialog$$ViewInjector injector, DiscountInfoDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onFinish(view);
    }
}
