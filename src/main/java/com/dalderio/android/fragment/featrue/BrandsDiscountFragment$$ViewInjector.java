/*
 * Assigns BrandsDiscountFragment's progress view, RecyclerView and refresh layout from the
 * inflated view in inject, throwing if any of the three ids is missing. reset sets all three back
 * to null so the fragment does not keep a destroyed view.
 */
package com.dalderio.android.fragment.featrue;


import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

/**
 * Binds the progress bar, the list and its refresh layout of BrandsDiscountFragment.
 */
public class BrandsDiscountFragment$$ViewInjector implements ButterKnife.Injector<BrandsDiscountFragment> {
  @Override public void inject(Finder finder, BrandsDiscountFragment target, Object source) {
    target.progressBar = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.recyclerView = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
  }

  @Override public void reset(BrandsDiscountFragment target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
