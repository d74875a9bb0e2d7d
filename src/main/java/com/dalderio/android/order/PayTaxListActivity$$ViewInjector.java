/*
 * Implements ButterKnife's Injector for the pending tax screen. inject assigns two views found by
 * id in source, and findRequiredView fails if either is missing. reset nulls both fields again.
 */
package com.dalderio.android.order;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class PayTaxListActivity$$ViewInjector<T extends com.dalderio.android.order.PayTaxListActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Binds the toolbar container and the list of pending taxes.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mContainer = null;
    target.mRecyclerView = null;
  }
}
