/*
 * Forwards taps on the close view to PreferentialUnlockDialog.onClose, which dismisses the dialog
 * and clears its mall, coupon and listener. DebouncingOnClickListener suppresses rapid repeated
 * clicks first.
 */
package com.dalderio.android.mall.preferential;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// method 'onClose'
class PreferentialUnlockDialog$$ViewInjector$3 extends DebouncingOnClickListener {

    final PreferentialUnlockDialog$$ViewInjector injector;
    final PreferentialUnlockDialog dialog;

    PreferentialUnlockDialog$$ViewInjector$3(PreferentialUnlockDialog$$ViewInjector injector,
            PreferentialUnlockDialog dialog) {
        this.injector = injector;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClose(view);
    }
}
