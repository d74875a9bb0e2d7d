/*
 * Binds RecommendActivity's list view and empty view from its layout through ButterKnife, and sets
 * both fields back to null on reset.
 */
package com.dalderio.android.activity;

import butterknife.ButterKnife;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import com.dalderio.android.R;

public class RecommendActivity$$ViewInjector<T extends RecommendActivity> implements Injector<T> {
  /**
   * Each lookup must find a view with that id, or findRequiredView fails with the quoted
   * description; castView then casts it to the field's type.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.emptyView = null;
  }
}
