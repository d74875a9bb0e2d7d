/*
 * Binds the activity's progress bar, list and pull-to-refresh layout to their ids in the inflated
 * view, and clears them again on reset. Each lookup is required, so a missing id fails with the
 * quoted description instead of leaving a null field.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;

import butterknife.ButterKnife.Finder;

import com.dalderio.android.R;

public class ItemshowMessageActivity$$ViewInjector implements ButterKnife.Injector<com.dalderio.android.activity.ItemshowMessageActivity> {
  @Override public void inject(Finder finder, final com.dalderio.android.activity.ItemshowMessageActivity target, Object source) {
    target.progressBar = finder.findRequiredView(source, android.R.id.progress, "field 'mProgress'");
    target.recyclerView = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.refreshLayout = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
  }

  @Override public void reset(com.dalderio.android.activity.ItemshowMessageActivity target) {
    target.progressBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
