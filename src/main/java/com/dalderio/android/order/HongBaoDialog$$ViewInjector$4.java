/*
 * A debounced click listener that the injector attaches to the close view. It passes each click
 * that survives debouncing, together with the view, to the dialog's onViewClicked, which chooses
 * an action from the view id.
 */
package com.dalderio.android.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HongBaoDialog$$ViewInjector$4 extends DebouncingOnClickListener {
    final HongBaoDialog$$ViewInjector injector;
    final HongBaoDialog dialog;

    HongBaoDialog$$ViewInjector$4(HongBaoDialog$$ViewInjector injector, HongBaoDialog dialog) {
        this.injector = injector;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
