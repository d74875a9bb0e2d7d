/*
 * Shared, stateless ActivityMatcher that delegates to
 * InvitationCommissionSuccessPresenter.isNotMainOrCash. The private constructor and static
 * instance mean getInstance always returns the same object.
 */
package com.dalderio.android.invitation;

import android.app.Activity;

import com.dalderio.android.dataobs.ActivityTracker;

final class InvitationCommissionSuccessPresenter$$Lambda$1 implements ActivityTracker.ActivityMatcher {
  private static final InvitationCommissionSuccessPresenter$$Lambda$1 instance = new InvitationCommissionSuccessPresenter$$Lambda$1();

  private InvitationCommissionSuccessPresenter$$Lambda$1() {
  }

  public static ActivityTracker.ActivityMatcher getInstance() {
    return instance;
  }

  @Override
  public boolean matches(Activity activity) {
    return InvitationCommissionSuccessPresenter.isNotMainOrCash(activity);
  }
}
