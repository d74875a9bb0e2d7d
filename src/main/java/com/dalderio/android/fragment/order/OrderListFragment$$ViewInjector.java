/*
 * Binds the fragment's emptyView to the required view found by numeric id in the source, and
 * clears that field again on reset.
 */
package com.dalderio.android.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

public class OrderListFragment$$ViewInjector<T extends OrderListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 16908292, "field 'mEmpty'");
    target.emptyView = view;
  }

  @Override public void reset(T target) {
    target.emptyView = null;
  }
}
