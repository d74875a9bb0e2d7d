/*
 * Looks up the coupon row's container, label, icon and price views by id and stores them on the
 * holder, and reset sets them back to null. A missing id or wrong view type fails with the quoted
 * field name, so the coupon layout must contain all four ids.
 */
package com.dalderio.android.checkout;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

// Injector for CheckOutAdapter.CouponViewHolder
public class CheckOutAdapter$CouponViewHolder$$ViewInjector<T extends CheckOutAdapter.CouponViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_coupon, "field 'mChooseCoupon'");
    target.mChooseCoupon = finder.castView(view, R.id.choose_coupon, "field 'mChooseCoupon'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'mCoupon'");
    target.mCoupon = finder.castView(view, R.id.coupon, "field 'mCoupon'");
    // The icon uses the platform id android.R.id.icon, not an app id.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'mCouponIcon'");
    target.mCouponIcon = finder.castView(view, android.R.id.icon, "field 'mCouponIcon'");
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'mCouponPrice'");
    target.mCouponPrice = finder.castView(view, R.id.coupon_price, "field 'mCouponPrice'");
  }

  @Override public void reset(T target) {
    target.mChooseCoupon = null;
    target.mCoupon = null;
    target.mCouponIcon = null;
    target.mCouponPrice = null;
  }
}
