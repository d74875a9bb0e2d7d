/*
 * Shared, stateless ActivityMatcher that delegates to
 * InvitationCommissionSuccessPresenter.isNotMain. A single static instance is created with the
 * class and returned by every getInstance call.
 */
package com.dalderio.android.invitation;

import android.app.Activity;

import com.dalderio.android.dataobs.ActivityTracker;

final class InvitationCommissionSuccessPresenter$$Lambda$2 implements ActivityTracker.ActivityMatcher {
  private static final InvitationCommissionSuccessPresenter$$Lambda$2 instance = new InvitationCommissionSuccessPresenter$$Lambda$2();

  private InvitationCommissionSuccessPresenter$$Lambda$2() {
  }

  public static ActivityTracker.ActivityMatcher getInstance() {
    return instance;
  }

  @Override
  public boolean matches(Activity activity) {
    return InvitationCommissionSuccessPresenter.isNotMain(activity);
  }
}
