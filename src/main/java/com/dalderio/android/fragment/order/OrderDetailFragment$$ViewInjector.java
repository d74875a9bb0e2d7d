/*
 * Binds the eleven order-summary TextView fields of an OrderDetailFragment to views inside a given
 * source, and clears them again. inject finds each view by resource id, casts it and assigns it to
 * the matching field. reset nulls the same fields so the fragment stops holding views from a
 * destroyed layout.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class OrderDetailFragment$$ViewInjector<T extends OrderDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * The fragment reaches this through ButterKnife.inject on the inflated order_summary footer, so
   * every id used here has to exist in that layout or the required lookup fails. The quoted field
   * text appears only in the error for a missing or wrongly typed view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total, "field 'mTotal'");
    target.mTotal = finder.castView(view, R.id.total, "field 'mTotal'");
    view = finder.findRequiredView(source, R.id.us_sale, "field 'mUsSale'");
    target.mUsSale = finder.castView(view, R.id.us_sale, "field 'mUsSale'");
    view = finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
    target.mCommission = finder.castView(view, R.id.commission, "field 'mCommission'");
    view = finder.findRequiredView(source, R.id.us_shipping, "field 'mUsShipping'");
    target.mUsShipping = finder.castView(view, R.id.us_shipping, "field 'mUsShipping'");
    view = finder.findRequiredView(source, R.id.cn_shipping, "field 'mCnShipping'");
    target.mCnShipping = finder.castView(view, R.id.cn_shipping, "field 'mCnShipping'");
    view = finder.findRequiredView(source, R.id.tax, "field 'mTax'");
    target.mTax = finder.castView(view, R.id.tax, "field 'mTax'");
    view = finder.findRequiredView(source, R.id.offer, "field 'mOffer'");
    target.mOffer = finder.castView(view, R.id.offer, "field 'mOffer'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.help, "field 'mHelp'");
    target.mHelp = finder.castView(view, R.id.help, "field 'mHelp'");
    view = finder.findRequiredView(source, R.id.share_hongbao, "field 'mShareHongbao'");
    target.mShareHongbao = finder.castView(view, R.id.share_hongbao, "field 'mShareHongbao'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView. It has to null exactly the
   * fields that inject sets, or a stale view reference survives the view's destruction.
   */
  @Override public void reset(T target) {
    target.mTotal = null;
    target.mUsSale = null;
    target.mCommission = null;
    target.mUsShipping = null;
    target.mCnShipping = null;
    target.mTax = null;
    target.mOffer = null;
    target.mOrderNum = null;
    target.mOrderTime = null;
    target.mHelp = null;
    target.mShareHongbao = null;
  }
}
