/*
 * Assigns the five views of a brand sale holder from its row in inject and sets all five to null
 * in reset. findRequiredView throws when an id is missing, so the row layout must contain
 * show_img, title, remaining_days, brand and discount.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the views of one brand sale row.
 */
public class BrandsDiscountFragment$BrandsDiscountAdapter$BrandDiscountViewHolder$$ViewInjector
    implements ButterKnife.Injector<BrandsDiscountFragment.BrandsDiscountAdapter.BrandDiscountViewHolder> {
  @Override public void inject(Finder finder, BrandsDiscountFragment.BrandsDiscountAdapter.BrandDiscountViewHolder target, Object source) {
    target.showImg = finder.findRequiredView(source, R.id.show_img, "field 'showImg'");
    target.title = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.remainingDays = finder.findRequiredView(source, R.id.remaining_days, "field 'remainingDays'");
    target.brand = finder.findRequiredView(source, R.id.brand, "field 'brand'");
    target.discount = finder.findRequiredView(source, R.id.discount, "field 'discount'");
  }

  /**
   * After this the holder's fields are unusable until inject runs again.
   */
  @Override public void reset(BrandsDiscountFragment.BrandsDiscountAdapter.BrandDiscountViewHolder target) {
    target.showImg = null;
    target.title = null;
    target.remainingDays = null;
    target.brand = null;
    target.discount = null;
  }
}
