/*
 * Looks up each of MiscViewHolder's eleven view fields in the source by resource id and assigns
 * it, and reset nulls them all again. inject must run before the holder reads any of these fields,
 * and both methods must list the same fields.
 */
package com.dalderio.android.item.viewholder;

import android.view.View;

import butterknife.ButterKnife;

public class MiscViewHolder$$ViewInjector<T extends com.dalderio.android.item.viewholder.MiscViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids fails here, with the
   * quoted field name in the message, instead of leaving a null field. castView then checks the
   * view against the field's declared type; for example, discount_label must be a
   * DiscountLabelView.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.dalderio.android.R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, com.dalderio.android.R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.discount_label, "field 'mDiscountLabel'");
    target.mDiscountLabel = finder.castView(view, com.dalderio.android.R.id.discount_label, "field 'mDiscountLabel'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.sale_price, "field 'mSalePrice'");
    target.mSalePrice = finder.castView(view, com.dalderio.android.R.id.sale_price, "field 'mSalePrice'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.free_icon, "field 'mFreeIcon'");
    target.mFreeIcon = finder.castView(view, com.dalderio.android.R.id.free_icon, "field 'mFreeIcon'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.tax_icon, "field 'mTaxIcon'");
    target.mTaxIcon = finder.castView(view, com.dalderio.android.R.id.tax_icon, "field 'mTaxIcon'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.value_icon, "field 'mValueIcon'");
    target.mValueIcon = finder.castView(view, com.dalderio.android.R.id.value_icon, "field 'mValueIcon'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.discount_icon, "field 'mDiscountIcon'");
    target.mDiscountIcon = finder.castView(view, com.dalderio.android.R.id.discount_icon, "field 'mDiscountIcon'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, com.dalderio.android.R.id.message, "field 'mMessage'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.tags, "field 'mTags'");
    target.mTags = finder.castView(view, com.dalderio.android.R.id.tags, "field 'mTags'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.china_price, "field 'mChinaPrice'");
    target.mChinaPrice = finder.castView(view, com.dalderio.android.R.id.china_price, "field 'mChinaPrice'");
    view = finder.findRequiredView(source, com.dalderio.android.R.id.notice, "field 'mNotice'");
    target.mNotice = finder.castView(view, com.dalderio.android.R.id.notice, "field 'mNotice'");
  }

  /**
   * Clears every reference that inject set, so the holder's bind methods can't be used until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.mDiscountLabel = null;
    target.mSalePrice = null;
    target.mFreeIcon = null;
    target.mTaxIcon = null;
    target.mValueIcon = null;
    target.mDiscountIcon = null;
    target.mMessage = null;
    target.mTags = null;
    target.mChinaPrice = null;
    target.mNotice = null;
  }
}
