/*
 * Binds CartItemFragment's progress bar, item list and swipe-refresh layout to views looked up by
 * id in a given source, and clears those bindings again.
 */
package com.dalderio.android.fragment.itemshow;

import butterknife.ButterKnife;


import butterknife.ButterKnife.Finder;
import com.dalderio.android.R;

public class CartItemFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.itemshow.CartItemFragment> {
  /**
   * Every lookup is required, so the source, the fragment's root view, must contain all three ids;
   * the last argument describes the field if the lookup fails.
   */
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.itemshow.CartItemFragment target, Object source) {
    target.progressBar = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.recyclerView = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
  }

  /**
   * Drops all three view references so the fragment keeps no views after ButterKnife.reset is
   * called from onDestroyView.
   */
  @Override public void reset(com.dalderio.android.fragment.itemshow.CartItemFragment target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
