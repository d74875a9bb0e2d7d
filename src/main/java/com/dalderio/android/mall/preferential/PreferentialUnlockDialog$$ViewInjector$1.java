/*
 * Forwards taps on the moment view to the dialog's toMoment handler. DebouncingOnClickListener
 * suppresses rapid repeated clicks before doClick runs, which helps keep a quick double tap from
 * starting two share requests.
 */
package com.dalderio.android.mall.preferential;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Calls toMoment when momentView is clicked
class PreferentialUnlockDialog$$ViewInjector$1 extends DebouncingOnClickListener {

    final PreferentialUnlockDialog$$ViewInjector injector;
    final PreferentialUnlockDialog dialog;

    PreferentialUnlockDialog$$ViewInjector$1(PreferentialUnlockDialog$$ViewInjector injector,
            PreferentialUnlockDialog dialog) {
        this.injector = injector;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.toMoment(view);
    }
}
