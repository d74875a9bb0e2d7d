/*
 * The same forwarding listener as the first, attached to view_invitation_condition, so both click
 * targets reach the single InviteMeActivity.onClick switch.
 */
package com.dalderio.android.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InviteMeActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  InviteMeActivity$$ViewInjector$2(InviteMeActivity$$ViewInjector injector,
      InviteMeActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  final InviteMeActivity$$ViewInjector injector;

  final InviteMeActivity activity;

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
