/*
 * Binds the invitation success screen's views into InvitationCouponSuccessActivity's
 * package-visible fields, and clears them again. inject resolves each resource id in source
 * through the finder, which throws an error naming the quoted field when a required view is
 * missing. reset nulls the same fields so the activity stops referencing its views.
 */
package com.dalderio.android.invitation;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class InvitationCouponSuccessActivity$$ViewInjector<T extends InvitationCouponSuccessActivity>
        implements ButterKnife.Injector<T> {
  /**
   * The finder decides where views are looked up, so the same injector works for whatever source
   * it is given. castView converts each found view to the field's declared type.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMainContainer = finder.castView(
        finder.findRequiredView(source, R.id.main_view, "field 'mMainContainer'"), R.id.main_view,
        "field 'mMainContainer'");
    // mContainer and the two action views are typed View, so they skip castView.
    target.mContainer = finder.findRequiredView(source, R.id.items_container, "field 'mContainer'");
    target.mTitle = finder.castView(
        finder.findRequiredView(source, R.id.title_4, "field 'mTitle'"), R.id.title_4, "field 'mTitle'");
    target.mDesc = finder.castView(
        finder.findRequiredView(source, R.id.coupon_desc, "field 'mDesc'"), R.id.coupon_desc, "field 'mDesc'");
    target.mCouponValue = finder.castView(
        finder.findRequiredView(source, R.id.value_2, "field 'mCouponValue'"), R.id.value_2,
        "field 'mCouponValue'");
    target.mValiDate = finder.castView(
        finder.findRequiredView(source, R.id.validate_date, "field 'mValiDate'"), R.id.validate_date, "field 'mValiDate'");
    target.mRequire = finder.castView(
        finder.findRequiredView(source, R.id.requirement, "field 'mRequire'"), R.id.requirement, "field 'mRequire'");
    target.mContent = finder.castView(
        finder.findRequiredView(source, R.id.content_3, "field 'mContent'"), R.id.content_3, "field 'mContent'");
    target.mViewCoupon = finder.findRequiredView(source, R.id.view_my_coupons, "field 'mViewCoupon'");
    target.mGoHome = finder.findRequiredView(source, R.id.go_to_momoso_home_page, "field 'mGoHome'");
  }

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
