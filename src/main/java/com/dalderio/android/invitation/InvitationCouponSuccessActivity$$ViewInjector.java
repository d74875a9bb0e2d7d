package com.dalderio.android.invitation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class InvitationCouponSuccessActivity$$ViewInjector<T extends InvitationCouponSuccessActivity>
        implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMainContainer = (android.widget.LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, 2131689629, "field 'mMainContainer'"), 2131689629,
        "field 'mMainContainer'");
    // Fields typed as plain View take the looked-up view with a single call and no second step.
    target.mContainer = (View) finder.findRequiredView(source, 2131690402, "field 'mContainer'");
    target.mTitle = (TextView) finder.castView(
        (View) finder.findRequiredView(source, 2131690400, "field 'mTitle'"), 2131690400, "field 'mTitle'");
    target.mDesc = (TextView) finder.castView(
        (View) finder.findRequiredView(source, 2131690403, "field 'mDesc'"), 2131690403, "field 'mDesc'");
    target.mCouponValue = (TextView) finder.castView(
        (View) finder.findRequiredView(source, 2131690404, "field 'mCouponValue'"), 2131690404,
        "field 'mCouponValue'");
    target.mValiDate = (TextView) finder.castView(
        (View) finder.findRequiredView(source, 2131690407, "field 'mValiDate'"), 2131690407, "field 'mValiDate'");
    target.mRequire = (TextView) finder.castView(
        (View) finder.findRequiredView(source, 2131690405, "field 'mRequire'"), 2131690405, "field 'mRequire'");
    target.mContent = (TextView) finder.castView(
        (View) finder.findRequiredView(source, 2131690401, "field 'mContent'"), 2131690401, "field 'mContent'");
    target.mViewCoupon = (View) finder.findRequiredView(source, 2131690408, "field 'mViewCoupon'");
    target.mGoHome = (View) finder.findRequiredView(source, 2131690409, "field 'mGoHome'");
  }

  /**
   * Clears every field set in inject, so the target holds no views afterwards. A field added to
   * inject must be cleared here as well.
   */
  @Override
  public void reset(T target) {
    target.mMainContainer = null;
    target.mContainer = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mCouponValue = null;
    target.mValiDate = null;
    target.mRequire = null;
    target.mContent = null;
    target.mViewCoupon = null;
    target.mGoHome = null;
  }
}
