package com.dalderio.android.fragment.featrue;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;

public class BrandSaleFragment$HeaderViewHolder$$ViewInjector {
  /**
   * Binds the header widgets. Each is required, so a header layout missing any id fails during
   * inject.
   */
  public static void inject(ButterKnife$Finder finder, final com.dalderio.android.fragment.featrue.BrandSaleFragment$HeaderViewHolder target, Object source) {
    target.image = (ImageView) finder.findRequiredView(source, 2131492946, "field 'mImg'");
    target.title = (TextView) finder.findRequiredView(source, 2131492922, "field 'mTitle'");
    target.remainingDays = (TextView) finder.findRequiredView(source, 2131493040, "field 'mRemainingDays'");
    target.discount = (TextView) finder.findRequiredView(source, 2131493042, "field 'mDiscount'");
  }

  /**
   * Clears the widget references after the header is no longer used.
   */
  public static void reset(com.dalderio.android.fragment.featrue.BrandSaleFragment$HeaderViewHolder target) {
    target.image = null;
    target.title = null;
    target.remainingDays = null;
    target.discount = null;
  }
}
