/*
 * Binds ShareItemsFragment's progress bar, RecyclerView and SwipeRefreshLayout from an inflated
 * root using ButterKnife's Finder, and nulls them again on reset. The fragment calls inject after
 * inflating its layout and reset in onDestroyView.
 */
package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

public class ShareItemsFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.featrue.ShareItemsFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.ShareItemsFragment target, Object source) {
    // findRequiredView fails when the id is not in the root, and the quoted label appears only in
    // that failure message.
    target.progress = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.recyclerView = finder.findRequiredView(source, com.dalderio.android.R.id.home_recycler_view, "field 'mRecyclerView'");
    target.refreshLayout = finder.findRequiredView(source, com.dalderio.android.R.id.refresh, "field 'mRefresh'");
  }

  /**
   * Nulling the fields keeps the fragment from holding views after its view hierarchy is torn
   * down.
   */
  @Override public void reset(com.dalderio.android.fragment.featrue.ShareItemsFragment target) {
    target.progress = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
