/*
 * Listener the injector attaches to the back_to_index button. It forwards the view to the same
 * onClick as the other listener, where the view id selects goHome.
 */
package com.dalderio.android.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InvitationCommissionSuccessActivity$$ViewInjector$2
        extends DebouncingOnClickListener{
    final InvitationCommissionSuccessActivity$$ViewInjector injector;
    final InvitationCommissionSuccessActivity              activity;

    InvitationCommissionSuccessActivity$$ViewInjector$2(InvitationCommissionSuccessActivity$$ViewInjector viewInjector,
                                                        InvitationCommissionSuccessActivity target) {
        injector = viewInjector;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
