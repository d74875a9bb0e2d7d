/*
 * Binds the history fragment's list, pull-to-refresh and empty-state views from the inflated
 * layout, and clears them again on reset. Each lookup goes through findRequiredView, which throws
 * at injection time if the id is missing, naming the quoted field in the error. The empty view is
 * stored as a plain View, so it needs no cast.
 */
package com.dalderio.android.distribution.fragment;

import android.view.View;

import butterknife.ButterKnife;
import com.dalderio.android.R;

public class FansHistoryFragment$$ViewInjector<T extends FansHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.empty_view_2, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mEmptyView = null;
  }
}
