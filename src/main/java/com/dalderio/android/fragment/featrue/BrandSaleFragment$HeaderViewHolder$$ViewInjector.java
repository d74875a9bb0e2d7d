package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class BrandSaleFragment$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.BrandSaleFragment$HeaderViewHolder> {
  /**
   * Binds the header widgets. Each is required, so a header layout missing any id fails during
   * inject.
   */
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.BrandSaleFragment$HeaderViewHolder target, Object source) {
    target.image = (ImageView) finder.findRequiredView(source, 2131689587, "field 'mImg'");
    target.title = (TextView) finder.findRequiredView(source, 2131690500, "field 'mTitle'");
    target.remainingDays = (TextView) finder.findRequiredView(source, 2131690532, "field 'mRemainingDays'");
    target.discount = (TextView) finder.findRequiredView(source, 2131690533, "field 'mDiscount'");
  }

  /**
   * Clears the widget references after the header is no longer used.
   */
  @Override public void reset(com.dalderio.android.fragment.featrue.BrandSaleFragment$HeaderViewHolder target) {
    target.image = null;
    target.title = null;
    target.remainingDays = null;
    target.discount = null;
  }
}
