/*
 * Fills an archived banner holder's image and date from its row view, failing at once if either id
 * is absent, and sets both to null in reset. inject has to run before the holder sets either
 * view's content.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the views of one archived banner row: its image and its date.
 */
public class BrandsDiscountFragment$BrandsDiscountAdapter$BannerArchivedViewHolder$$ViewInjector
    implements ButterKnife.Injector<BrandsDiscountFragment.BrandsDiscountAdapter.BannerArchivedViewHolder> {
  @Override public void inject(Finder finder, BrandsDiscountFragment.BrandsDiscountAdapter.BannerArchivedViewHolder target, Object source) {
    target.image = finder.findRequiredView(source, R.id.img, "field 'image'");
    target.date = finder.findRequiredView(source, R.id.date, "field 'date'");
  }

  @Override public void reset(BrandsDiscountFragment.BrandsDiscountAdapter.BannerArchivedViewHolder target) {
    target.image = null;
    target.date = null;
  }
}
