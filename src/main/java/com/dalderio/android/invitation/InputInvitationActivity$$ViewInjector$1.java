/*
 * Click listener that the injector attaches to the confirm button. ButterKnife's
 * DebouncingOnClickListener calls doClick for each click it passes on, and doClick hands the view
 * to the activity's onClick, which dispatches on the view id.
 */
package com.dalderio.android.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InputInvitationActivity$$ViewInjector$1
        extends DebouncingOnClickListener {
    final InputInvitationActivity$$ViewInjector injector;
    final InputInvitationActivity             activity;

    InputInvitationActivity$$ViewInjector$1(InputInvitationActivity$$ViewInjector viewInjector,
                                            InputInvitationActivity target) {
        injector = viewInjector;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
