package com.dalderio.android.distribution.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class FansHistoryFragment$$ViewInjector<T extends FansHistoryFragment> implements ButterKnife.Injector<T> {
  /**
   * Finds each annotated view by id and casts it to the field's type. mEmptyView stays a plain
   * View, so it needs no cast.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689689, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131689689, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131689696, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, 2131689696, "field 'mRefresh'");
    view = finder.findRequiredView(source, 2131689695, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  /**
   * Drops every view reference.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mEmptyView = null;
  }
}
