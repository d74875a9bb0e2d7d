package com.dalderio.android.activity;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Fills listView and emptyView when ButterKnife.inject runs in onActivityCreate. reset sets both
 * back to null during onDestroy.
 */
public class RecommendActivity$$ViewInjector<T extends RecommendActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690612, "field 'mListView'");
    target.listView = finder.castView(view, 2131690612, "field 'mListView'");
    view = finder.findRequiredView(source, 2131689640, "field 'mEmptyView'");
    target.emptyView = finder.castView(view, 2131689640, "field 'mEmptyView'");
  }

  /**
   * Keep this list in step with inject when a bound view is added.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.emptyView = null;
  }
}
