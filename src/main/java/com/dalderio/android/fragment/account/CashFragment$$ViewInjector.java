/*
 * Binds the fragment's progress bar, recycler view and swipe-refresh layout from the inflated
 * root, and reset sets them back to null. findRequiredView throws if an id is missing from the
 * layout, naming the field in its message.
 */
package com.dalderio.android.fragment.account;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class CashFragment$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.fragment.account.CashFragment> {
  @Override public void inject(Finder finder, final com.dalderio.android.fragment.account.CashFragment target, Object source) {
    // The progress bar is looked up by the platform id android.R.id.progress, not by an app id.
    target.progressBar = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.recyclerView = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
  }

  @Override public void reset(com.dalderio.android.fragment.account.CashFragment target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
