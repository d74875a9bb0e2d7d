/*
 * Finds the coupon row's two views by id and stores them in the holder, throwing if either id is
 * missing or of the wrong type; reset nulls both fields again.
 */
package com.dalderio.android.checkout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CheckOutV38Adapter$CouponViewHolder$$ViewInjector<T extends CheckOutV38Adapter.CouponViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the row's views by id into the holder's fields.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mCoupon = finder.castView(finder.findRequiredView(source, R.id.coupon, "field 'mCoupon'"), R.id.coupon, "field 'mCoupon'");
    target.mCouponPrice = finder.castView(finder.findRequiredView(source, R.id.coupon_price, "field 'mCouponPrice'"), R.id.coupon_price, "field 'mCouponPrice'");
  }

  @Override public void reset(T target) {
    target.mCoupon = null;
    target.mCouponPrice = null;
  }
}
