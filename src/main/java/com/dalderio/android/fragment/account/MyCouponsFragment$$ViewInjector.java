/*
 * Binds the coupons fragment's progress bar, list and pull-to-refresh layout from an inflated view
 * through ButterKnife's Finder. inject fills the three fields and reset clears them.
 */
package com.dalderio.android.fragment.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderio.android.R;

public class MyCouponsFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.MyCouponsFragment> {
  @Override public void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.account.MyCouponsFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from source,
    // so the layout must contain all three ids.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  /**
   * Nulling the references keeps the fragment from holding views after teardown.
   */
  @Override public void reset(com.dalderio.android.fragment.account.MyCouponsFragment target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
