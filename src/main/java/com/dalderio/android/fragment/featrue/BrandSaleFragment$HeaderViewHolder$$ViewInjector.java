/*
 * Looks up the four child views of BrandSaleFragment$HeaderViewHolder from the inflated header
 * through ButterKnife's Finder, each as a required view, and nulls them in reset. The holder's
 * root field is set by its own constructor, not here.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class BrandSaleFragment$HeaderViewHolder$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.BrandSaleFragment$HeaderViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.BrandSaleFragment$HeaderViewHolder target, Object source) {
    target.image = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.title = finder.findRequiredView(source, R.id.item_show_title, "field 'mTitle'");
    target.remainingDays = finder.findRequiredView(source, R.id.remaining_days, "field 'mRemainingDays'");
    target.discount = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
  }

  /**
   * After reset the holder's child views are null, so it must be injected again before it is used.
   */
  @Override public void reset(com.dalderio.android.fragment.featrue.BrandSaleFragment$HeaderViewHolder target) {
    target.image = null;
    target.title = null;
    target.remainingDays = null;
    target.discount = null;
  }
}
