package com.dalderio.android.fragment.featrue;

import butterknife.ButterKnife;

/**
 * Fills the fragment's progress, list and refresh fields from views in R.layout.recyclerview,
 * looked up by these ids.
 */
public class ShareItemsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalderio.android.fragment.featrue.ShareItemsFragment target, Object source) {
    target.progress = (android.widget.ProgressBar) finder.a(source, android.R.id.progress, "field 'mProgress'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) finder.a(source, com.dalderio.android.R.id.home_recycler_view, "field 'mRecyclerView'");
    target.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.a(source, com.dalderio.android.R.id.refresh, "field 'mRefresh'");
  }

  /**
   * Nulls the view fields, so any later callback must check getView() first.
   */
  public static void reset(com.dalderio.android.fragment.featrue.ShareItemsFragment target) {
    target.progress = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
