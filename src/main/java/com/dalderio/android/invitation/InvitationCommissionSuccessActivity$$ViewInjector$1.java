/*
 * Listener the injector attaches to the view_commission button. doClick forwards the view to the
 * activity's onClick, where the view id selects openFansGroup.
 */
package com.dalderio.android.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InvitationCommissionSuccessActivity$$ViewInjector$1
        extends DebouncingOnClickListener{
    final InvitationCommissionSuccessActivity$$ViewInjector injector;
    final InvitationCommissionSuccessActivity              activity;

    InvitationCommissionSuccessActivity$$ViewInjector$1(InvitationCommissionSuccessActivity$$ViewInjector viewInjector,
                                                        InvitationCommissionSuccessActivity target) {
        injector = viewInjector;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
