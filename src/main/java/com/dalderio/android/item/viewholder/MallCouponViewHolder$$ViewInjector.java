/*
 * Binds the seven coupon-cell views, three descriptions, the coupon widget, the title, a divider
 * and the expand arrow, to a MallCouponViewHolder's fields by required id lookups, casting each to
 * its declared type. reset clears them. inject has to run before the holder styles mBottomLine or
 * sets any text.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalderio.android.R;

public class MallCouponViewHolder$$ViewInjector<T extends MallCouponViewHolder>
  implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_desc, "field 'mTopDesc'");
    target.mTopDesc = finder.castView(view, R.id.top_desc, "field 'mTopDesc'");
    // The coupon id fills the field mLogo, which the holder declares as a CouponView.
    view = finder.findRequiredView(source, R.id.coupon, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.coupon, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.coupon_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.coupon_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.center_desc, "field 'mCenterDesc'");
    target.mCenterDesc = finder.castView(view, R.id.center_desc, "field 'mCenterDesc'");
    view = finder.findRequiredView(source, R.id.bottom_desc, "field 'mBottomDesc'");
    target.mBottomDesc = finder.castView(view, R.id.bottom_desc, "field 'mBottomDesc'");
    // mBottomLine is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    target.mBottomLine = view;
    view = finder.findRequiredView(source, R.id.expand_icon, "field 'mExpandIcon'");
    target.mExpandIcon = finder.castView(view, R.id.expand_icon, "field 'mExpandIcon'");
  }

  /**
   * Nulls the same seven fields inject set.
   */
  @Override public void reset(T target) {
    target.mTopDesc = null;
    target.mLogo = null;
    target.mTitle = null;
    target.mCenterDesc = null;
    target.mBottomDesc = null;
    target.mBottomLine = null;
    target.mExpandIcon = null;
  }
}
